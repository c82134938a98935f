package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.window.levels.LevelsWindowSprite;
import com.selbebex.window.menu.MainMenuWindowSprite;
import com.selbebex.window.menu.btns.MoveButton;
import com.selbebex.window.menu.btns.RotateButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a tapped flower or sun spins with its music, a butterfly flies its path, an acorn or apple drops. */
@RunWith(RobolectricTestRunner.class)
public class DecorationsTest {
    @Test
    public void tappedDecorationsMoveAndComeBack() {
        Play play = Play.launch();
        MainMenuWindowSprite menu = play.window(MainMenuWindowSprite.class);
        RotateButton flower = (RotateButton) menu.getChildByIndex(2);
        RotateButton sun = (RotateButton) menu.getChildByIndex(7);
        MoveButton butterfly = (MoveButton) menu.getChildByIndex(8);

        play.tap(65, 404, 0.5);
        assertTrue(Math.abs(flower.getRotation()) > 0);
        assertTrue(Sounds.rotate_audio.isPlaying());
        play.run(1);
        assertEquals(720, Math.abs(flower.getRotation()), 0);
        assertFalse(Sounds.rotate_audio.isPlaying());

        play.tap(572, 50, 0.5);
        assertTrue(Sounds.rotate_audio.isPlaying());
        play.run(1.5);
        assertEquals(360, Math.abs(sun.getRotation()), 0);

        // Ten legs of 5 s: out past the right edge of the screen and back to where it sat.
        play.tap(180, 230, 0);
        float farthest = 0;
        for (int second = 0; second < 52; second++) {
            play.run(1);
            farthest = Math.max(farthest, butterfly.getX());
        }
        assertTrue(farthest > 800);
        assertEquals(107, butterfly.getX(), 0);
        assertEquals(217, butterfly.getY(), 0);

        MenuSteps.tap(play, MenuSteps.PLAY, 1.5);
        LevelsWindowSprite board = play.window(LevelsWindowSprite.class);
        MoveButton acorn = (MoveButton) board.getChildByIndex(6);
        MoveButton apple = (MoveButton) board.getChildByIndex(12);
        play.tap(125, 200, 1);
        play.tap(612, 265, 1);
        assertEquals(465, acorn.getY(), 0);
        assertEquals(465, apple.getY(), 0);

        // Back on the tree the next time the board opens.
        play.back(1.5);
        MenuSteps.tap(play, MenuSteps.PLAY, 1.5);
        assertEquals(177, acorn.getY(), 0);
        assertEquals(240, apple.getY(), 0);
    }
}
