/*
 * Stores the sound choice as "OFF" before launch, then checks that the menu music is not playing.
 * It checks that rotate_audio stays silent after a main-menu tap, and that the options window
 * shows the off button rather than the on one.
 */
package com.selbebex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.window.preferences.OptionsWindowSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a start with the sounds stored "OFF" starts muted. */
@RunWith(RobolectricTestRunner.class)
public class SoundsOffStartTest {
    @Test
    public void startsMutedWhenSoundsWereSwitchedOff() {
        // Same file and key that the options window's sound button writes, as SoundsOptionTest
        // shows.
        Play.prefs("sounds preferences").edit().putString("sounds", "OFF").apply();
        Play play = Play.launch();
        assertFalse(Sounds.background_audio_general.isPlaying());

        play.tap(65, 404, 0.5);
        assertFalse(Sounds.rotate_audio.isPlaying());

        MenuSteps.tap(play, MenuSteps.STONES, 1.5);
        OptionsWindowSprite options = play.window(OptionsWindowSprite.class);
        // The button state is drawn from the stored choice, not left at its default.
        assertTrue(options.getSoundOffButton().isVisible());
        assertFalse(options.getSoundOnButton().isVisible());
    }
}
