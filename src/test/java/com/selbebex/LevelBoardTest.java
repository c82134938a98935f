/*
 * Launches with no purchases installed, taps Play and reads the level board's fields directly. The
 * lawn button should be on tile 0 and both paid buttons on tile 1, with both chains shown and the
 * owl and bees hidden.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selbebex.window.levels.LevelsWindowSprite;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: Play opens the level board, Africa and the farm locked while nothing is bought. */
@RunWith(RobolectricTestRunner.class)
public class LevelBoardTest {
    @Test
    public void playOpensTheBoardWithTheBoughtLevelsLocked() {
        Play play = Play.launch();
        MenuSteps.tap(play, MenuSteps.PLAY, 1.5);

        LevelsWindowSprite board = play.window(LevelsWindowSprite.class);
        assertEquals(board, play.windowInView());
        assertEquals(Arrays.asList("At the lawn", "In Africa", "On the farm"), Play.texts(board));
        // Tile 0 is the open look and tile 1 the locked one; OwnedAtStartTest shows the paid
        // buttons on tile 0 once both items are owned.
        assertEquals(0, board._atLawnBoardButton.getCurrentTileIndex());
        assertEquals(1, board._inAfricaBoardButton.getCurrentTileIndex());
        assertEquals(1, board._onTheFarmBoardButton.getCurrentTileIndex());
        assertTrue(board.mChain.isVisible() && board.mChain2.isVisible());
        assertFalse(board.mOwlBody.isVisible() || board.mOwlHead.isVisible());
        assertFalse(board.mBee1.isVisible() || board.mBee2.isVisible());
    }
}
