/*
 * Checks that the reset option asks before wiping progress. It seeds the "settings" preferences,
 * opens the options window and taps reset at 500,350, which must show an AlertDialog. The negative
 * button must leave both seeded values unchanged. The positive button must set the three
 * animalType keys to seven spaces and remove "last task lawn".
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job: the reset button asks first; "no" keeps the progress, "yes" wipes it. */
@RunWith(RobolectricTestRunner.class)
public class ResetOptionTest {
    @Test
    public void resetAsksAndWipesTheProgressOnlyOnYes() {
        SharedPreferences settings = Play.prefs("settings");
        // Written before launch so the game starts with this progress stored.
        settings.edit().putString("animalTypeAtLawn", "0123456").putString("last task lawn", "0      ").apply();
        Play play = Play.launch();
        MenuSteps.tap(play, MenuSteps.STONES, 1.5);

        play.tap(500, 350, 0.2);
        // Robolectric keeps the last shown dialog; the tap above must be what showed it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the click's work run before the stored values are read.
        play.run(0.2);
        assertEquals("0123456", settings.getString("animalTypeAtLawn", ""));
        assertEquals("0      ", settings.getString("last task lawn", ""));

        play.tap(500, 350, 0.2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        play.run(0.2);
        // Seven spaces, the same length as the seeded "0123456".
        assertEquals("       ", settings.getString("animalTypeAtLawn", ""));
        // These two keys were never seeded, yet a reset is expected to write them.
        assertEquals("       ", settings.getString("animalTypeInAfrica", ""));
        assertEquals("       ", settings.getString("animalTypeOnTheFarm", ""));
        assertFalse(settings.contains("last task lawn"));
    }
}
