/*
 * Handles touches on a stone-textured menu button: pressing shows tile 1, and releasing while tile
 * 1 is still shown turns off the menu window's touch areas and asks the main scene to move to the
 * "preferences" window; dragging outside the 200 by 127 area returns the button to tile 0.
 */
package com.selbebex.window.menu.btns;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.menu.MainMenuWindowSprite;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class PerferencesButton extends ButtonSprite {
    private Text textPerferences;
    private boolean isCloudClicket = false;

    private MainScene _mainScene;
    private MainMenuWindowSprite _mainMenuWindowSprite;

    public PerferencesButton(MainScene mainScene, MainMenuWindowSprite mainMenuWindowSprite) {
        super(610f, 350f, ResourcesManager.getInstance().stonesPerferencesButton_region, ResourcesManager.getInstance().vbom);

        _mainScene = mainScene;
        _mainMenuWindowSprite = mainMenuWindowSprite;

        this.setWidth(200f);
        this.setHeight(127f);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if (pSceneTouchEvent.isActionDown()) {
            this.setCurrentTileIndex(1);
        } else if (pSceneTouchEvent.isActionUp()) {
            // Tile 1 records that the press is still live, so a release only opens preferences if
            // no move event outside the bounds has reset the tile first.
            if (this.getCurrentTileIndex() == 1) {

                this.setCurrentTileIndex(0);
                // The menu's touch areas are turned off before the window change, so further taps
                // on the menu cannot start a second transition.
                _mainMenuWindowSprite.unregisterTouchAreas();
                _mainScene.setNextWindowSprite(1, false, "preferences");
            }
        }

        // Touch moved outside the button: release the pressed state
        if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > 200f) {
            this.setCurrentTileIndex(0);
        }

        if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > 127f) {
            this.setCurrentTileIndex(0);
        }

        // Returning true consumes every touch that reaches this area, including moves and releases
        // outside it.
        return true;
    }

}
