/*
 * Covers the whole purchase path for both paid levels. OwningBilling starts with nothing owned,
 * and buy() taps Buy and captures the IntentSenderRequest the game started. A cancelled result
 * must leave the tree shaded and the one view in the root layout. After the product id is added to
 * `owned`, an OK result must unlock the level and empty the root layout. It must also enable the
 * Buy button's flag and let an animal tap open the game. The farm level then repeats the same
 * steps with its own product id.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.window.animalstree.AnimalsTreeInAfricaPreGameSprite;
import com.selbebex.window.animalstree.AnimalsTreeOnTheFarmPreGameSprite;
import com.selbebex.window.gameafrica.InAfricaGameWindowSprite;
import com.selbebex.window.gamefarm.OnTheFarmGameWindowSprite;
import com.selbebex.window.levels.LevelsWindowSprite;
import com.selbebex.window.menu.btns.BuyButtonAfrica;
import com.selbebex.window.menu.btns.BuyButtonFarm;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;

/** Buy starts billing's buy intent; its OK result unlocks the level at once and removes the banner. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseResultTest {
    @Test
    public void okResultUnlocksTheBoughtLevelAtOnce() throws Exception {
        // Installed before launch because the game binds to billing while the activity is built.
        OwningBilling billing = OwningBilling.install();
        Play play = Play.launch();
        PaidPlay.openTree(play, PaidPlay.AFRICA_BOARD);
        Entity africa = play.window(AnimalsTreeInAfricaPreGameSprite.class);
        IntentSenderRequest buy = buy(play);
        // A cancel carries no data intent; the level must stay shaded.
        shadowOf(play.activity).callOnActivityResult(buy.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(PaidPlay.shows(africa, ResourcesManager.getInstance().shadowBackground_region));
        // The single child is the ad view StartTest finds at index 0.
        assertEquals(1, ((RelativeLayout) play.activity.findViewById(R.id.root)).getChildCount());

        // Added before the OK result, so any purchase query the game makes from then on reports
        // the Africa id.
        billing.owned.add("com.selbebex.africa");
        result(play, buy, "com.selbebex.africa");
        LevelsWindowSprite levels = play.window(LevelsWindowSprite.class);
        // The levels window must show the unlocked board: tile 0, owl shown, chain hidden.
        assertUnlocked(africa, levels._inAfricaBoardButton.getCurrentTileIndex(), levels.mOwlBody.isVisible() && !levels.mChain.isVisible());
        // An empty root layout means the ad view was removed after the purchase.
        assertEquals(0, ((RelativeLayout) play.activity.findViewById(R.id.root)).getChildCount());
        assertTrue(enabled(BuyButtonAfrica.class, "isEnabled", africa));
        play.tap(274, 138, 1.5);
        assertTrue(play.windowInView() instanceof InAfricaGameWindowSprite);

        // First back leaves the Africa game for its tree, second goes from the tree to the levels
        // board.
        play.back(1.5);
        play.back(1.5);
        play.tap(PaidPlay.FARM_BOARD[0], PaidPlay.FARM_BOARD[1], 1.5);
        Entity farm = play.window(AnimalsTreeOnTheFarmPreGameSprite.class);
        billing.owned.add("android.test.purchased");
        // `levels` is the same window object fetched earlier, so its board state is read again
        // after this purchase.
        result(play, buy(play), "android.test.purchased");
        assertUnlocked(farm, levels._onTheFarmBoardButton.getCurrentTileIndex(), levels.mBee1.isVisible() && !levels.mChain2.isVisible());
        assertTrue(enabled(BuyButtonFarm.class, "isEnabledFarm", farm));
        // The dog's lower edge, under the hidden Buy: the dog opens.
        play.tap(400, 370, 1.5);
        assertTrue(play.windowInView() instanceof OnTheFarmGameWindowSprite);
    }

    private static IntentSenderRequest buy(Play play) {
        play.tap(PaidPlay.BUY[0], PaidPlay.BUY[1], 0.5);
        IntentSenderRequest buy = shadowOf(play.activity).getLastIntentSenderRequest();
        // Pins the request code the game uses to start the buy intent sender; the result below is
        // sent back with it.
        assertEquals(1001, buy.requestCode);
        return buy;
    }

    private static void result(Play play, IntentSenderRequest buy, String sku) {
        // Mirrors a billing v3 purchase result: RESPONSE_CODE 0 and INAPP_PURCHASE_DATA JSON whose
        // productId is the sku and whose purchaseState is 0.
        shadowOf(play.activity).callOnActivityResult(buy.requestCode, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"GPA.1234\",\"packageName\":\"com.selbebex\",\"productId\":\"" + sku + "\",\"purchaseState\":0}"));
        // Lets the work the result posts to the main looper run before the assertions.
        play.run(0.1);
    }

    private static void assertUnlocked(Entity tree, int boardTile, boolean boardMarks) {
        assertFalse(PaidPlay.shows(tree, ResourcesManager.getInstance().shadowBackground_region));
        assertFalse(PaidPlay.shows(tree, ResourcesManager.getInstance().buybutton_region));
        assertEquals(0, boardTile);
        assertTrue(boardMarks);
    }

    private static boolean enabled(Class<?> button, String field, Entity tree) {
        // The first child of that button class in the tree is read; the farm button keeps its flag
        // under a different field name ("isEnabledFarm").
        return (Boolean) Play.field(PaidPlay.children(tree, button).get(0), field);
    }
}
