package com.selbebex;

import static org.junit.Assert.assertTrue;

import com.selbebex.window.animalstree.AnimalsTreeAtLawnPreGameSprite;
import com.selbebex.window.levels.LevelsWindowSprite;
import com.selbebex.window.menu.MainMenuWindowSprite;
import com.selbebex.window.preferences.OptionsWindowSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: the back key steps back one window at a time. At the menu it ends the app
 * (MainScene.onBackKeyPressed calls System.exit at window index 0), which a test cannot survive.
 */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
    @Test
    public void backStepsToThePreviousWindow() {
        Play play = Play.launch();
        MenuSteps.tap(play, MenuSteps.PLAY, 1.5);
        assertTrue(play.windowInView() instanceof LevelsWindowSprite);
        play.back(1.5);
        assertTrue(play.windowInView() instanceof MainMenuWindowSprite);

        MenuSteps.tap(play, MenuSteps.STONES, 1.5);
        assertTrue(play.windowInView() instanceof OptionsWindowSprite);
        play.back(1.5);
        assertTrue(play.windowInView() instanceof MainMenuWindowSprite);

        MenuSteps.tap(play, MenuSteps.PLAY, 1.5);
        play.tap(140, 290, 1.5);
        assertTrue(play.windowInView() instanceof AnimalsTreeAtLawnPreGameSprite);
        // A second press while the window still slides is not taken: one step only.
        play.back(0.1);
        play.back(1.5);
        assertTrue(play.windowInView() instanceof LevelsWindowSprite);
    }
}
