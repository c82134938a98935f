/*
 * Simulates a later start on a large landscape screen. The squirrel's parts 1 and 4 are stored
 * before the launch, the device must be taken as a tablet, and the first task is opened through
 * LawnPlay. The restored parts must head the part sequence and sit exactly on their targets. The
 * next drop then adds one part to the stored set, and finishing the task leaves six parts and four
 * name boards.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.selbebex.manager.ResourcesManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A next start on a tablet: the squirrel's parts placed before are back on the sketch, and the task goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class LawnNextStartTest {
    @Test
    public void restoresThePlacedPartsAndGoesOn() {
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        settings.edit().putStringSet("squirrle parts", new HashSet<String>(Arrays.asList("1", "4"))).apply();
        LawnPlay lawn = new LawnPlay(Play.launch());
        assertEquals("tablet", ResourcesManager.getInstance().deviceType);
        lawn.openTree();
        lawn.pickAnimal(4);

        List<?> sequence = (List<?>) Play.field(lawn.firstTask(), "currentAnimalPartSequence");
        // The order within the restored pair is not fixed, so the first two entries are compared
        // as sets.
        assertEquals(new HashSet<Object>(Arrays.asList(1, 4)), new HashSet<Object>(sequence.subList(0, 2)));
        for (int n : new int[] {1, 4}) {
            assertTrue(partAt(lawn, lawn.target(n)));
        }
        int next = lawn.currentPartNumber();
        // The part asked for next must be one that is not stored yet.
        assertTrue(next != 1 && next != 4);

        lawn.drop(lawn.rightSlot(), 0);
        // The stored set grows by exactly the part this drop placed.
        assertEquals(new HashSet<String>(Arrays.asList("1", "4", String.valueOf(next))), settings.getStringSet("squirrle parts", null));
        lawn.finishFirstTask();
        assertEquals(6, settings.getStringSet("squirrle parts", null).size());
        assertEquals(4, lawn.nameBoards().size());
    }

    /**
     * Returns true only if some sprite child of the game window has its top-left exactly on the
     * target; the float equality is strict.
     */
    private static boolean partAt(LawnPlay lawn, float[] target) {
        for (int i = 0; i < lawn.window().getChildCount(); i++) {
            IEntity child = lawn.window().getChildByIndex(i);
            if (child instanceof Sprite && child.getX() == target[0] && child.getY() == target[1]) {
                return true;
            }
        }
        return false;
    }
}
