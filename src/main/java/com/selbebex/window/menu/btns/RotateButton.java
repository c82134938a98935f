/*
 * Turns a sprite into a touch toy: each touch-down that comes while no rotation is running spins
 * it from 0 to plus or minus mGradus degrees over mDuration seconds. Sound 4 plays while it spins
 * and is paused when the spin ends. isRotateClicked blocks new spins until the modifier finishes.
 */
package com.selbebex.window.menu.btns;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.Sounds;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class RotateButton extends ButtonSprite {
    private boolean isRotateClicked = false;
    private float mGradus, mDuration;


    public RotateButton(float width, float height, float x, float y, float duration, float gradus, ITextureRegion textureRegion) {
        super(x, y, textureRegion, ResourcesManager.getInstance().vbom);

        this.setWidth(width);
        this.setHeight(height);

        // Rotating around the middle of the given size makes the sprite turn in place.
        this.setRotationCenter(width / 2, height / 2);

        mDuration = duration;
        mGradus = gradus;
    }


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if (pSceneTouchEvent.isActionDown()) {

            if (!isRotateClicked) {

                // Pick a rotation direction
                Random rnd = new Random(System.currentTimeMillis());
                // nextInt(2) gives 0 or 1, and 0 becomes -1, so with mGradus 30 the target is -30
                // or 30; each spin starts from 0 degrees, not from the current rotation.
                int direction = rnd.nextInt(2);
                direction = direction % 2;
                if (direction == 0)
                    direction = -1;
                RotationModifier rotate = new RotationModifier(mDuration, 0f, mGradus * direction);

                rotate.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        playRotateSound();
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                        isRotateClicked = false;
                        Sounds.pauseMusic(4);
                    }


                });

                // Set before registering, because playRotateSound in onModifierStarted plays only
                // while this flag is true.
                isRotateClicked = true;
                registerEntityModifier(rotate);

            }
        }
        // Returning false leaves the touch unconsumed, so touch areas underneath still receive it.
        return false;
    }

    private void playRotateSound() {
        if (isRotateClicked) {
            isRotateClicked = true;
            Sounds.playMusic(4);
        }
    }
}
