/*
 * Runs without OwningBilling, so the billing binder resolves to Unpaid: nothing is owned and every
 * buy intent is refused with code 4. The test opens the Africa tree and checks the levels board
 * shows both paid boards locked, then runs tryTree on the Africa tree and on the farm tree.
 * tryTree checks the shade and Buy are shown, that an animal tap leaves the tree in view, and then
 * taps Buy. The test expects exactly one "Error" toast per Buy.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.window.animalstree.AnimalsTreeInAfricaPreGameSprite;
import com.selbebex.window.animalstree.AnimalsTreeOnTheFarmPreGameSprite;
import com.selbebex.window.levels.LevelsWindowSprite;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Unpaid (billing's stand-in): both paid trees are shaded, their animals ignore taps, Buy ends in the "Error" toast. */
@RunWith(RobolectricTestRunner.class)
public class PaidGateTest {
    @Test
    public void unpaidLevelsStayLockedAndBuyShowsError() {
        Play play = Play.launch();
        PaidPlay.openTree(play, PaidPlay.AFRICA_BOARD);
        LevelsWindowSprite levels = play.window(LevelsWindowSprite.class);
        // Tile 1 is the locked board look; PurchaseResultTest expects 0 once the level is bought.
        assertEquals(1, levels._inAfricaBoardButton.getCurrentTileIndex());
        assertEquals(1, levels._onTheFarmBoardButton.getCurrentTileIndex());
        assertTrue(levels.mChain.isVisible() && levels.mChain2.isVisible());
        assertFalse(levels.mOwlBody.isVisible() || levels.mBee1.isVisible());

        // 274,138 is the same Africa animal point that opens the Africa game once the level is
        // bought.
        tryTree(play, play.window(AnimalsTreeInAfricaPreGameSprite.class), 274, 138);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // Back returns from the Africa tree to the levels board so the farm board can be tapped.
        play.back(1.5);
        play.tap(PaidPlay.FARM_BOARD[0], PaidPlay.FARM_BOARD[1], 1.5);
        tryTree(play, play.window(AnimalsTreeOnTheFarmPreGameSprite.class), 140, 96);
        // Two toasts in total means each Buy showed exactly one and nothing else showed a toast in
        // between.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    /** The tree is shaded with Buy shown; tapping an animal leaves the tree in view; then Buy is tapped. */
    private static void tryTree(Play play, Entity tree, float animalX, float animalY) {
        assertSame(tree, play.windowInView());
        assertTrue(PaidPlay.shows(tree, ResourcesManager.getInstance().shadowBackground_region));
        assertTrue(PaidPlay.shows(tree, ResourcesManager.getInstance().buybutton_region));
        play.tap(animalX, animalY, 1.5);
        // Same window still in view after the tap shows the animal ignored it.
        assertSame(tree, play.windowInView());
        play.tap(PaidPlay.BUY[0], PaidPlay.BUY[1], 0.5);
    }
}
