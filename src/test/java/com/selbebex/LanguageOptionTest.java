package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbebex.window.preferences.OptionsWindowSprite;
import com.selbebex.window.preferences.Scroller;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the language list scrolls by dragging; a tapped row switches the locale, stores it and relabels. */
@RunWith(RobolectricTestRunner.class)
public class LanguageOptionTest {
    @Test
    public void draggedListScrollsAndATappedRowSwitchesTheLanguage() {
        Play play = Play.launch();
        MenuSteps.tap(play, MenuSteps.STONES, 1.5);
        OptionsWindowSprite options = play.window(OptionsWindowSprite.class);
        List<Sprite> rows = ((Scroller) options.getChildByIndex(0)).getLangArrayList();
        assertEquals(0, rows.get(8).getAlpha(), 0);

        // The list box starts at y 100; five moves of 10 px lift every row by 50.
        play.drag(170, 350, 170, 150, 0.2);
        assertEquals(-10, rows.get(1).getY(), 0);
        assertEquals(0, rows.get(1).getAlpha(), 0);
        assertEquals(1, rows.get(8).getAlpha(), 0);

        // Deutsch has left the box: a tap where it now lies does nothing.
        play.tap(28, 100, 0.2);
        assertEquals("en", Locale.getDefault().getLanguage());

        play.tap(28, 142, 0.2);
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", play.activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals("fr", Play.prefs("sounds preferences").getString("language", ""));
        assertTrue(Play.texts(options).containsAll(Arrays.asList("Réinitialiser", "Sons")));

        play.back(1.5);
        assertEquals(Arrays.asList("Jouer"), Play.texts(play.windowInView()));
    }
}
