/*
 * Checks the options window's sound toggle at 630,100. The first tap must stop the menu music,
 * store "OFF" and swap the on button for the off button. The second tap must reverse all three:
 * music playing, "ON" stored, on button shown. Each step's effects are read right after a 0.5
 * second wait.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.window.preferences.OptionsWindowSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the options window's sound button switches the music off and on and stores the choice. */
@RunWith(RobolectricTestRunner.class)
public class SoundsOptionTest {
    @Test
    public void soundButtonSwitchesTheMusicOffAndOn() {
        Play play = Play.launch();
        MenuSteps.tap(play, MenuSteps.STONES, 1.5);
        OptionsWindowSprite options = play.window(OptionsWindowSprite.class);
        // The options window must be the one at x 0 before its button is tapped.
        assertEquals(options, play.windowInView());
        assertTrue(options.getSoundOnButton().isVisible());

        play.tap(630, 100, 0.5);
        assertFalse(Sounds.background_audio_general.isPlaying());
        // SoundsOffStartTest seeds this same stored value to start muted.
        assertEquals("OFF", Play.prefs("sounds preferences").getString("sounds", ""));
        assertTrue(options.getSoundOffButton().isVisible());
        assertFalse(options.getSoundOnButton().isVisible());

        // Same point again: the off button now sits where the on button was.
        play.tap(630, 100, 0.5);
        assertTrue(Sounds.background_audio_general.isPlaying());
        assertEquals("ON", Play.prefs("sounds preferences").getString("sounds", ""));
        assertTrue(options.getSoundOnButton().isVisible());
        assertFalse(options.getSoundOffButton().isVisible());
    }
}
