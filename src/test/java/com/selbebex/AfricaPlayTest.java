/*
 * Plays the Africa level end to end by touches. Billing is stubbed to own the Africa item and the
 * stored animal string is seeded before the launch. The PaidPlay helpers then play the first two
 * tasks. On the final screen the test checks the drag, the colouring fade and the note taps
 * against the stored preferences and the last sound played.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selbebex.window.gameafrica.InAfricaGameWindowSprite;
import com.selbebex.window.gameafrica.finalw.AnimalParentAfrica;
import com.selbebex.window.gameafrica.finalw.AnimalWithKids;
import com.selbebex.window.gameafrica.finalw.FinalGameScreenSpriteAfrica;
import com.selbebex.window.gameafrica.finalw.MediumNotes;

import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Africa owned, six animals already built: the crocodile goes from the tree through both tasks to the final screen. */
@RunWith(RobolectricTestRunner.class)
public class AfricaPlayTest {
    @Test
    public void crocodileFromTreeToFinalScreen() throws Exception {
        // Installed before Play.launch so that ownership is already known when the game starts and
        // the tree can be opened.
        OwningBilling.install("com.selbebex.africa");
        // Seven slots, with only slot 0 blank: a later check shows that slot turning into '0' once
        // the last task ends.
        Play.prefs("settings").edit().putString("animalTypeInAfrica", " 123456").commit();
        Play play = Play.launch();
        PaidPlay.openTree(play, PaidPlay.AFRICA_BOARD);
        // The 4 s run lets the game window load before it is checked as the one in view.
        play.tap(274, 138, 4);
        InAfricaGameWindowSprite game = play.window(InAfricaGameWindowSprite.class);
        assertSame(game, play.windowInView());

        PaidPlay.assemble(play, game);
        // The stored set holds one entry per placed part, so seven entries means the first task
        // placed every crocodile part.
        assertEquals(7, Play.prefs("settings").getStringSet("crocodile parts", null).size());
        PaidPlay.name(play, game, play.activity.getString(R.string.crocodile));
        // The naming task marks only the first of the seven slots.
        assertEquals("0      ", Play.prefs("settings").getString("last task africa", ""));
        play.run(2);
        FinalGameScreenSpriteAfrica screen = play.window(FinalGameScreenSpriteAfrica.class);
        assertSame(screen, play.windowInView());

        // Dropping the first parent animal onto the first kids group ends the last task and fills
        // the blank slot in the animal string.
        PaidPlay.dragOnto(play, PaidPlay.children(screen, AnimalParentAfrica.class).get(0), PaidPlay.children(screen, AnimalWithKids.class).get(0));
        assertEquals("0123456", Play.prefs("settings").getString("animalTypeInAfrica", ""));
        // Three seconds let the coloured sprite fade fully in, so its alpha is compared exactly
        // with 1.
        play.run(3);
        assertTrue(FinalGameScreenSpriteAfrica.getColoredSprite().isVisible());
        assertEquals(1f, FinalGameScreenSpriteAfrica.getColoredSprite().getAlpha(), 0f);

        // Kept so the next assertion can show that the note tap produced a different Sound object.
        Sound before = PaidPlay.lastSound();
        PaidPlay.tapCentre(play, PaidPlay.children(screen, MediumNotes.class).get(0), 0.5);
        assertNotSame(before, PaidPlay.lastSound());
        assertEquals("mfx/AnimalSounds/africa/crocodile-sound-1.m4a", PaidPlay.lastSound().getAssetPath());
        assertEquals(1, PaidPlay.lastSound().getPlayCount());
        // Note 5 brings up the message from the giraffe sounds string; the 1.5 s wait lets its
        // alpha climb above 0.9.
        PaidPlay.tapCentre(play, PaidPlay.children(screen, MediumNotes.class).get(5), 1.5);
        assertTrue(PaidPlay.find(screen, play.activity.getString(R.string.giraffe_sounds_message)).getAlpha() > 0.9f);
    }
}
