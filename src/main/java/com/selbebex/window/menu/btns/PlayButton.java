/*
 * Builds the main menu's Play button, a lion sprite with a centred localized "play" label.
 * Pressing turns the sprite to tile 1 and the label white. Releasing while still on tile 1
 * restores the normal look, turns off the menu's touch areas and asks the main scene for the
 * "level" window. setTextToLocale reloads the label after a language change.
 */
package com.selbebex.window.menu.btns;

import com.selbebex.R;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.menu.MainMenuWindowSprite;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class PlayButton extends ButtonSprite {
    private Text textPlay;
    private MainScene _mainScene;
    private MainMenuWindowSprite _mainMenuWindowSprite;

    public PlayButton(MainScene mainScene, MainMenuWindowSprite mainMenuWindowSprite) {

        // The fixed offsets from the camera centre place the button's top-left corner so that the
        // sprite sits near the middle of the screen.
        super(ResourcesManager.getInstance().camera.getCenterX() - 104.5f,
                ResourcesManager.getInstance().camera.getCenterY() - 89.0f,
                ResourcesManager.getInstance().lionPlayButton_region,
                ResourcesManager.getInstance().vbom);

        _mainScene = mainScene;
        _mainMenuWindowSprite = mainMenuWindowSprite;


        this.setWidth(234f);
        this.setHeight(200f);
        onCreateText();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if (pSceneTouchEvent.isActionDown()) {
            this.setCurrentTileIndex(1);
            textPlay.setColor(Color.WHITE);
        } else if (pSceneTouchEvent.isActionUp()) {
            // Acts only when the press is still live; a move past the 209 by 178 bounds below
            // resets the tile to 0 and cancels the release.
            if (this.getCurrentTileIndex() == 1) {

                this.setCurrentTileIndex(0);
                _mainMenuWindowSprite.unregisterTouchAreas();
                textPlay.setColor(0.2f, 0.5f, 0.7f);

                _mainScene.setNextWindowSprite(1, false, "level");
            }
        }

        // These bounds are tested on every event, so leaving the area restores both the idle tile
        // and the blue label colour.
        if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > 209) {
            this.setCurrentTileIndex(0);
            textPlay.setColor(0.2f, 0.5f, 0.7f);
        }

        if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > 178) {
            this.setCurrentTileIndex(0);
            textPlay.setColor(0.2f, 0.5f, 0.7f);
        }

        return true;
    }


    private void onCreateText() {
        // The 15 passed here is the label's character capacity, so every localized "play" string
        // set later must fit within it.
        textPlay = new Text(72f, 108f, ResourcesManager.getInstance().font, ResourcesManager.getInstance().activity.getResources().getString(R.string.play), 15, ResourcesManager.getInstance().vbom);
        textPlay.setScale(0.5f);
        textPlay.setColor(0.2f, 0.5f, 0.7f);

        // Centring runs after setScale, but getScaleCenter gives unscaled half sizes, so the
        // offsets +25 and +24 position the scaled text.
        setTextToParentsCenter(textPlay, this);

        // The label is static, so it skips per-frame updates.
        textPlay.setIgnoreUpdate(true);
        this.attachChild(textPlay);
    }

    private void setTextToParentsCenter(Text textChild, Sprite entity) {
        // For this 234 by 200 sprite, the label's scale centre lands at 117 + 25 = 142 across and
        // 100 + 24 = 124 down, minus nothing more, because subtracting the scale centre aligns the
        // text's middle there.
        textChild.setPosition(
                (entity.getWidth() / 2) - textChild.getScaleCenterX() + 25,
                (entity.getHeight() / 2) - textChild.getScaleCenterY() + 24
        );
    }

    public void setTextToLocale(){
        textPlay.setText(ResourcesManager.getInstance().activity.getResources().getString(R.string.play));
        // Re-centres against the actual parent, because a new string changes the text's width and
        // its scale centre.
        setTextToParentsCenter(textPlay, (Sprite)textPlay.getParent());
    }
}
