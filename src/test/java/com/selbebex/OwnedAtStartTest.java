/*
 * Installs billing that owns both items before the launch and confirms that PurchaseManager
 * reports both. It then opens each paid tree and checks that no lock shows: the board buttons on
 * tile 0, the owl and bees shown, the chains hidden, and neither shadow nor buy button on either
 * tree. A final tap on the farm tree must open the farm game window.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.window.animalstree.AnimalsTreeInAfricaPreGameSprite;
import com.selbebex.window.animalstree.AnimalsTreeOnTheFarmPreGameSprite;
import com.selbebex.window.gamefarm.OnTheFarmGameWindowSprite;
import com.selbebex.window.levels.LevelsWindowSprite;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Billing owns both items when it connects at start: both levels show unlocked. */
@RunWith(RobolectricTestRunner.class)
public class OwnedAtStartTest {
    @Test
    public void ownedItemsUnlockTheirLevelsAtStart() {
        OwningBilling.install("com.selbebex.africa", "android.test.purchased");
        Play play = Play.launch();
        assertTrue(PurchaseManager.getInstance().isAfricaPurchased() && PurchaseManager.getInstance().isFarmPurchased());

        PaidPlay.openTree(play, PaidPlay.AFRICA_BOARD);
        LevelsWindowSprite levels = play.window(LevelsWindowSprite.class);
        assertEquals(0, levels._inAfricaBoardButton.getCurrentTileIndex());
        assertEquals(0, levels._onTheFarmBoardButton.getCurrentTileIndex());
        assertTrue(levels.mOwlBody.isVisible() && levels.mOwlHead.isVisible() && levels.mBee1.isVisible() && levels.mBee2.isVisible());
        assertFalse(levels.mChain.isVisible() || levels.mChain2.isVisible());
        assertUnshaded(play.window(AnimalsTreeInAfricaPreGameSprite.class));

        // Back from the Africa tree returns to the level board, where the farm board is tapped
        // next.
        play.back(1.5);
        play.tap(PaidPlay.FARM_BOARD[0], PaidPlay.FARM_BOARD[1], 1.5);
        assertUnshaded(play.window(AnimalsTreeOnTheFarmPreGameSprite.class));
        // The dog's lower edge, under where Buy would be: the dog opens.
        play.tap(400, 370, 1.5);
        assertTrue(play.windowInView() instanceof OnTheFarmGameWindowSprite);
    }

    /**
     * Fails if PaidPlay.shows finds the shadow region or the buy button region anywhere in the
     * tree.
     */
    private static void assertUnshaded(Entity tree) {
        assertFalse(PaidPlay.shows(tree, ResourcesManager.getInstance().shadowBackground_region));
        assertFalse(PaidPlay.shows(tree, ResourcesManager.getInstance().buybutton_region));
    }
}
