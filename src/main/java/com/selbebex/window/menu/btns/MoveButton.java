/*
 * A sprite button that flies through its point list, one MoveModifier leg per point, when it gets
 * a down-touch while idle. Each leg lasts the given duration. Each leg's finish listener starts
 * the next leg, until the index reaches the array length. Before each leg, a sprite that has left
 * the screen horizontally is moved to the opposite edge.
 */
package com.selbebex.window.menu.btns;

import android.graphics.Point;

import com.selbebex.manager.ResourcesManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class MoveButton extends ButtonSprite {

	private Point[] pointArray;
	private float _Duration;

	private boolean mIsMoving = false;

	public MoveButton(Point[] movePoints, float x, float y, float width, float height, float duration, ITextureRegion moveButton_region) {
		super(x, y, moveButton_region, ResourcesManager.getInstance().vbom);
		pointArray = movePoints;
		_Duration = duration;
		setWidth(width);
		setHeight(height);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// mIsMoving blocks a restart during a leg. Returning false leaves the touch free for other
		// areas.
		if (pSceneTouchEvent.isActionDown() && !mIsMoving) {
			createMove(0);
		}
		return false;
	}

	private void createMove(final int moveNumber) {
		// Stops the chain after the last point; an empty array produces no movement.
		if (pointArray.length == moveNumber) {
			return;
		}
		
		float x=getX();
		float y=getY();
		
		// wrap around when the sprite has left the screen
		if (x>819) {
			// For example, a sprite at x = 850 starts its next leg from -50, entering from the
			// left.
			x=-50;
		} else if (x<-20) {
			// For example, a sprite at x = -76 starts its next leg from 800.
			x=800;
		}
		
		// The modifier starts from the possibly wrapped x, so the sprite jumps there at the start
		// of the leg.
		MoveModifier move = new MoveModifier(_Duration, x, pointArray[moveNumber].x, y, pointArray[moveNumber].y);
		move.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// The next leg is built from the position where this one ended.
				mIsMoving = false;
				MoveButton.this.createMove(moveNumber + 1);
			}
		});
		// The flag is set before registering, so a touch arriving before the leg runs cannot start
		// a second chain.
		mIsMoving = true;
		registerEntityModifier(move);
	}
}
