package com.selbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.window.menu.MainMenuWindowSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: on a large screen the game starts from the tablet art set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class TabletStartTest {
    @Test
    public void startsWithTheTabletArt() {
        Play play = Play.launch();
        assertTrue(play.windowInView() instanceof MainMenuWindowSprite);
        assertEquals("tablet", ResourcesManager.getInstance().deviceType);
        // The tablet pictures are twice the size of the handset ones (400 px wide there).
        assertEquals(800, ResourcesManager.getInstance().mainMenuBackground_region.getWidth(), 0);
    }
}
