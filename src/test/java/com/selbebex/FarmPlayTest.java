/*
 * Plays the farm level end to end by touches. Billing is stubbed to own the farm item under the
 * static Android test id, and the farm's animal string is seeded before the launch. The PaidPlay
 * helpers play the first two tasks. The final screen is then checked through its drag, its
 * colouring and a note tap, which must replace and release the earlier sound.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selbebex.window.gamefarm.OnTheFarmGameWindowSprite;
import com.selbebex.window.gamefarm.finalw.AnimalParentFarm;
import com.selbebex.window.gamefarm.finalw.HidedAnimalParent;
import com.selbebex.window.gamefarm.finalw.FinalGameScreenSpriteFarm;
import com.selbebex.window.gamefarm.finalw.HardNotes;

import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The farm owned, six animals already built: the horse goes from the tree through both tasks to the final screen. */
@RunWith(RobolectricTestRunner.class)
public class FarmPlayTest {
    @Test
    public void horseFromTreeToFinalScreen() throws Exception {
        // Installed before launch so that the farm tree opens owned.
        OwningBilling.install("android.test.purchased");
        // Only slot 0 is blank; the later check shows it turning into '0'.
        Play.prefs("settings").edit().putString("animalTypeOnTheFarm", " 123456").commit();
        Play play = Play.launch();
        PaidPlay.openTree(play, PaidPlay.FARM_BOARD);
        play.tap(140, 96, 4);
        OnTheFarmGameWindowSprite game = play.window(OnTheFarmGameWindowSprite.class);
        assertSame(game, play.windowInView());

        PaidPlay.assemble(play, game);
        // The horse has eight stored parts, one more than the crocodile.
        assertEquals(8, Play.prefs("settings").getStringSet("horse parts", null).size());
        PaidPlay.name(play, game, play.activity.getString(R.string.horse));
        // The naming task marks only slot 0 of the seven.
        assertEquals("0      ", Play.prefs("settings").getString("last task farm", ""));
        play.run(2);
        FinalGameScreenSpriteFarm screen = play.window(FinalGameScreenSpriteFarm.class);
        assertSame(screen, play.windowInView());

        // Here the drop target is the hidden animal parent rather than a kids group.
        PaidPlay.dragOnto(play, PaidPlay.children(screen, AnimalParentFarm.class).get(0), PaidPlay.children(screen, HidedAnimalParent.class).get(0));
        assertEquals("0123456", Play.prefs("settings").getString("animalTypeOnTheFarm", ""));
        // Three seconds let the coloured sprite reach full alpha.
        play.run(3);
        assertTrue(FinalGameScreenSpriteFarm.getColoredSprite().isVisible());
        assertEquals(1f, FinalGameScreenSpriteFarm.getColoredSprite().getAlpha(), 0f);

        Sound before = PaidPlay.lastSound();
        PaidPlay.tapCentre(play, PaidPlay.children(screen, HardNotes.class).get(0), 0.5);
        assertNotSame(before, PaidPlay.lastSound());
        // A note tap releases the previous Sound as well as making a new one.
        assertTrue(before.isReleased());
        assertEquals("mfx/AnimalSounds/farm/horse-sound-1.m4a", PaidPlay.lastSound().getAssetPath());
        assertEquals(1, PaidPlay.lastSound().getPlayCount());
    }
}
