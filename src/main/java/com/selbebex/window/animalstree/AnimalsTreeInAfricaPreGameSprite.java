/*
 * Shows a tree of seven African animals that leads either into the first game round for an animal
 * or to its final screen. The constructor seeds the progress preference, reads the purchase state,
 * builds the sprites, shadow overlay and buy button, and hides them. Each time the window slides
 * out, touch areas are registered and showEntities re-reads the preference string to colour the
 * animals already completed. A touch on an animal clears the scene's touch areas and goes through
 * checkAnimalForFinalGame. The PurchaseManager callback onPurchaseDoneAfrica unlocks the window
 * and the Africa board on the levels window.
 */
package com.selbebex.window.animalstree;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.PurchaseManager;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.BaseWindowSprite;
import com.selbebex.window.gameafrica.InAfricaGameWindowSprite;
import com.selbebex.window.gameafrica.finalw.FinalGameScreenSpriteAfrica;
import com.selbebex.window.gameafrica.pref.AfricaAnimalPartsToPreferences;
import com.selbebex.window.levels.LevelsWindowSprite;
import com.selbebex.window.menu.btns.BuyButtonAfrica;
import com.selbebex.window.menu.btns.BuyButtonAllScenes;
import com.selbebex.window.menu.btns.OnPurchaseUpdate;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimalsTreeInAfricaPreGameSprite extends BaseWindowSprite implements
		OnPurchaseUpdate {

	/**
	 * Offset added to an animal's position 0..6 to form the type passed to loadGameResources and
	 * InAfricaGameWindowSprite. It is subtracted again before the type reaches the preferences
	 * helper or the final screen.
	 */
	public static final int AFRICA_ANIMALS_START_NUMBER = 7;

	// Entities
	private TiledSprite crocodile;
	private TiledSprite lion;
	private TiledSprite rhino;
	private TiledSprite zebra;
	private TiledSprite monkey;
	private TiledSprite giraffe;
	private TiledSprite elephant;
	/**
	 * Overlay drawn over the animals while Africa is not purchased; it is attached after them, so
	 * it draws on top.
	 */
	private Sprite mShadowBackground;
	// Buy buttons
	public BuyButtonAfrica _buyitemafrica;
	public BuyButtonAllScenes _buyitemallscenes;
	// Data
	private String animalDataFromPreferences;
	private boolean mGotPurchaseAfrica;
	public boolean mGotPurchaseAfrica2;
	/**
	 * Press flag shared by all seven touch handlers: it is set on a press only when Africa is
	 * purchased, and an up event opens an animal only while it is still set.
	 */
	private boolean isClickedInAfricaButton;
	private boolean mGotPurchaseAfrica23;
	// Objects
	private AfricaAnimalPartsToPreferences _AfricaAnimalPartsToPreferences;
	private PurchaseManager mPurchaseManager;

	private MainScene _mainScene;

	private Editor _editor;

	private SharedPreferences _sharedPreferences;
	private LevelsWindowSprite mLevelsWindowSprite;
	/**
	 * Count of coloured animals found by the last preference read; it is reset in
	 * onCheckDataFromPreferences, and a count of 7 makes the final screen coloured.
	 */
	private int _animalAreBuilded;

	/**
	 * The calls keep a fixed order: the purchase flag is read before the shadow and buy button are
	 * made, because both take their visibility from it.
	 */
	public AnimalsTreeInAfricaPreGameSprite(final MainScene mainScene,
			final ResourcesManager resourcesManager, VertexBufferObjectManager vbom,
			Editor editor, SharedPreferences sharedPreferences) {
		super(GameActivity.CAMERA_WIDTH, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, resourcesManager.treeBackground_africa_region, vbom);
		Sounds.pauseMusic(5);
		_mainScene = mainScene;
		_editor = editor;
		_sharedPreferences = sharedPreferences;
		// Seeds the key with seven spaces, so setCurrentTiledIndexFromPreferences can read
		// positions 0 to 6; a space never equals a digit, so every animal starts at tile 0.
		if (_sharedPreferences.getString("animalTypeInAfrica", "").isEmpty()) {
			_editor.putString("animalTypeInAfrica", "       ");
			_editor.apply();
		}

		updatePurchasesAfrica(PurchaseManager.getInstance().isAfricaPurchased());
		// Registers this window as the purchase listener, so a completed purchase arrives at
		// onPurchaseDoneAfrica.
		PurchaseManager.getInstance().setOnPurchaseUpdate(this);
		onCreateAnimalsTree();
		createShadowBackground();
		createPurchaseButtonAfrica();
		// Runs last so it covers every child attached above; the window stays hidden until
		// slideOutWindowsSprite shows it.
		hideEntities();
	}

	/**
	 * Purchase callback: it drops the buy button and shadow, sets the purchase flag the touch
	 * handlers read, and on the levels window shows the owl, hides the chain and sets the Africa
	 * board button to tile 0.
	 */
	@Override
	public void onPurchaseDoneAfrica() {
		_buyitemafrica.setVisible(false);
		mShadowBackground.setVisible(false);
		mGotPurchaseAfrica = true;
		isClickedInAfricaButton = true;
		_mainScene.get_LevelsWindowSprite().mOwlBody.setVisible(true);
		_mainScene.get_LevelsWindowSprite().mOwlHead.setVisible(true);
		_mainScene.get_LevelsWindowSprite().mChain.setVisible(false);

		_mainScene.get_LevelsWindowSprite().mGotPurchaseAfricaLevel2 = true;
		_mainScene.get_LevelsWindowSprite()._inAfricaBoardButton.setCurrentTileIndex(0);
	}

	/**
	 * Loads the round's resources first, then builds the game window 0.1 s later on the update
	 * thread, so the new window is created only after loading has been started.
	 */
	private void onCreateFirstRoundWindowSprite(final Editor editor,
			final SharedPreferences sharedPreferences, final int animalType) {
		_mainScene.setClickedBackButton(false);
		ResourcesManager.getInstance().loadGameResources(2, animalType); // load first round
															// InAfrica resouces
		registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() { // run
																			// game
																			// after
																			// updating
																			// resources
								@Override
								public void onTimePassed(final TimerHandler pTimerHandler) {
									// Unregisters the timer so the game window is built only once.
									unregisterUpdateHandler(pTimerHandler);
									_mainScene
											.set_InAfricaGameWindowSprite(new InAfricaGameWindowSprite(
													animalType, _mainScene, _resourcesManager,
													_vbom, editor, sharedPreferences));
									_mainScene.attachChild(_mainScene
											.get_InAfricaGameWindowSprite());
									_mainScene.setNextWindowSprite(3, false, "africa");
								}
							}));
	}

	/**
	 * Rebuilds the progress helper with a fresh read of the preference string and recounts
	 * coloured animals from zero, so the count stays correct across repeated showings.
	 */
	private void onCheckDataFromPreferences(Editor editor, SharedPreferences sharedPreferences) {
		_animalAreBuilded = 0;
		animalDataFromPreferences = sharedPreferences.getString("animalTypeInAfrica", "");
		_AfricaAnimalPartsToPreferences = new AfricaAnimalPartsToPreferences(_sharedPreferences,
				_editor, 0);
		checkTiledSpriteForIndex();
	}

	/**
	 * animalType arrives as 7 + position; for example the zebra passes 10, giving position 3 for
	 * the helper.
	 */
	private void checkAnimalForFinalGame(TiledSprite entity, int animalType) {
		_AfricaAnimalPartsToPreferences.setAnimalType(animalType - AFRICA_ANIMALS_START_NUMBER);

		// if its the first round - lets start the game.
		if (_AfricaAnimalPartsToPreferences.loadLastTaskFromPreferences() != animalType
				- AFRICA_ANIMALS_START_NUMBER) {
			if (entity.getCurrentTileIndex() == 0) {
				onCreateFirstRoundWindowSprite(_editor, _sharedPreferences, animalType);
			}
		}
		// just show a final game screen with the animal
		else {
			// When the last task is this animal, the final screen opens; a grey animal gets the
			// animation, a coloured one does not.
			if (entity.getCurrentTileIndex() == 0) { // if its a black and white
														// show animal with
														// animation
				loadFinalGameScreen(animalType - AFRICA_ANIMALS_START_NUMBER, true);
			} else {
				loadFinalGameScreen(animalType - AFRICA_ANIMALS_START_NUMBER, false);
			}
		}
	}

	/**
	 * Positions 0 to 6 of the stored string map in order to crocodile, lion, rhino, zebra, monkey,
	 * giraffe and elephant.
	 */
	private void checkTiledSpriteForIndex() {
		crocodile.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(0));
		lion.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(1));
		rhino.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(2));
		zebra.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(3));
		monkey.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(4));
		giraffe.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(5));
		elephant.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(6));
	}

	/**
	 * Tile 1 (coloured) when the character at position n is the digit n, otherwise tile 0. For the
	 * string "0 2    " the crocodile and rhino get tile 1 and the count rises to 2. The string
	 * needs at least n + 1 characters, or substring throws.
	 */
	private int setCurrentTiledIndexFromPreferences(int n) {
		int index;
		if (animalDataFromPreferences.substring(n, n + 1).equals(String.valueOf(n))) {
			index = 1; // if its colored animals.
			_animalAreBuilded++;
		} else {
			index = 0; // if its NOT colored it will be 0 (going to show a Black
						// and white animal)
		}
		Log.d("PREFERENCES", " animalDataFromPreferences >>  '"
				+ animalDataFromPreferences.substring(0, 1) + "' ||   n >>  " + index);
		return index;
	}

	/**
	 * Configures the shared final screen for the given position 0..6 before switching to it.
	 */
	private void loadFinalGameScreen(int animalType, boolean isWithAnim) {
		_mainScene.getFinalGameScreenSpriteAfrica().setFinalGameShowedFromGameWindow(false);
		_mainScene.getFinalGameScreenSpriteAfrica().setAnimalType(animalType);
		_mainScene.getFinalGameScreenSpriteAfrica().setAnimalsWithAnimation(isWithAnim);
		// Coloured only when all seven positions held their digits in the last read.
		if (_animalAreBuilded == 7)
			FinalGameScreenSpriteAfrica.setColored(true);
		else
			FinalGameScreenSpriteAfrica.setColored(false);
		_mainScene.setNextWindowSprite(4, false, "africa");
	}

	/**
	 * The shadow is larger than the camera and offset by -2, so it covers the whole window edge to
	 * edge.
	 */
	private void createShadowBackground() {
		mShadowBackground = new Sprite(-2, -2, 805, 525,
				_resourcesManager.shadowBackground_region, _vbom);
		attachChild(mShadowBackground);
		mShadowBackground.setVisible(!mGotPurchaseAfrica);
	}

	private void updatePurchasesAfrica(boolean isPurchased) {
		mGotPurchaseAfrica = isPurchased;
	}

	public void updateButtonAfrica(boolean enabled) {
		this._buyitemafrica.setEnabledAfrica(enabled);
	}

	/**
	 * Attached after the shadow, so the button draws above the overlay.
	 */
	private void createPurchaseButtonAfrica() {
		_buyitemafrica = new BuyButtonAfrica(170, 70, 344, 430,
				ResourcesManager.getInstance().buybutton_region);
		attachChild(_buyitemafrica);
		_buyitemafrica.setVisible(!mGotPurchaseAfrica);

	}

	/**
	 * Each animal has the same touch handler and differs only in its position, size, texture
	 * region and the offset passed to checkAnimalForFinalGame.
	 */
	private void onCreateAnimalsTree() {

		crocodile = new TiledSprite(196, 72, 156, 132,
				_resourcesManager.animal_africa_tree_region.get(0), this._vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// A press shrinks the sprite to 0.8 only when Africa is purchased; otherwise the
				// flag stays false and the later up event is ignored.
				if (pSceneTouchEvent.isActionDown()) {
					isClickedInAfricaButton = mGotPurchaseAfrica;
					if (isClickedInAfricaButton) {
						setScale(0.8f);
					} else if (isClickedInAfricaButton = false) {
						setScale(1.0f);
					}
				} else if (pSceneTouchEvent.isActionUp() && isClickedInAfricaButton) {

					// Clears every touch area on the main scene before opening the round or final
					// screen, so no further tap reaches this window until registerTouchAreas runs
					// again.
					isClickedInAfricaButton = false;
					setScale(1.0f);
					unregisterTouchAreas();
					checkAnimalForFinalGame(this, AFRICA_ANIMALS_START_NUMBER + 0);
				}
				// A finger that moves outside the sprite cancels the press, so the following up
				// event opens nothing.
				if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				// Returning true consumes every event in the sprite's area, including the ignored
				// ones.
				return true;
			}
		};
		this.attachChild(crocodile);

		// Lion: offset 1, type 8.
		lion = new TiledSprite(460, 78, 156, 132,
				_resourcesManager.animal_africa_tree_region.get(1), this._vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isClickedInAfricaButton = mGotPurchaseAfrica;
					if (isClickedInAfricaButton) {
						setScale(0.8f);
					} else if (isClickedInAfricaButton = false) {
						setScale(1.0f);
					}
				} else if (pSceneTouchEvent.isActionUp() && isClickedInAfricaButton) {

					isClickedInAfricaButton = false;
					setScale(1.0f);
					unregisterTouchAreas();
					checkAnimalForFinalGame(this, AFRICA_ANIMALS_START_NUMBER + 1);
				}
				if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				return true;
			}
		};
		this.attachChild(lion);

		// Rhino: offset 2, type 9.
		rhino = new TiledSprite(94, 179, 156, 132,
				_resourcesManager.animal_africa_tree_region.get(2), this._vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isClickedInAfricaButton = mGotPurchaseAfrica;
					if (isClickedInAfricaButton) {
						setScale(0.8f);
					} else if (isClickedInAfricaButton = false) {
						setScale(1.0f);
					}
				} else if (pSceneTouchEvent.isActionUp() && isClickedInAfricaButton) {

					isClickedInAfricaButton = false;
					setScale(1.0f);
					unregisterTouchAreas();
					checkAnimalForFinalGame(this, AFRICA_ANIMALS_START_NUMBER + 2);
				}
				if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				return true;
			}
		};
		this.attachChild(rhino);

		// Zebra: offset 3, type 10.
		zebra = new TiledSprite(344, 200, 156, 132,
				_resourcesManager.animal_africa_tree_region.get(3), this._vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isClickedInAfricaButton = mGotPurchaseAfrica;
					if (isClickedInAfricaButton) {
						setScale(0.8f);
					} else if (isClickedInAfricaButton = false) {
						setScale(1.0f);
					}
				} else if (pSceneTouchEvent.isActionUp() && isClickedInAfricaButton) {

					isClickedInAfricaButton = false;
					setScale(1.0f);
					unregisterTouchAreas();
					checkAnimalForFinalGame(this, AFRICA_ANIMALS_START_NUMBER + 3);
				}
				if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				return true;
			}
		};
		this.attachChild(zebra);

		// Monkey: offset 4, type 11.
		monkey = new TiledSprite(572, 200, 156, 132,
				_resourcesManager.animal_africa_tree_region.get(4), this._vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isClickedInAfricaButton = mGotPurchaseAfrica;
					if (isClickedInAfricaButton) {
						setScale(0.8f);
					} else if (isClickedInAfricaButton = false) {
						setScale(1.0f);
					}
				} else if (pSceneTouchEvent.isActionUp() && isClickedInAfricaButton) {

					isClickedInAfricaButton = false;
					setScale(1.0f);
					unregisterTouchAreas();
					checkAnimalForFinalGame(this, AFRICA_ANIMALS_START_NUMBER + 4);
				}
				if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				return true;
			}
		};
		this.attachChild(monkey);

		// Giraffe: offset 5, type 12; it is taller and narrower than the other animals.
		giraffe = new TiledSprite(87, 325, 124, 176,
				_resourcesManager.animal_africa_tree_region.get(5), this._vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isClickedInAfricaButton = mGotPurchaseAfrica;
					if (isClickedInAfricaButton) {
						setScale(0.8f);
					} else if (isClickedInAfricaButton = false) {
						setScale(1.0f);
					}
				} else if (pSceneTouchEvent.isActionUp() && isClickedInAfricaButton) {

					isClickedInAfricaButton = false;
					setScale(1.0f);
					unregisterTouchAreas();
					checkAnimalForFinalGame(this, AFRICA_ANIMALS_START_NUMBER + 5);
				}
				if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				return true;
			}
		};
		this.attachChild(giraffe);

		// Elephant: offset 6, type 13.
		elephant = new TiledSprite(558, 355, 156, 132,
				_resourcesManager.animal_africa_tree_region.get(6), this._vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isClickedInAfricaButton = mGotPurchaseAfrica;
					if (isClickedInAfricaButton) {
						setScale(0.8f);
					} else if (isClickedInAfricaButton = false) {
						setScale(1.0f);
					}
				} else if (pSceneTouchEvent.isActionUp() && isClickedInAfricaButton) {

					isClickedInAfricaButton = false;
					setScale(1.0f);
					unregisterTouchAreas();
					checkAnimalForFinalGame(this, AFRICA_ANIMALS_START_NUMBER + 6);
				}
				if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
					isClickedInAfricaButton = false;
					setScale(1.0f);
				}
				return true;
			}
		};
		this.attachChild(elephant);

	}

	/**
	 * Places the text at the sprite's centre minus the text's scale centre; for a 200 by 100
	 * sprite and a scale centre of (30, 10) the text goes to (70, 40).
	 */
	@Override
	protected void setTextToParentsCenter(Text entity, Sprite sprite) {
		entity.setPosition(sprite.getWidth() / 2 - entity.getScaleCenterX(), sprite.getHeight() / 2
				- entity.getScaleCenterY());
	}

	/**
	 * The seven animals and the buy button are registered on the main scene, not on this window,
	 * which is why unregistering clears the scene.
	 */
	@Override
	protected void registerTouchAreas() {
		_mainScene.registerTouchArea(crocodile);
		_mainScene.registerTouchArea(lion);
		_mainScene.registerTouchArea(rhino);
		_mainScene.registerTouchArea(zebra);
		_mainScene.registerTouchArea(monkey);
		_mainScene.registerTouchArea(giraffe);
		_mainScene.registerTouchArea(elephant);
		_mainScene.registerTouchArea(_buyitemafrica);
	}

	/**
	 * This removes all touch areas from the main scene, including those of other windows.
	 */
	@Override
	protected void unregisterTouchAreas() {
		_mainScene.clearTouchAreas();
	}

	/**
	 * Culls and freezes each direct child so the hidden window costs neither drawing nor updates.
	 */
	@Override
	protected void hideEntities() {
		for (int i = 0; i < this.getChildCount(); i++) {
			this.getChildByIndex(i).setCullingEnabled(true);
			this.getChildByIndex(i).setIgnoreUpdate(true);
		}
		// The window itself is only culled, not frozen, so its own slide modifiers and timer
		// handlers keep running.
		this.setCullingEnabled(true);

	}

	/**
	 * Reverses hideEntities and then re-reads the progress string, so the tiles show the latest
	 * results each time the window appears.
	 */
	@Override
	protected void showEntities() {
		for (int i = 0; i < this.getChildCount(); i++) {
			this.getChildByIndex(i).setCullingEnabled(false);
			this.getChildByIndex(i).setIgnoreUpdate(false);
		}
		this.setCullingEnabled(false);
		onCheckDataFromPreferences(_editor, _sharedPreferences);
	}

	/**
	 * Touch areas and entities are enabled when the slide starts, not when it ends, so the window
	 * responds while it moves in.
	 */
	@Override
	public void slideOutWindowsSprite(float from, float to) {
		this.registerEntityModifier(new MoveXModifier(0.5f, from, to) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				setAutoUnregisterWhenFinished(true);
				registerTouchAreas();
				showEntities();
				_mainScene.setClickedBackButton(true);
				super.onModifierStarted(pItem);
			}
		});
	}

	/**
	 * Entities are hidden only after the slide finishes, so the window stays visible while it
	 * moves away.
	 */
	@Override
	public void slideInWindowsSprite(float from, float to) {
		this.registerEntityModifier(new MoveXModifier(0.5f, from, to) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				setAutoUnregisterWhenFinished(true);
				hideEntities();
				super.onModifierFinished(pItem);

			}
		});
	}
}
