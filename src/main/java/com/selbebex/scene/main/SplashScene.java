/*
 * Builds the splash scene from a single splash window sprite and handles the back key for it.
 * Creating the scene enables touch binding on action down and attaches that window. A back press
 * exits the process when the window index is zero, otherwise it steps back one window through
 * setNextWindowSprite. Each back press clears the back flag, and only setClickedBackButton sets it
 * again.
 */
package com.selbebex.scene.main;

import com.selbebex.manager.SceneManager;
import com.selbebex.scene.BaseScene;
import com.selbebex.window.BaseWindowSprite;
import com.selbebex.window.menu.SplashWindowSprite;

public class SplashScene extends BaseScene
{
	private BaseWindowSprite _SplashWindowSprite;	
	private boolean _isClickedBackButton = true;
	private int windowIndex = 0;
	private String currentWindow = "";


	@Override
	protected void createScene()
	{
		setTouchAreaBindingOnActionDownEnabled(true);
		_SplashWindowSprite = new SplashWindowSprite(this, resourcesManager, vbom);
		attachChild(_SplashWindowSprite);
	}
	@Override
	protected void unregisterAllTouchAreas()
	{
		clearTouchAreas();
	}
	@Override
	public void setNextWindowSprite(int windowStep, boolean isBackToPreviousWindowm, String levelType)
	{		
	}
	@Override
	public void onBackKeyPressed()
	{
		// The flag is cleared after every press, so further presses are ignored until
		// setClickedBackButton(true) runs.
		if (_isClickedBackButton)
		{
			if (windowIndex == 0 )
			{
				System.exit(0);
			}
			else if (windowIndex > 0)
			{
				// The index is decremented before the call, so an index of 2 passes 1.
				setNextWindowSprite(--windowIndex, true, currentWindow);
			}
		}
		_isClickedBackButton = false; 
	}

	

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene()
	{
		// Modifiers, handlers and children are removed before the scene detaches itself and is
		// disposed.
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		this.detachChildren();
		this.detachSelf();
		this.dispose();
	}
	public void setClickedBackButton(boolean clickedBackButton)
	{
		_isClickedBackButton = clickedBackButton;
	}
}
