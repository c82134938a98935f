package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.selbebex.manager.resources.sounds.AnimalSounds;
import com.selbebex.window.gamelawn.finalw.FinalGameScreenSpriteLawn;

import java.util.Collections;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user builds the bee: tree, tasks 1 to 3 with a wrong answer in each, the final screen, the tree again. */
@RunWith(RobolectricTestRunner.class)
public class LawnLevelTest {
    @Test
    public void buildsTheBeeFromTheTreeToTheFinalScreen() {
        LawnPlay lawn = new LawnPlay(Play.launch());
        SharedPreferences settings = lawn.play.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        lawn.openTree();
        lawn.pickAnimal(0);

        // Task 1: a wrong part on the target and the right part off it both go back to their boards.
        int right = lawn.rightSlot(), wrong = (right + 1) % 3;
        float wrongX = lawn.part(wrong).getX(), wrongY = lawn.part(wrong).getY();
        lawn.drop(wrong, 0);
        assertEquals(wrongX, lawn.part(wrong).getX(), 0.01);
        assertEquals(wrongY, lawn.part(wrong).getY(), 0.01);
        float rightX = lawn.part(right).getX();
        lawn.drop(right, 60);
        assertEquals(rightX, lawn.part(right).getX(), 0.01);
        assertNull(settings.getStringSet("bee parts", null));

        // The right part on its target stays there, asks for a sound, sends the others away and is saved.
        Sound before = (Sound) Play.field(AnimalSounds.class, "_sound");
        int placed = lawn.currentPartNumber();
        Sprite part = lawn.part(right), other = lawn.part(wrong);
        lawn.drop(right, 0);
        assertEquals(lawn.target(placed)[0], part.getX(), 0.01);
        assertEquals(lawn.target(placed)[1], part.getY(), 0.01);
        Sound sound = (Sound) Play.field(AnimalSounds.class, "_sound");
        assertNotSame(before, sound);
        assertEquals(1, sound.getPlayCount());
        assertTrue(other.getY() < 1 - other.getHeight() || other.getY() >= 520);
        assertNotSame(part, lawn.part(lawn.rightSlot()));
        assertEquals(Collections.singleton(String.valueOf(placed)), settings.getStringSet("bee parts", null));

        // Leaving and coming back restores the placed part and goes on with another.
        lawn.play.back(2);
        lawn.pickAnimal(0);
        assertEquals(placed, (int) ((java.util.List<?>) Play.field(lawn.firstTask(), "currentAnimalPartSequence")).get(0));
        assertTrue(lawn.currentPartNumber() != placed);
        lawn.finishFirstTask();
        assertEquals(7, settings.getStringSet("bee parts", null).size());

        // Task 2: a wrong name shakes its board; the right one ends the task and is saved.
        String bee = lawn.play.activity.getString(R.string.bee);
        Sprite wrongName = lawn.nameBoard(bee, false);
        lawn.tapInside(wrongName, 199, 45, 0.1);
        assertTrue(wrongName.getX() != 2);
        lawn.play.run(1);
        assertEquals("       ", settings.getString("last task lawn", null));
        lawn.tapInside(lawn.nameBoard(bee, true), 199, 45, 2);
        assertEquals("0      ", settings.getString("last task lawn", null));

        // Task 3: a wrong house shakes; the right one builds the bee, opens the final screen, asks for an ad.
        Sprite wrongHouse = lawn.house(false);
        float houseX = wrongHouse.getX();
        lawn.tapInside(wrongHouse, 220, 200, 0.1);
        assertTrue(wrongHouse.getX() != houseX);
        lawn.play.run(1);
        assertEquals("       ", settings.getString("animalTypeAtLawn", null));
        assertNull(lawn.play.activity.mInterstitialAd);
        lawn.tapInside(lawn.house(true), 220, 200, 2);
        assertEquals("0      ", settings.getString("animalTypeAtLawn", null));
        assertTrue(lawn.play.windowInView() instanceof FinalGameScreenSpriteLawn);
        assertNotNull(lawn.play.activity.mInterstitialAd);
        FinalGameScreenSpriteLawn last = (FinalGameScreenSpriteLawn) lawn.play.windowInView();
        assertEquals(1, ((Sprite) last.getChildByIndex(1)).getScaleX(), 0.01);
        assertEquals(0, ((Sprite) last.getChildByIndex(2)).getScaleX(), 0.01);
        assertFalse(FinalGameScreenSpriteLawn.getColoredSprite().isVisible());

        // The tree shows the bee built, and it opens the final screen directly.
        lawn.play.back(2);
        assertEquals(1, lawn.treeAnimal(0).getCurrentTileIndex());
        assertEquals(0, lawn.treeAnimal(1).getCurrentTileIndex());
        lawn.pickAnimal(0);
        assertTrue(lawn.play.windowInView() instanceof FinalGameScreenSpriteLawn);
        assertNull(lawn.window());
        assertEquals(false, Play.field(FinalGameScreenSpriteLawn.class, "_isColored"));
    }
}
