/*
 * One scene holds every menu window as a child and moves between them with their slide and fade
 * methods. setNextWindowSprite takes a step number. Step 0 shows the options or levels window, and
 * step 1 the main menu or a level's tree window. Steps 2 and 3 move between a tree window and its
 * game window or the levels window, and step 4 fades a final screen in or out. windowIndex records
 * the step reached so onBackKeyPressed can go back one. The three game windows are not built in
 * createScene; they arrive through the setters and must be set before steps 2 and 3 use them.
 */
package com.selbebex.scene.main;

import com.selbebex.GameActivity;
import com.selbebex.manager.SceneManager;
import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.scene.BaseScene;
import com.selbebex.window.BaseWindowSprite;
import com.selbebex.window.animalstree.AnimalsTreeAtLawnPreGameSprite;
import com.selbebex.window.animalstree.AnimalsTreeInAfricaPreGameSprite;
import com.selbebex.window.animalstree.AnimalsTreeOnTheFarmPreGameSprite;
import com.selbebex.window.gameafrica.InAfricaGameWindowSprite;
import com.selbebex.window.gameafrica.finalw.FinalGameScreenSpriteAfrica;
import com.selbebex.window.gamefarm.OnTheFarmGameWindowSprite;
import com.selbebex.window.gamefarm.finalw.FinalGameScreenSpriteFarm;
import com.selbebex.window.gamelawn.AtLawnGameWindowSprite;
import com.selbebex.window.gamelawn.finalw.FinalGameScreenSpriteLawn;
import com.selbebex.window.levels.LevelsWindowSprite;
import com.selbebex.window.menu.MainMenuWindowSprite;
import com.selbebex.window.preferences.OptionsWindowSprite;

public class MainScene extends BaseScene {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	private BaseWindowSprite _MainMenuWindowSprite;
	private BaseWindowSprite _OptionsWindowSprite;
	private BaseWindowSprite _LevelsWindowSprite;

	private BaseWindowSprite _AnimalsTreeAtLawnPreGameSprite;
	private BaseWindowSprite _AnimalsTreeInAfricaPreGameSprite;
	private BaseWindowSprite _AnimalsTreeOnTheFarmPreGameSprite;

	private BaseWindowSprite _AtLawnGameWindowSprite;
	private BaseWindowSprite _InAfricaGameWindowSprite;
	private BaseWindowSprite _OnTheFarmGameWindowSprite;

	private FinalGameScreenSpriteLawn _FinalGameScreenSpriteLawn;
	private FinalGameScreenSpriteAfrica _FinalGameScreenSpriteAfrica;
	private FinalGameScreenSpriteFarm _FinalGameScreenSpriteFarm;

	/**
	 * onBackKeyPressed acts only while this is true and clears it on every call, so each press
	 * needs setClickedBackButton(true) before the next one takes effect.
	 */
	private boolean _isClickedBackButton = true;
	/**
	 * The step the back key counts down from; at 0 a back press exits the process.
	 */
	private int windowIndex = 0;
	/**
	 * Set to "lawn", "africa" or "farm" by steps 1, 2 and 4; step 1 with "preferences" empties it
	 * again.
	 */
	private String currentWindow = "";

	// ---------------------------------------------
	// METHODS FROM SUPERCLASS
	// ---------------------------------------------
	@Override
	public void createScene() {
		// A touch area that receives ACTION_DOWN keeps getting the rest of that gesture even if
		// the finger moves off it.
		setTouchAreaBindingOnActionDownEnabled(true);

		// windows
		_MainMenuWindowSprite = new MainMenuWindowSprite(this, resourcesManager, vbom);
		_OptionsWindowSprite = new OptionsWindowSprite(this, resourcesManager, vbom);
		_LevelsWindowSprite = new LevelsWindowSprite(this, resourcesManager, vbom);

		// windows pre game
		_AnimalsTreeAtLawnPreGameSprite = new AnimalsTreeAtLawnPreGameSprite(this, resourcesManager, vbom, editor, sharedPreferences);
		_AnimalsTreeInAfricaPreGameSprite = new AnimalsTreeInAfricaPreGameSprite(this, resourcesManager, vbom, editor, sharedPreferences);
		_AnimalsTreeOnTheFarmPreGameSprite = new AnimalsTreeOnTheFarmPreGameSprite(this, resourcesManager, vbom, editor, sharedPreferences);

		// final sprite
		_FinalGameScreenSpriteLawn = new FinalGameScreenSpriteLawn(this, resourcesManager, vbom, sharedPreferences);
		_FinalGameScreenSpriteAfrica = new FinalGameScreenSpriteAfrica(this, resourcesManager, vbom, sharedPreferences, editor);
		_FinalGameScreenSpriteFarm = new FinalGameScreenSpriteFarm(this, resourcesManager, vbom, sharedPreferences, editor);

		// Attach order sets the draw order until step 4 raises one window's z-index and re-sorts.
		attachChild(_MainMenuWindowSprite);
		attachChild(_OptionsWindowSprite);
		attachChild(_LevelsWindowSprite);

		attachChild(_AnimalsTreeAtLawnPreGameSprite);
		attachChild(_AnimalsTreeInAfricaPreGameSprite);
		attachChild(_AnimalsTreeOnTheFarmPreGameSprite);

		attachChild(_FinalGameScreenSpriteLawn);
		attachChild(_FinalGameScreenSpriteAfrica);
		attachChild(_FinalGameScreenSpriteFarm);
	}

