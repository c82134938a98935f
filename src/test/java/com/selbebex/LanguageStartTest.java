/*
 * Stores the language before the launch, because the game reads it at start. The test then checks
 * that the default locale and the first window's only label both come up in French.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a start with a stored language shows the game in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageStartTest {
    @Test
    public void startsInTheStoredLanguage() {
        Play.prefs("sounds preferences").edit().putString("language", "fr").apply();
        Play play = Play.launch();
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals(Arrays.asList("Jouer"), Play.texts(play.windowInView()));
    }
}
