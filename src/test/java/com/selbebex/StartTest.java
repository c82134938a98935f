/*
 * Launches the game and checks it ends on the main menu of MainScene with the general music
 * playing and an ad view first in the root layout. It also prints the scene class, the window in
 * view and the texts under that window. The printed lines come before the assertions, so they
 * still show when an assertion fails.
 */
package com.selbebex;

import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.menu.MainMenuWindowSprite;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: splash, then the main menu. Run alone, it prints what the menu shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsToTheMainMenu() {
        Play play = Play.launch();
        IEntity inView = play.windowInView();
        // Printed for reading by hand; no assertion depends on this output.
        System.out.println("Scene: " + play.scene().getClass().getSimpleName());
        System.out.println("In view: " + inView.getClass().getSimpleName());
        System.out.println("Texts: " + Play.texts(inView));

        assertTrue(play.scene() instanceof MainScene);
        assertTrue(inView instanceof MainMenuWindowSprite);
        assertTrue(Sounds.background_audio_general.isPlaying());
        // PurchaseResultTest relies on this one ad view being the child the purchase removes.
        assertTrue(((RelativeLayout) play.activity.findViewById(R.id.root)).getChildAt(0) instanceof AdView);
    }
}