	@Override
	public void onBackKeyPressed() {
		// Example: windowIndex 2 with currentWindow "lawn" becomes 1. Step 1 then runs with
		// moveByClickedInside true, sliding the levels window out and the lawn tree window in.
		if (_isClickedBackButton) {
			if (windowIndex == 0) {
				System.exit(0);
			} else {
				if (windowIndex > 0) {
					windowIndex -= 1;
					setNextWindowSprite(windowIndex, true, currentWindow);
				}
			}
		}

		// Cleared whether or not the press did anything.
		_isClickedBackButton = false;
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MAIN;
	}

	@Override
	public void disposeScene() {
		// Stops modifiers and timers, detaches every child window and then this scene, and
		// disposes it last.
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		this.detachChildren();
		this.detachSelf();
		this.dispose();
	}
	
	/**
	 * windowStep is the target step. In case 0 the levels window is shown if currentWindow names a
	 * level, otherwise the options window.
	 */
	@Override
	public void setNextWindowSprite(int windowStep, boolean moveByClickedInside, String levelType) {
		switch (windowStep) {
			case 0:
				// Resets the depth so that the next back press exits.
				windowIndex = 0;

				// Forward moves pass -CAMERA_WIDTH to the outgoing window and CAMERA_WIDTH to the
				// incoming one; backward moves swap the signs, throughout this switch.
				_MainMenuWindowSprite.slideOutWindowsSprite(-GameActivity.CAMERA_WIDTH, 0);
				if (currentWindow == "lawn" || currentWindow == "africa" || currentWindow == "farm"){
					_LevelsWindowSprite.slideInWindowsSprite(0, GameActivity.CAMERA_WIDTH);
				} else {
					_OptionsWindowSprite.slideInWindowsSprite(0, GameActivity.CAMERA_WIDTH);
				}
				break;
			case 1:
				// "preferences" leaves the options window for the main menu; any other levelType
				// takes the levels-window branch.
				if (levelType == "preferences"){
					currentWindow = "";

					windowIndex = 1;

					_OptionsWindowSprite.slideOutWindowsSprite(GameActivity.CAMERA_WIDTH, 0);
					_MainMenuWindowSprite.slideInWindowsSprite(0, -GameActivity.CAMERA_WIDTH);
				} else {
					windowIndex = 1;

					// Goes forward into the tree window of currentWindow. If currentWindow names
					// no level, the levels window slides out and nothing slides in.
					if (moveByClickedInside) {
						_LevelsWindowSprite.slideOutWindowsSprite(-GameActivity.CAMERA_WIDTH, 0);
						if (currentWindow == "lawn"){
							_AnimalsTreeAtLawnPreGameSprite.slideInWindowsSprite(0, GameActivity.CAMERA_WIDTH);
						} else if (currentWindow == "africa"){
							_AnimalsTreeInAfricaPreGameSprite.slideInWindowsSprite(0, GameActivity.CAMERA_WIDTH);
						} else if (currentWindow == "farm"){
							_AnimalsTreeOnTheFarmPreGameSprite.slideInWindowsSprite(0, GameActivity.CAMERA_WIDTH);
						}
					} else {
						// currentWindow becomes "lawn", so the next step 0 opens the levels window
						// rather than options.
						currentWindow = "lawn";

						_LevelsWindowSprite.slideOutWindowsSprite(GameActivity.CAMERA_WIDTH, 0);
						_MainMenuWindowSprite.slideInWindowsSprite(0, -GameActivity.CAMERA_WIDTH);
					}
				}
				break;
			case 2:
				windowIndex = 2;

				if (levelType == "lawn"){
					currentWindow = "lawn";

					// Forward opens the game window, which must already be set through its setter;
					// backward returns to the levels window.
					if (moveByClickedInside) {
						_AnimalsTreeAtLawnPreGameSprite.slideOutWindowsSprite(-GameActivity.CAMERA_WIDTH, 0);
						get_AtLawnGameWindowSprite().slideInWindowsSprite(0, GameActivity.CAMERA_WIDTH);
					} else {
						_AnimalsTreeAtLawnPreGameSprite.slideOutWindowsSprite(GameActivity.CAMERA_WIDTH, 0);
						_LevelsWindowSprite.slideInWindowsSprite(0, -GameActivity.CAMERA_WIDTH);
					}
				} else if (levelType == "africa"){
					currentWindow = "africa";

					if (moveByClickedInside) {
						_AnimalsTreeInAfricaPreGameSprite.slideOutWindowsSprite(-GameActivity.CAMERA_WIDTH, 0);
						get_InAfricaGameWindowSprite().slideInWindowsSprite(0, GameActivity.CAMERA_WIDTH);
					} else {
						_AnimalsTreeInAfricaPreGameSprite.slideOutWindowsSprite(GameActivity.CAMERA_WIDTH, 0);
						_LevelsWindowSprite.slideInWindowsSprite(0, -GameActivity.CAMERA_WIDTH);
					}
				} else if (levelType == "farm"){
					currentWindow = "farm";

					if (moveByClickedInside){
						_AnimalsTreeOnTheFarmPreGameSprite.slideOutWindowsSprite(-GameActivity.CAMERA_WIDTH, 0);
						get_OnTheFarmGameWindowSprite().slideInWindowsSprite(0, GameActivity.CAMERA_WIDTH);
					} else {
						_AnimalsTreeOnTheFarmPreGameSprite.slideOutWindowsSprite(GameActivity.CAMERA_WIDTH, 0);
						_LevelsWindowSprite.slideInWindowsSprite(0, -GameActivity.CAMERA_WIDTH);
					}
				}
				break;
			case 3:
				// Only backward moves act: the game window slides out and its tree window returns.
				// With moveByClickedInside true nothing moves, but windowIndex still becomes 3.
				windowIndex = 3;

				if (levelType == "lawn"){
					if (!moveByClickedInside) {
						get_AtLawnGameWindowSprite().slideOutWindowsSprite(GameActivity.CAMERA_WIDTH, 0);
						_AnimalsTreeAtLawnPreGameSprite.slideInWindowsSprite(0, -GameActivity.CAMERA_WIDTH);
					}
				} else if (levelType == "africa"){
					if (!moveByClickedInside) {
						get_InAfricaGameWindowSprite().slideOutWindowsSprite(GameActivity.CAMERA_WIDTH, 0);
						_AnimalsTreeInAfricaPreGameSprite.slideInWindowsSprite(0, -GameActivity.CAMERA_WIDTH);
					}
				} else if (levelType == "farm"){
					if (!moveByClickedInside) {
						get_OnTheFarmGameWindowSprite().slideOutWindowsSprite(GameActivity.CAMERA_WIDTH, 0);
						_AnimalsTreeOnTheFarmPreGameSprite.slideInWindowsSprite(0, -GameActivity.CAMERA_WIDTH);
					}
				}
				break;
			case 4:
				// The fade-in branches lower this to 2, so a later back press leads to step 1. The
				// fade-out branches leave it at 5, so a back press makes it 4 and reruns step 4
				// with moveByClickedInside true.
				windowIndex = 5;

				if (levelType == "lawn"){
					currentWindow = "lawn";

					if (moveByClickedInside) {
						// A z-index above the child count puts the tree window on top of every
						// sibling after sortChildren while it slides out with both offsets 0.
						_AnimalsTreeAtLawnPreGameSprite.setZIndex(this.getChildCount() + 1);
						this.sortChildren();
						_AnimalsTreeAtLawnPreGameSprite.slideOutWindowsSprite(0, 0);

						_FinalGameScreenSpriteLawn.fadeInScreen();

						windowIndex = 2;
					} else {
						// Raises the final screen above every sibling before fading it out.
						_FinalGameScreenSpriteLawn.setZIndex(this.getChildCount() + 1);
						this.sortChildren();
						_FinalGameScreenSpriteLawn.fadeOutScreen();
					}
				} else if (levelType == "africa"){
					currentWindow = "africa";

					if (moveByClickedInside) {
						_AnimalsTreeInAfricaPreGameSprite.setZIndex(this.getChildCount() + 1);
						this.sortChildren();
						_AnimalsTreeInAfricaPreGameSprite.slideOutWindowsSprite(0, 0);

						_FinalGameScreenSpriteAfrica.fadeInScreen();

						windowIndex = 2;
					} else {
						_FinalGameScreenSpriteAfrica.setZIndex(this.getChildCount() + 1);
						this.sortChildren();
						_FinalGameScreenSpriteAfrica.fadeOutScreen();
					}
				} else if (levelType == "farm"){
					currentWindow = "farm";

					if (moveByClickedInside){
						_AnimalsTreeOnTheFarmPreGameSprite.setZIndex(this.getChildCount() + 1);
						this.sortChildren();
						_AnimalsTreeOnTheFarmPreGameSprite.slideOutWindowsSprite(0, 0);

						windowIndex = 2;

						_FinalGameScreenSpriteFarm.fadeInScreen();
					} else {
						_FinalGameScreenSpriteFarm.setZIndex(this.getChildCount() + 1);
						this.sortChildren();
						_FinalGameScreenSpriteFarm.fadeOutScreen();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void unregisterAllTouchAreas() {
		// Removes every touch area registered on this scene in one call.
		clearTouchAreas();
	}

	/**
	 * Re-arms the back key so the next onBackKeyPressed call acts.
	 */
	public void setClickedBackButton(boolean isClicked) {
		_isClickedBackButton = isClicked;
		Sounds.pauseMusic(5);
	}

	public FinalGameScreenSpriteLawn getFinalGameScreenSpriteLawn() {
		return _FinalGameScreenSpriteLawn;
	}

	public FinalGameScreenSpriteAfrica getFinalGameScreenSpriteAfrica() {
		return _FinalGameScreenSpriteAfrica;
	}

	public FinalGameScreenSpriteFarm getFinalGameScreenSpriteFarm() { return _FinalGameScreenSpriteFarm; }

	public AtLawnGameWindowSprite get_AtLawnGameWindowSprite() {
		return (AtLawnGameWindowSprite) _AtLawnGameWindowSprite;
	}

	public void set_AtLawnGameWindowSprite(AtLawnGameWindowSprite _GameWindowSprite) {
		_AtLawnGameWindowSprite = _GameWindowSprite;
	}

	/**
	 * The field is only assigned in createScene with this concrete type, so the cast succeeds.
	 */
	public AnimalsTreeInAfricaPreGameSprite get_AnimalsTreeInAfricaPreGameSprite() {
		return (AnimalsTreeInAfricaPreGameSprite) _AnimalsTreeInAfricaPreGameSprite;
	}

	public AnimalsTreeOnTheFarmPreGameSprite get_AnimalsTreeOnTheFarmPreGameSprite() {
		return (AnimalsTreeOnTheFarmPreGameSprite) _AnimalsTreeOnTheFarmPreGameSprite;
	}

	public LevelsWindowSprite get_LevelsWindowSprite() {
		return (LevelsWindowSprite) _LevelsWindowSprite;
	}

	public InAfricaGameWindowSprite get_InAfricaGameWindowSprite() {
		return (InAfricaGameWindowSprite) _InAfricaGameWindowSprite;
	}

	public void set_InAfricaGameWindowSprite(
			InAfricaGameWindowSprite _InAfricaGameWindowSprite) {
		this._InAfricaGameWindowSprite = _InAfricaGameWindowSprite;
	}

	public OnTheFarmGameWindowSprite get_OnTheFarmGameWindowSprite() {
		// The setter accepts any BaseWindowSprite, so this cast throws ClassCastException unless
		// an OnTheFarmGameWindowSprite was stored.
		return (OnTheFarmGameWindowSprite) _OnTheFarmGameWindowSprite;
	}

	public void set_OnTheFarmGameWindowSprite(
			BaseWindowSprite onTheFarmGameWindowSprite) {
		this._OnTheFarmGameWindowSprite = onTheFarmGameWindowSprite;
	}
}
