/*
 * Builds and drives the farm's final screen: a camera-sized sprite that slides in from the right
 * and holds seven slots, each with a parent animal, a colored stump, an animal-with-kids sprite
 * and a tappable note. The constructor fills a key-to-position map and has HidedAnimalParent,
 * HardNotes and AnimalParentFarm build sprites into four shared lists indexed by slot; it then
 * attaches those sprites and puts them to sleep. fadeOutScreen wakes the sprites and slides the
 * screen in, and showAnimalsWithKids then restores saved slots from the animalTypeOnTheFarm
 * preference and, when animation is on, blinks slots that are still hidden. fadeInScreen slides
 * the screen back out, and a static flag with a static background sprite controls a one-time color
 * fade recorded in preferences.
 */
package com.selbebex.window.gamefarm.finalw;

import android.content.SharedPreferences;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FinalGameScreenSpriteFarm extends  Sprite {
	
	/**
	 * Static, so one value is shared by every instance; it is set through setColored and read by
	 * checkForColorShading.
	 */
	private static boolean _isColored;
	/**
	 * Static and replaced each time an instance is built; getColoredSprite hands out whichever one
	 * was built last.
	 */
	private static Sprite coloredSprite;
	/**
	 * Preference key whose stored string stays empty until the colored state has been shown once.
	 */
	public  static final String APP_PREF_COLORED_SCREEN_FARM = "colored farm screen";
	
	private MainScene _mainScene;
    private ResourcesManager _resourceManager;
    private HidedAnimalParent _hidedAnimalParent;
    private AnimalParentFarm _animalParent;
    private HardNotes _hardNotes;
    private SharedPreferences _sharedPreferences;
    private SharedPreferences.Editor _editor;
    private boolean _isAnimalWithAnimation;
    
    // final game window from tree window flag
    private boolean isFinalGameShowedFromGameWindow = false;
    
    /**
     * Keys 0-6 hold animal-with-kids positions, 7-13 note positions and 14-20 stump positions, so
     * slot i uses keys i, i + 7 and i + 14. It is protected so HidedAnimalParent can read it.
     */
    protected HashMap<Integer, ActiveAnimalsPositions> animalsPositionList ;
    private ActiveAnimalsPositions activeAnimalsPositions;
	/**
	 * The helper classes fill these lists in slot order, so index i in each list belongs to the
	 * same animal slot.
	 */
	private ArrayList<TiledSprite> _animalParentSpritesList;
	private ArrayList<TiledSprite> _animalsWithKidsList;
	/**
	 * Index of the current slot, from 0 to 6; the getCurrent accessors use it directly as a list
	 * index.
	 */
	private int _animalType;
	private ArrayList<Sprite> _stumpColoredSpriteList;
	private ArrayList<Sprite> _notesSpritesList;
	
	public FinalGameScreenSpriteFarm(MainScene pMainScene, ResourcesManager pResourceManager, VertexBufferObjectManager pVBOM,
			SharedPreferences sharedPreferences, SharedPreferences.Editor editor) {
		// Starts at x = CAMERA_WIDTH, just off the right edge; the MoveXModifiers slide the screen
		// between there and 0.
		super(GameActivity.CAMERA_WIDTH, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, pResourceManager.finalGameBackground_farm_region, pVBOM);
		
		this._mainScene = pMainScene;
		this._resourceManager = pResourceManager;
		this._sharedPreferences = sharedPreferences;
		this._editor = editor;
		
		this.setCullingEnabled(true);
		
		// Order matters: the background is attached first, so it comes before the slot sprites in
		// the child list. The position map must exist before createAnimalsAndNotes reads it, and
		// hideEntities runs last, over all children.
		onCreateColoredFonSprite();
		addPositionsEachAnimal();
		createAnimalsAndNotes();
		
		hideEntities();
	}
	
private void onCreateColoredFonSprite() {
		
		// Covers the whole camera and is attached at alpha 0 and invisible; checkForColorShading
		// reveals it.
		coloredSprite = new Sprite(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, _resourceManager.treeBackground_farm_region, _resourceManager.vbom);
		coloredSprite.setAlpha(0);
		coloredSprite.setVisible(false);
		this.attachChild(coloredSprite);
	}

/**
 * Reveals the colored background only while the colored flag is set: at once if the preference
 * already records it, otherwise with a 3-second fade from alpha 0 to 1. The preference is written
 * afterwards, so the fade plays once and later calls show the background immediately.
 */
protected void checkForColorShading() {
		
		// already came back to primary state
		if(_isColored && !_sharedPreferences.getString(APP_PREF_COLORED_SCREEN_FARM, "").isEmpty()){
			
			Log.d("COLORED", "colored = true");
			
			coloredSprite.setAlpha(1);
			coloredSprite.setVisible(true);
			
		} else if(_isColored && _sharedPreferences.getString(APP_PREF_COLORED_SCREEN_FARM, "").isEmpty()){
			
			coloredSprite.setVisible(true);
			
			coloredSprite.registerEntityModifier(new AlphaModifier(3f, 0, 1){
				
				@Override
				protected void onModifierFinished(IEntity pItem) {
					
					setAutoUnregisterWhenFinished(true);
					
					Log.d("COLORED", "colored = false");
					
					super.onModifierFinished(pItem);
				}				
			});			
		}		
		if(_isColored) {
			// apply writes to disk asynchronously but updates the in-memory value at once, so the
			// next getString already sees the mark.
			_sharedPreferences.edit().putString(APP_PREF_COLORED_SCREEN_FARM, "colored").apply();
		}
	}
	
	/**
	 * Creates the seven slots and attaches their sprites, then hides all stumps and families and
	 * runs showAnimalsWithKids, which restores the saved slots.
	 */
	private void createAnimalsAndNotes() {
		
		_stumpColoredSpriteList = new ArrayList<Sprite>();
		_animalsWithKidsList = new ArrayList<TiledSprite>();
		_notesSpritesList = new ArrayList<Sprite>();
		_animalParentSpritesList = new ArrayList<TiledSprite>();
		
		_hidedAnimalParent = new HidedAnimalParent(_resourceManager, this, _animalsWithKidsList, _stumpColoredSpriteList);
		_hardNotes = new HardNotes(_resourceManager, _mainScene, _notesSpritesList);
		_animalParent = new AnimalParentFarm(_resourceManager, this, _mainScene, _animalParentSpritesList);		
	
		// Each helper inserts at index i, so the loop must run in ascending order; slot i's note
		// takes its position from key i + 7.
		for (int i = 0; i < 7; i++) {
			
			_hidedAnimalParent.onCreateAnimalsWithKidsSprites(activeAnimalsPositions, i);
			activeAnimalsPositions =  animalsPositionList.get(i + 7);
			_hardNotes.onCreateHardNoteSprites(activeAnimalsPositions,i);
			_animalParent.onCreateAnimalParents(i);
			
			// Must run after slot i's note and stump exist, because it reads both from the lists.
			checkForScaleType(i);		
			
			attachChild(_animalParentSpritesList.get(i));
			attachChild(_stumpColoredSpriteList.get(i));
			attachChild(_animalsWithKidsList.get(i));
			attachChild(_notesSpritesList.get(i));
						
			// set entity indexing
			_animalParentSpritesList.get(i).setZIndex(0);
			_stumpColoredSpriteList.get(i).setZIndex(1);
			_animalsWithKidsList.get(i).setZIndex(1);
			_notesSpritesList.get(i).setZIndex(2);
			
			// Sorting by z-index puts parents (0) behind stumps and families (1), with notes (2)
			// on top.
			sortChildren();
		}
			// hide them all; getDataFromPreferences shows the saved ones
			_hidedAnimalParent.hideAllStumpsAndAnimalsWithKids();
			// show animals with kids
			showAnimalsWithKids();
		}
	
	 /**
     * add positions for animals 
     */
    private void addPositionsEachAnimal(){
    	
    	// The keys follow the 0-6 / 7-13 / 14-20 layout described at the field, and the
    	// coordinates are relative to this sprite because the slot sprites are its children.
    	animalsPositionList = new HashMap<Integer, ActiveAnimalsPositions>();
    	
    	// animals with kids positions
    	animalsPositionList.put(0, new ActiveAnimalsPositions(126, 20));    	
    	animalsPositionList.put(1, new ActiveAnimalsPositions(520, 26));    	
    	animalsPositionList.put(2, new ActiveAnimalsPositions(42, 200));    	
    	animalsPositionList.put(3, new ActiveAnimalsPositions(313, 145));
    	animalsPositionList.put(4, new ActiveAnimalsPositions(624, 184));
    	animalsPositionList.put(5, new ActiveAnimalsPositions(124, 324));
    	animalsPositionList.put(6, new ActiveAnimalsPositions(500, 332));
    	
    	
    	// animals notes positions   
    	animalsPositionList.put(7, new ActiveAnimalsPositions(93, 131));
    	animalsPositionList.put(8, new ActiveAnimalsPositions(490, 118));    	
    	animalsPositionList.put(9, new ActiveAnimalsPositions(23, 308));    	
    	animalsPositionList.put(10, new ActiveAnimalsPositions(312, 255));
    	animalsPositionList.put(11, new ActiveAnimalsPositions(590, 278));
    	animalsPositionList.put(12, new ActiveAnimalsPositions(122, 445));
    	animalsPositionList.put(13, new ActiveAnimalsPositions(512, 433));
    	
    	
    	// stumps colored
    	animalsPositionList.put(14, new ActiveAnimalsPositions(102, 148)); 
    	animalsPositionList.put(15, new ActiveAnimalsPositions(496, 150));    	
    	animalsPositionList.put(16, new ActiveAnimalsPositions(13, 317));    	
    	animalsPositionList.put(17, new ActiveAnimalsPositions(305, 267));
    	animalsPositionList.put(18, new ActiveAnimalsPositions(580, 310));
    	animalsPositionList.put(19, new ActiveAnimalsPositions(109, 454));
    	animalsPositionList.put(20, new ActiveAnimalsPositions(488, 454));
    }
    
	
	/**
	 * Shrinks slot count's note and stump in place by fixed factors: one pair for handset devices
	 * and a smaller pair for everything else. For example, a 100 x 100 note becomes 78.3 x 73 on a
	 * handset and 39.3 x 36.8 elsewhere. It is applied once per slot at creation, since calling it
	 * again would shrink the sprites further.
	 */
	private void checkForScaleType(int count) {
	    	
	    	if(ResourcesManager.getInstance().deviceType=="handset"){
	    		
	    		_notesSpritesList.get(count).setWidth(_notesSpritesList.get(count).getWidth() * 0.783f);
	    		_notesSpritesList.get(count).setHeight(_notesSpritesList.get(count).getHeight() * 0.730f);
	    		_stumpColoredSpriteList.get(count).setWidth(_stumpColoredSpriteList.get(count).getWidth() * 0.783f);
	    		_stumpColoredSpriteList.get(count).setHeight(_stumpColoredSpriteList.get(count).getHeight() * 0.730f);
	    		
	    	} else {
	    		
	    		_notesSpritesList.get(count).setWidth(_notesSpritesList.get(count).getWidth() * 0.393f);
	    		_notesSpritesList.get(count).setHeight(_notesSpritesList.get(count).getHeight() * 0.368f);
	    		_stumpColoredSpriteList.get(count).setWidth(_stumpColoredSpriteList.get(count).getWidth() * 0.393f);
	    		_stumpColoredSpriteList.get(count).setHeight(_stumpColoredSpriteList.get(count).getHeight() * 0.368f);
	    	}
	    }

	// show all animals with kids
	public void showAnimalsWithKids() {		
		
		// disable culling
		setCullingEnabled(false);
		// get from preferences
		getDataFromPreferences();
		
		// The flag is set through setAnimalsWithAnimation. When it is false, the shuffle, the
		// blink queue and the parent animal are skipped.
		if(_isAnimalWithAnimation){
			/*===================================
			*ANIMAL WITH KIDS BEHAVIOUR
			===================================*/
			
			_hidedAnimalParent.mixRandomlyAnimalsWithKids();
			
			// One-shot 0.35 s delay after the shuffle. The callback unregisters its own handler so
			// it fires only once, then starts the blink queue from the last shuffled position,
			// index 6.
			registerUpdateHandler(new TimerHandler(0.35f, new ITimerCallback() {
				
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					
					unregisterUpdateHandler(pTimerHandler);
					_hidedAnimalParent.showAnimalsWithKidsWithQueue(6);
				}
			}));
			
			
			/*===================================
			*ANIMAL BEHAVIOUR
			===================================*/
			
			_animalParent.showCurrentParentAnimal(_animalType, _hidedAnimalParent.getHidedAnimalCount());
		}
		
		// Runs whether or not animation is on, so the notes become tappable every time the screen
		// is shown.
		_hardNotes.registerNotesClickRegion();	
	}
	
	/**
	 * Wakes all children and applies any color state, then slides the screen from x = CAMERA_WIDTH
	 * to 0 over 0.35 s; everything else waits until the slide ends.
	 */
	public void fadeOutScreen() {
		
		showEntities();
		checkForColorShading();
		
		this.registerEntityModifier(new MoveXModifier(0.35f, GameActivity.CAMERA_WIDTH, 0){
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				
				setAutoUnregisterWhenFinished(true);
				
				// The closed flag must be cleared before showAnimalsWithKids, otherwise the blink
				// queue returns at its first step.
				_hidedAnimalParent.setFinalWindowClosed(false);
				// show animals with kids animation
				showAnimalsWithKids();
				
				// When the screen was opened from the game window, that window is destroyed and
				// this screen is raised above every scene child (z-index = child count + 1) before
				// the scene re-sorts.
				if(isFinalGameShowedFromGameWindow){
				
					_mainScene.get_OnTheFarmGameWindowSprite().destroyWindow();
					setZIndex(_mainScene.getChildCount() + 1);
					_mainScene.sortChildren();
				}			
				
				_mainScene.setClickedBackButton(true);
				super.onModifierFinished(pItem);
			}
		});
	}
	
	/**
	 * Reverses fadeOutScreen. It marks the window closed first, so a running blink chain stops at
	 * its next step, then hides the current parent and clears the from-game-window flag. It slides
	 * to x = CAMERA_WIDTH and only puts the children to sleep once the slide has finished.
	 */
	public void fadeInScreen() {
		
		_hidedAnimalParent.setFinalWindowClosed(true);
		
		_animalParent.hideCurrentParentAnimal(_animalType);
		
		isFinalGameShowedFromGameWindow = false;
		
		this.registerEntityModifier(new MoveXModifier(0.35f, 0, GameActivity.CAMERA_WIDTH){
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				
				setAutoUnregisterWhenFinished(true);
				
				hideEntities();
				
				_mainScene.setClickedBackButton(true);
				super.onModifierFinished(pItem);
			}
		});
	}
	
	/**
	 * Turns on culling and stops updates for every child except index 0. That child only gets
	 * culling, so it keeps receiving updates. Family sprites that ignore updates do not check the
	 * completion flag in HidedAnimalParent until they are woken.
	 */
	private void hideEntities() {
    	
    	for(int i = 1; i < this.getChildCount(); i++){
    		
    		this.getChildByIndex(i).setCullingEnabled(true);
    		this.getChildByIndex(i).setIgnoreUpdate(true);
    	}
    	
    	this.getFirstChild().setCullingEnabled(true);
    	this.setCullingEnabled(true);
    }
	
	/**
	 * Undoes hideEntities; it must run before the slide-in so the children animate and react to
	 * the completion flag.
	 */
	private void showEntities() {
    	
    	for(int i = 1; i < this.getChildCount(); i++){
    		
    		this.getChildByIndex(i).setCullingEnabled(false);
    		this.getChildByIndex(i).setIgnoreUpdate(false);
    	}
    	
    	this.getFirstChild().setCullingEnabled(false);
    	this.setCullingEnabled(false);
    }
	
	/**
	 * Marks slot count as saved by writing the digit count at character position count of the
	 * animalTypeOnTheFarm string. For example, count 3 turns "xxxxxxx" into "xxx3xxx". The stored
	 * string must be at least count + 1 characters long, or substring throws.
	 */
	protected void saveDataToPreferences(int count) {
		
		String strOnTheFarm = _sharedPreferences.getString("animalTypeOnTheFarm", "");
		String updatedStrOnTheFarm = strOnTheFarm.substring(0,count) + count + strOnTheFarm.substring(count+1);
		_editor.putString("animalTypeOnTheFarm", updatedStrOnTheFarm);
    	_editor.apply();
    	
    	Log.d("PREFERENCES", ">>>>>>>>>>>   " + _sharedPreferences.getString("animalTypeOnTheFarm", ""));
	}
	
	/**
	 * Reveals the stump and family of every slot i whose character i equals the digit i, which is
	 * the mark saveDataToPreferences writes. The stored string needs at least seven characters.
	 */
	protected void getDataFromPreferences(){
		
		for(int i = 0; i < 7; i++) {
			
			if(_sharedPreferences.getString("animalTypeOnTheFarm", "").substring(i, i+1).equals(String.valueOf(i))){
		    				    		
				_stumpColoredSpriteList.get(i).setAlpha(1);
				_stumpColoredSpriteList.get(i).setCullingEnabled(false);
				
				_animalsWithKidsList.get(i).setAlpha(1);
				_animalsWithKidsList.get(i).setCullingEnabled(false);
	    		
	    	}		
		}
	}
	
	/**
	 * Resets the helpers' static state. The HidedAnimalParent part needs an instance to have been
	 * built first, because its static lists are assigned in that class's constructor.
	 */
	public static void refreshFinalFarmAnimals() {
		
		AnimalParentFarm.setParentAnimalToPreviousPosition();
		HidedAnimalParent.setToPreviousFinalFarmAnimals();
	}

	public boolean isFinalGameShowedFromGameWindow() {
		return isFinalGameShowedFromGameWindow;
	}	
	
	public static void setColored(boolean colored) {
		_isColored = colored;
	}
	
	public void setAnimalType(int type) {
		this._animalType = type;
	} 
	
	public void setFinalGameShowedFromGameWindow(boolean showedFromGameWindow) {
		this.isFinalGameShowedFromGameWindow = showedFromGameWindow;
	}
	
	// current animal's sprites
	protected Sprite getCurrentAnimalParent(){
		// These accessors index the slot lists with _animalType, so it must be set to a value from
		// 0 to 6 through setAnimalType before they are called.
		return _animalParentSpritesList.get(_animalType);				
	}
	
	protected Sprite getCurrentAnimalWithKids(){
		return _animalsWithKidsList.get(_animalType);						
	}
	
	protected Sprite getCurrentStumpColored(){
		return _stumpColoredSpriteList.get(_animalType);						
	}
	
	protected HidedAnimalParent getHidedAnimalParent(){
		return _hidedAnimalParent;						
	}
	
	public int getAnimalType(){
		return _animalType;
	}
	
	/**
	 * When this is false, showAnimalsWithKids only restores saved slots and registers the notes.
	 */
	public void setAnimalsWithAnimation(boolean isAnimated) {
		this._isAnimalWithAnimation = isAnimated;
	}
	
	public static Sprite getColoredSprite() {
		return coloredSprite;
	}
	
	/**
     *  animals positions on final game screen
     */
    public class ActiveAnimalsPositions {
		
    	/**
    	 * A fixed x, y pair. Because this is an inner, non-static class, its instances are created
    	 * through an enclosing screen.
    	 */
    	private float x;
    	private float y;
    			
		public ActiveAnimalsPositions(float x, float y){					
			this.x = x;
			this.y = y;					
		}
		
		
		public float getAnimalXPosition(){
		
			return x;
		}

		public float getAnimalYPosition(){
		
			return y;
		}
	}
}
