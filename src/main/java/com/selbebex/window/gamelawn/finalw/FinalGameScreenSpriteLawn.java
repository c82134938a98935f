/*
 * Full-screen sprite for the lawn's final screen. It starts just off the right edge and slides in
 * and out horizontally. The constructor adds a hidden colored overlay as child 0, then seven
 * animal sprites placed from a fixed coordinate table, then hides them all. fadeOutScreen slides
 * the screen in, shows the overlay according to the static colored flag and a stored preference,
 * and pops in each animal whose digit appears in the "animalTypeAtLawn" preference. fadeInScreen
 * slides it back out and hides the children. The colored flag and the overlay are static, so every
 * instance shares them.
 */
package com.selbebex.window.gamelawn.finalw;

import android.content.SharedPreferences;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.scene.main.MainScene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FinalGameScreenSpriteLawn extends Sprite {

	private MainScene _mainScene;
	private ResourcesManager _resourceManager;
	/**
	 * Static and set through setColored; it must be set before fadeOutScreen runs for the overlay
	 * to appear.
	 */
	private static boolean _isColored;
	/**
	 * Static and replaced on each construction, so getColoredSprite returns the overlay of the
	 * most recently built instance.
	 */
	private static Sprite coloredSprite;
	
	private ArrayList<Sprite> animalsList;
	private ActiveAnimalsPositions activeAnimalsPositions;
	private HashMap<Integer, ActiveAnimalsPositions> animalsPositionList;

	private boolean isFinalGameShowedFromGameWindow = false;
	
	private SharedPreferences _sharedPreferences;
	public static final String APP_PREF_COLORED_SCREEN_LAWN = "colored lawn screen";
	
	public FinalGameScreenSpriteLawn(MainScene mainScene,
			ResourcesManager resourcesManager, VertexBufferObjectManager vbom, SharedPreferences sharedPreferences) {
		// X starts at CAMERA_WIDTH, so the sprite begins just right of the visible area until
		// fadeOutScreen moves it to 0.
		super(GameActivity.CAMERA_WIDTH, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, resourcesManager.finalGameBackground_lawn_region, vbom);

		_mainScene = mainScene;
		_resourceManager = resourcesManager;
		_sharedPreferences = sharedPreferences;
		setCullingEnabled(true);
		
		// Order matters: the overlay must be child 0 because hideEntities and showEntities treat
		// the first child apart from the rest, and the positions must exist before createAnimals
		// reads them.
		onCreateColoredFonSprite();
		addPositionsEachAnimal();
		createAnimals();
		hideEntities();
	}
	
	private void onCreateColoredFonSprite() {
		coloredSprite = new Sprite(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, _resourceManager.finalGameBackground_lawn_Colored_region, _resourceManager.vbom);	
		coloredSprite.setAlpha(0);
		coloredSprite.setVisible(false);
		this.attachChild(coloredSprite);
	}
	
	private void checkForColorShading(){
		// If the preference is already set by an earlier colored showing, the overlay appears
		// fully opaque at once; on the first colored showing it fades from alpha 0 to 1 over 3
		// seconds. When the flag is false, the overlay is left untouched.
		if(_isColored && !_sharedPreferences.getString(APP_PREF_COLORED_SCREEN_LAWN, "").isEmpty()){			
			Log.d("COLORED", "colored = true");
			coloredSprite.setAlpha(1);
			coloredSprite.setVisible(true);
		}else if(_isColored && _sharedPreferences.getString(APP_PREF_COLORED_SCREEN_LAWN, "").isEmpty()){
			coloredSprite.setVisible(true);
			coloredSprite.registerEntityModifier(new AlphaModifier(3f, 0, 1) {		
				protected void onModifierFinished(final IEntity pItem) {
					setAutoUnregisterWhenFinished(true);
					Log.d("COLORED", "colored = false");
					super.onModifierFinished(pItem);
				}
			});
		}	
	}

	private void createAnimals() {
		animalsList = new ArrayList<Sprite>();
		// Index i ties together the position entry, the texture in
		// activeAnimalListForFinalGameScreen and the preference digit. Both collections need
		// entries 0 to 6.
		for (int i = 0; i < 7; i++) {
			activeAnimalsPositions = animalsPositionList.get(i);
			animalsList.add(i, new Sprite(activeAnimalsPositions.getAnimalXPosition(),
							activeAnimalsPositions.getAnimalYPosition(), 
							_resourceManager.activeAnimalListForFinalGameScreen.get(i),
							_resourceManager.vbom));
			checkForScaleType(i);
			this.attachChild(animalsList.get(i));
		}
	}

	/**
	 * Shrinks each animal by device type; for example, a 100x100 texture becomes 78.3x73 on a
	 * handset and 39.3x36.8 otherwise.
	 */
	private void checkForScaleType(int i){
		if(ResourcesManager.getInstance().deviceType.equals("handset")){
			animalsList.get(i).setWidth(animalsList.get(i).getWidth() * 0.783f);
			animalsList.get(i).setHeight(animalsList.get(i).getHeight() * 0.73f);
		}else{
			animalsList.get(i).setWidth(animalsList.get(i).getWidth() * 0.393f);
			animalsList.get(i).setHeight(animalsList.get(i).getHeight() * 0.368f);
		}	
	}
	
	
	/**
	 * Coordinates are relative to this sprite, because the animals are attached as its children.
	 */
	private void addPositionsEachAnimal() {
		animalsPositionList = new HashMap<Integer, FinalGameScreenSpriteLawn.ActiveAnimalsPositions>();
		animalsPositionList.put(0, new ActiveAnimalsPositions(42, 123));
		animalsPositionList.put(1, new ActiveAnimalsPositions(50, 333));
		animalsPositionList.put(2, new ActiveAnimalsPositions(553, 195));
		animalsPositionList.put(3, new ActiveAnimalsPositions(207, 360));
		animalsPositionList.put(4, new ActiveAnimalsPositions(329, 8));
		animalsPositionList.put(5, new ActiveAnimalsPositions(387, 2));
		animalsPositionList.put(6, new ActiveAnimalsPositions(435, 180));
	}
	
	public class ActiveAnimalsPositions {
		private float x, y;
	
		public ActiveAnimalsPositions(float pX, float pY) {
			x = pX;
			y = pY;
		}
		public float getAnimalXPosition() {
			return x;
		}
		public float getAnimalYPosition() {
			return y;
		}
	}
	
	/**
	 * The preference string needs at least seven characters. Character i must equal digit i for
	 * animal i to show, so "0 2    " shows animals 0 and 2. With showWithAnimation false, no
	 * animal is shown.
	 */
	public void showActiveAnimals(boolean showWithAnimation) {
		this.setCullingEnabled(false);
		String animalDataFromPreferences = _sharedPreferences.getString("animalTypeAtLawn", "");
		for (int i = 0; i < 7; i++) {
			if (animalDataFromPreferences.substring(i, i + 1).equals(String.valueOf(i))) {
				if (showWithAnimation)
					showAnimalWithAnimation(animalsList.get(i));
			}
		}
		// Records that the overlay has been shown, so the next checkForColorShading makes it
		// opaque immediately instead of fading it in.
		if(_isColored)
			_sharedPreferences.edit().putString(APP_PREF_COLORED_SCREEN_LAWN, "colored").apply();
	}
	
	private void showAnimalWithAnimation(Sprite animal) {
		// The first 0.3 s step holds scale at 0 as a delay. The second grows the animal from 0 to
		// 1 over 1 s around its center.
		animal.registerEntityModifier(new SequenceEntityModifier(
				new ScaleAtModifier(0.3f, 0, 0, animal.getWidth()/2, animal.getHeight()/2),
				new ScaleAtModifier(1, 0, 1, animal.getWidth()/2, animal.getHeight()/2)){
			     protected void onModifierStarted(final IEntity pItem) {
			    	 setAutoUnregisterWhenFinished(true);
			    	 super.onModifierStarted(pItem);
				 }
			});
	}
	
	/**
	 * Back-button handling is switched off until the slide ends. Animals are scaled to 0 before
	 * showEntities so they do not flash at full size. Music track 0 is paused and track 1 played.
	 */
	public void fadeOutScreen() {
		_mainScene.setClickedBackButton(false);
		setAllChildsScaleToZero();
		showEntities();
		checkForColorShading();
		Sounds.pauseMusic(0);
		Sounds.playMusic(1);
		registerEntityModifier(new MoveXModifier(0.35f, GameActivity.CAMERA_WIDTH, 0) {
			protected void onModifierFinished(final IEntity pItem) {		
				setAutoUnregisterWhenFinished(true);	
				showActiveAnimals(true);			
				// When opened from the game window, that window is destroyed. This sprite's
				// z-index is then raised above the scene's child count, and the scene is re-sorted
				// so it draws on top.
				if (isFinalGameShowedFromGameWindow) {
					_mainScene.get_AtLawnGameWindowSprite().destroyWindow();
					Sounds.pauseMusic(5);
					FinalGameScreenSpriteLawn.this.setZIndex(_mainScene.getChildCount() + 1);
					_mainScene.sortChildren();						
				}		
				_mainScene.setClickedBackButton(true);
				super.onModifierFinished(pItem);				
			}	
		});
	}
	
	/**
	 * Clears the game-window flag, then slides back to x = CAMERA_WIDTH over 0.35 s and hides the
	 * children once the move ends.
	 */
	public void fadeInScreen() {
		isFinalGameShowedFromGameWindow = false;
		registerEntityModifier(new MoveXModifier(0.35f, 0, GameActivity.CAMERA_WIDTH) {
			protected void onModifierFinished(final IEntity pItem) {
				setAutoUnregisterWhenFinished(true);
				_mainScene.setClickedBackButton(true);
				hideEntities();
				super.onModifierFinished(pItem);
			}
		});
	}

	private void hideEntities() {	
		// Starts at 1 to skip the overlay at index 0. The overlay is only culled and keeps its
		// scale and alpha.
		for(int i = 1; i < this.getChildCount(); i++){
			this.getChildByIndex(i).setScale(0);
			this.getChildByIndex(i).setCullingEnabled(true);
			this.getChildByIndex(i).setIgnoreUpdate(true);
		}
		this.getFirstChild().setCullingEnabled(true);
		this.setCullingEnabled(true);
	}
	
	private void showEntities() {
		for(int i = 1; i < this.getChildCount(); i++){
			this.getChildByIndex(i).setCullingEnabled(false);
			this.getChildByIndex(i).setIgnoreUpdate(false);
		}
		this.getFirstChild().setCullingEnabled(false);
		this.setCullingEnabled(false);	
	}
	
	public boolean isFinalGameShowedFromGameWindow() {
		return isFinalGameShowedFromGameWindow;
	}
	
	public static void setColored(boolean colored){
		_isColored = colored;
	}

	public void setFinalGameShowedFromGameWindow(boolean _isFinalGameShowedFromGame) {
		isFinalGameShowedFromGameWindow = _isFinalGameShowedFromGame;
	}
	
	/**
	 * clearEntityModifiers stops any pop-in still running from an earlier showing before the scale
	 * is reset.
	 */
	private void setAllChildsScaleToZero() {
		for (int i = 0; i < 7; i++) {
			animalsList.get(i).clearEntityModifiers();
			animalsList.get(i).setScale(0);
		}
	}
	
	public static Sprite getColoredSprite(){
		return coloredSprite;
	}
}
