/*
 * Writes the settings file directly: six animals built, the duck's task slot set and six of its
 * parts. LawnPlay then plays only the house task. The test checks that the final screen colours
 * and records that, and that no interstitial is loaded while both levels are owned. Afterwards the
 * tree must mark every animal built and send an animal straight to the coloured final screen.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.selbebex.window.gamelawn.AtLawnGameWindowSprite;
import com.selbebex.window.gamelawn.finalw.FinalGameScreenSpriteLawn;

import java.util.Arrays;
import java.util.HashSet;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Six animals built, the duck's first two tasks stored, both paid levels owned: the duck goes
 * straight to its house, the seventh build colours the final screen, and no interstitial is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class LawnAllBuiltTest {
    @Test
    public void theSeventhAnimalColoursTheFinalScreen() {
        OwningBilling.install("com.selbebex.africa", "android.test.purchased");
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Both strings have seven characters, one per tree animal. Slot 6 is the blank one in the
        // animal string and the only one set in the task string.
        settings.edit().putString("animalTypeAtLawn", "012345 ").putString("last task lawn", "      6")
                .putStringSet("duck parts", new HashSet<String>(Arrays.asList("0", "1", "2", "3", "4", "5"))).apply();
        LawnPlay lawn = new LawnPlay(Play.launch());
        lawn.openTree();
        assertEquals(0, lawn.treeAnimal(6).getCurrentTileIndex());
        // A second tap on the duck before its window has loaded starts nothing more.
        lawn.tapInside(lawn.treeAnimal(6), 124, 129, 0);
        lawn.pickAnimal(6);
        assertEquals(1, PaidPlay.children(lawn.play.scene(), AtLawnGameWindowSprite.class).size());

        // tapInside aims at the centre of a 220 by 200 box placed at the house's position.
        lawn.tapInside(lawn.house(true), 220, 200, 1);
        assertEquals("0123456", settings.getString("animalTypeAtLawn", null));
        Sprite coloured = FinalGameScreenSpriteLawn.getColoredSprite();
        assertTrue(lawn.play.windowInView() instanceof FinalGameScreenSpriteLawn);
        assertTrue(coloured.isVisible());
        lawn.play.run(3);
        // After 3 s the coloured sprite's alpha is within 0.01 of full.
        assertEquals(1, coloured.getAlpha(), 0.01);
        assertEquals("colored", settings.getString("colored lawn screen", null));
        assertNull(lawn.play.activity.mInterstitialAd);

        lawn.play.back(2);
        for (int type = 0; type < 7; type++) {
            // Tile 1 marks a built animal on the tree; the bee test shows tile 0 for one not yet
            // built.
            assertEquals(1, lawn.treeAnimal(type).getCurrentTileIndex());
        }
        // Type 1 is the frog; once it is built, it opens the final screen directly, with the
        // colouring kept.
        lawn.pickAnimal(1);
        assertTrue(lawn.play.windowInView() instanceof FinalGameScreenSpriteLawn);
        assertEquals(true, Play.field(FinalGameScreenSpriteLawn.class, "_isColored"));
    }
}
