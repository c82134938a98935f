/*
 * Full-screen splash window with only its background. It registers no touch areas, and sliding out
 * does nothing. Sliding in moves it for 0.5 s, then hides and freezes its children and sets the
 * splash scene's back-button flag.
 */
package com.selbebex.window.menu;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.SplashScene;
import com.selbebex.window.BaseWindowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SplashWindowSprite extends BaseWindowSprite {

	private SplashScene _splashScene;

	public SplashWindowSprite(SplashScene splashScene,
			ResourcesManager resourcesManager, VertexBufferObjectManager vbom) {
		super(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, resourcesManager.splashScreenBackground_region,
				vbom);
		_splashScene = splashScene;
	}

	@Override
	protected void setTextToParentsCenter(Text text, Sprite parentSprite) {

	}

	@Override
	protected void registerTouchAreas() {
	}

	@Override
	public void slideOutWindowsSprite(float fromX, float toX) {
	}

	/**
	 * The hiding and the flag wait for the move to finish, so the splash stays visible while it
	 * slides.
	 */
	@Override
	public void slideInWindowsSprite(float fromX, float toX) {
		this.registerEntityModifier(new MoveXModifier(0.5f, fromX, toX) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				this.setAutoUnregisterWhenFinished(true);
				hideEntities();
				_splashScene.setClickedBackButton(true);
				super.onModifierFinished(pItem);
			}
		});
	}

	/**
	 * Each child is culled while off camera and stops updating, and the window itself is culled.
	 */
	@Override
	protected void hideEntities() {
		for (int i = 0; i < this.getChildCount(); i++) {
			getChildByIndex(i).setCullingEnabled(true);
			getChildByIndex(i).setIgnoreUpdate(true);
		}
		setCullingEnabled(true);
	}

	@Override
	protected void showEntities() {
		for (int i = 0; i < this.getChildCount(); i++) {
			getChildByIndex(i).setCullingEnabled(false);
			getChildByIndex(i).setIgnoreUpdate(false);
		}
		setCullingEnabled(false);
	}
	
	/**
	 * Clears every touch area of the splash scene.
	 */
	@Override
	protected void unregisterTouchAreas() {
		_splashScene.clearTouchAreas();
	}
}
