/*
 * Shows the lawn tree window: seven animal tiles (bee, frog, turtle, fish, squirrle, bird, duck)
 * drawn on a tree background, with a rotating sun, five bobbing acorns and an owl whose head nods.
 * Progress is read from the "animalTypeAtLawn" preference string, where position n holding digit n
 * marks animal n as built; each animal's tile index is set from that string each time the window
 * is shown. Tapping an animal that is not yet built loads its game window; tapping a built one
 * opens the final screen, in colour only once all seven are built. Slide-out shows the window and
 * registers touch, and slide-in hides it once the move ends.
 */
package com.selbebex.window.animalstree;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.BaseWindowSprite;
import com.selbebex.window.gamelawn.AtLawnGameWindowSprite;
import com.selbebex.window.gamelawn.finalw.FinalGameScreenSpriteLawn;
import com.selbebex.window.menu.btns.MoveButton;
import com.selbebex.window.menu.btns.RotateButton;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimalsTreeAtLawnPreGameSprite extends BaseWindowSprite{

	// ---------------//
	// Declaration	 //
	// --------------//
	
	private MainScene _mainScene;
	/**
	 * Read for progress in the constructor and on every show; the editor is only written by the
	 * constructor here and is handed on to the game windows this one creates.
	 */
	private SharedPreferences _sharedPreferences;
	private SharedPreferences.Editor _editor;

	/**
	 * Last progress string read; must be at least seven characters, because each animal index 0 to
	 * 6 takes one character.
	 */
	private String animalDataFromPreferences;
	/**
	 * Count of built animals, reset to 0 and recounted on each show; loadFinalGameScreen compares
	 * it with 7.
	 */
	private int animalAreBuilded;
	
	/**
	 * One press flag shared by all seven animals: set on touch down, cleared on touch up or when
	 * the finger leaves the tile, so only a press released inside a tile counts as a tap.
	 */
	private boolean isClickedatLawnButton;
	
	// Animals
	private TiledSprite bee;
	private TiledSprite frog;
	private TiledSprite fish;
	private TiledSprite turtle;
	private TiledSprite bird;
	private TiledSprite duck;
	private TiledSprite squirrle;

	private RotateButton _sunRotate;
	private MoveButton _acornButton1;
	private MoveButton _acornButton2;
	private MoveButton _acornButton3;
	private MoveButton _acornButton4;
	private MoveButton _acornButton5;
	
	// ---------------//
	// Constructors	 //
	// --------------//
	
	public AnimalsTreeAtLawnPreGameSprite(MainScene mainScene, ResourcesManager mResourcesManager, VertexBufferObjectManager vbom, final SharedPreferences.Editor editor, final SharedPreferences sharedPreferences){
		// Starts at x = CAMERA_WIDTH, one screen to the right, so the window begins off screen
		// until a slide moves it in.
		super(GameActivity.CAMERA_WIDTH, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, mResourcesManager.treeBackground_lawn_region, vbom);
		
		_mainScene = mainScene;
		_editor = editor;
		_sharedPreferences = sharedPreferences;
		
		// Seeds seven spaces on first run so the substring calls in
		// setCurrentTiledIndexFromPreferences never go past the end; a space never equals a digit,
		// so every animal starts unbuilt. A non-empty string shorter than seven is left as is.
		if(_sharedPreferences.getString("animalTypeAtLawn", "").isEmpty()){
			_editor.putString("animalTypeAtLawn", "       ");
			_editor.apply();
		}
		
		// Order of creation sets draw order: sun and acorns first, then animals, then the owl on
		// top; hideEntities runs last so it reaches every child just attached.
		treeleaf();
		onCreateAnimalsTree(_editor, _sharedPreferences);
		onCreateOtherSprites();
		
		hideEntities();
	}
	
	// ---------------//
	// Methods		 //
	// --------------//

	/**Creates and checks the animal window. */
	private void onCreateFirstRoundWindowSprite(final SharedPreferences.Editor editor, final SharedPreferences sharedPreferences, final int animalType){

		// Clears the scene's back button flag while the game window is loading; the slide
		// callbacks set it back to true.
		_mainScene.setClickedBackButton(false);

		// Loads game assets for this animal before the timer fires, so the new window below can
		// use them.
		ResourcesManager.getInstance().loadGameResources(1, animalType);
		
		// Delay for smoother
		registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				// Removes the handler inside its own callback so the game window is built once,
				// not on every tick after 0.1 s.
				unregisterUpdateHandler(pTimerHandler);

				_mainScene.set_AtLawnGameWindowSprite(new AtLawnGameWindowSprite(animalType, _mainScene, _resourcesManager, _vbom, editor, sharedPreferences));
				_mainScene.attachChild(_mainScene.get_AtLawnGameWindowSprite());
				// Hands control to window 3, the lawn game window just attached.
				_mainScene.setNextWindowSprite(3, false, "lawn");

			}
		}));
	}
	
	private void onCheckDataFromPreferences(final SharedPreferences.Editor editor, final SharedPreferences sharedPreferences){
		
		animalAreBuilded = 0;
		// Falls back to an empty string if the key is missing; that string would make the
		// substring calls fail, so the constructor's seeding is relied on.
		animalDataFromPreferences = sharedPreferences.getString("animalTypeAtLawn", "");	
			
		checkTiledSpriteForIndex();
	}
	
	/**
	 * Maps each animal to its position in the progress string; the same numbers are passed as
	 * animalType by each touch handler, so the two must stay in step.
	 */
	private void checkTiledSpriteForIndex(){
		bee.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(0));
		frog.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(1));
		turtle.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(2));
		fish.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(3));
		squirrle.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(4));
		bird.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(5));
		duck.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(6));
	}
	
	/**Sets index for Tiledsprite. Type's index.*/
	private int setCurrentTiledIndexFromPreferences(final int n){
		int tileIndex;

		// Built when character n equals the digit n. Example: "0 2    " gives bee (0) and turtle
		// (2) tile 1 and the rest tile 0, leaving animalAreBuilded at 2.
		if(animalDataFromPreferences.substring(n, n + 1).equals(String.valueOf(n))){
			tileIndex = 1;
			animalAreBuilded++;
		}
		else{
			tileIndex = 0;
		}

		Log.d("PREFERENCES", " animalDataFromPreferences >>  '" + animalDataFromPreferences.substring(0, 1) +  "' ||   n >>  " + tileIndex);

		return tileIndex;
	}
	
	private void loadFinalGameScreen(){
		
		// Marks the final screen as opened from this tree rather than from a game window.
		_mainScene.getFinalGameScreenSpriteLawn().setFinalGameShowedFromGameWindow(false);
		
		// Colour only when all seven positions matched during the last show; for "0 2    " the
		// count is 2, so the screen is uncoloured.
		if(animalAreBuilded == 7){
			FinalGameScreenSpriteLawn.setColored(true);
		}
		else{
			FinalGameScreenSpriteLawn.setColored(false);
		}
		
		// Hands control to window 4, the final screen.
		_mainScene.setNextWindowSprite(4, false, "lawn");
	}
	
	private void onCreateAnimalsTree(final SharedPreferences.Editor editor, final SharedPreferences sharedPreferences){


		//1
		//Bee
		bee = new TiledSprite(320, 17, 124, 129, _resourcesManager.animal_lawn_tree_region.get(0), _vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// Touch down tilts the tile by -14 degrees as press feedback and arms the shared
				// flag.
				if (pSceneTouchEvent.isActionDown()){

					isClickedatLawnButton = true;	
					setRotation(-14);

				}
				else if(pSceneTouchEvent.isActionUp()  && isClickedatLawnButton){

					isClickedatLawnButton = false;
					setRotation(0);

					// Clears every touch area on the scene before switching windows, so a second
					// tap cannot start another load; slide-out registers them again.
					unregisterTouchAreas();	

					// Tile 0 means not built yet, as set from the preferences, so the game starts;
					// tile 1 goes to the final screen.
					if(getCurrentTileIndex() == 0){
						onCreateFirstRoundWindowSprite(editor, sharedPreferences, 0);
					}
					else{
						loadFinalGameScreen();
					}
				}

				// Checking if the Button dragges away...
				if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > 124){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > 129){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				// Always consumes the event, so touches on this tile never reach areas beneath it.
				return true;
			}
			
		};
		
		attachChild(bee);
		
		//2
		//Frog
		frog = new TiledSprite(160, 100, 124, 129, _resourcesManager.animal_lawn_tree_region.get(1), _vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown()){

					isClickedatLawnButton = true;	
					setRotation(-14);

				}
				else if(pSceneTouchEvent.isActionUp() && isClickedatLawnButton){

					isClickedatLawnButton = false;
					setRotation(0);

					unregisterTouchAreas();

					if(getCurrentTileIndex() == 0){
						onCreateFirstRoundWindowSprite(editor, sharedPreferences, 1);
					}
					else{
						loadFinalGameScreen();
					}
				}

				// Checking if the Button dragges away...
				if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > 124){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > 129){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				return true;
			}
			
		};
		
		attachChild(frog);
		
		//3
		//Turtle
		turtle = new TiledSprite(307, 143, 124, 129, _resourcesManager.animal_lawn_tree_region.get(2), _vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown()){

					isClickedatLawnButton = true;	
					setRotation(-14);

				}
				else if(pSceneTouchEvent.isActionUp() && isClickedatLawnButton){

					isClickedatLawnButton = false;
					setRotation(0);

					unregisterTouchAreas();

					if(getCurrentTileIndex() == 0){
						onCreateFirstRoundWindowSprite(editor, sharedPreferences, 2);
					}
					else{
						loadFinalGameScreen();
					}
				}

				// Checking if the Button dragges away...
				if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > 124){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > 129){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				return true;
			}
			
		};
		
		attachChild(turtle);
		
		//4
		//Fish
		fish = new TiledSprite(460, 100, 124, 129, _resourcesManager.animal_lawn_tree_region.get(3), _vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown()){

					isClickedatLawnButton = true;	
					setRotation(-14);

				}
				else if(pSceneTouchEvent.isActionUp()  && isClickedatLawnButton){

					isClickedatLawnButton = false;
					setRotation(0);

					unregisterTouchAreas();

					if(getCurrentTileIndex() == 0){
						onCreateFirstRoundWindowSprite(editor, sharedPreferences, 3);
					}
					else{
						loadFinalGameScreen();
					}
				}

				// Checking if the Button dragges away...
				if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > 124){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > 129){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				return true;
			}
			
		};
		
		attachChild(fish);
		
		//5
		//Squirrle
		squirrle = new TiledSprite(170, 240, 124, 129, _resourcesManager.animal_lawn_tree_region.get(4), _vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown()){

					isClickedatLawnButton = true;	
					setRotation(-14);

				}
				else if(pSceneTouchEvent.isActionUp() && isClickedatLawnButton){

					isClickedatLawnButton = false;
					setRotation(0);

					unregisterTouchAreas();

					if(getCurrentTileIndex() == 0){
						// Squirrle is position 4 in both the progress string and the animalType
						// passed here.
						onCreateFirstRoundWindowSprite(editor, sharedPreferences, 4);;
					}
					else{
						loadFinalGameScreen();
					}
				}

				// Checking if the Button dragges away...
				if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > 124){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > 129){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				return true;
			}
			
		};
		
		attachChild(squirrle);
		
		//6
		//Bird
		bird = new TiledSprite(328, 270, 124, 129, _resourcesManager.animal_lawn_tree_region.get(5), _vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown()){

					isClickedatLawnButton = true;	
					setRotation(-14);

				}
				else if(pSceneTouchEvent.isActionUp() && isClickedatLawnButton){

					isClickedatLawnButton = false;
					setRotation(0);

					unregisterTouchAreas();

					if(getCurrentTileIndex() == 0){
						onCreateFirstRoundWindowSprite(editor, sharedPreferences, 5);
					}
					else{
						loadFinalGameScreen();
					}
				}

				// Checking if the Button dragges away...
				if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > 124){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > 129){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				return true;
			}
			
		};
		
		attachChild(bird);
		
		//7
		//Duck
		duck = new TiledSprite(485, 233, 124, 129, _resourcesManager.animal_lawn_tree_region.get(6), _vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown()){

					isClickedatLawnButton = true;	
					setRotation(-14);

				}
				else if(pSceneTouchEvent.isActionUp() && isClickedatLawnButton){

					isClickedatLawnButton = false;
					setRotation(0);

					unregisterTouchAreas();

					if(getCurrentTileIndex() == 0){
						onCreateFirstRoundWindowSprite(editor, sharedPreferences, 6);
					}
					else{
						loadFinalGameScreen();
					}
				}

				// Checking if the Button dragges away...
				if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > 124){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > 129){
					isClickedatLawnButton = false;
					setRotation(0);
				}

				return true;
			}
			
		};
		
		attachChild(duck);
	}
	
	private void treeleaf(){
	
		// The sun is also a touch area, registered in registerTouchAreas.
		_sunRotate = new RotateButton(184, 200, 70, -100, 2f, 360, ResourcesManager.getInstance().sun_region);
		attachChild(_sunRotate);
		
		// One shared value for all five acorns, passed as the same argument to each MoveButton.
		float acorntime = 0.2f;
		
		_acornButton1 = new MoveButton(new Point[] {new Point(103,450), new Point(103,440), new Point(103,450), new Point(103,440)}, 103, 440, 55, 70, acorntime, ResourcesManager.getInstance().acorn1_region);
		attachChild(_acornButton1);
		
		_acornButton2 = new MoveButton(new Point[] {new Point(203,440), new Point(203,430), new Point(203,440), new Point(203,430)}, 203, 430, 40, 50, acorntime, ResourcesManager.getInstance().acorn2_region);
		attachChild(_acornButton2);
		
		// Unlike the other acorns, this one gets seven points instead of four.
		_acornButton3 = new MoveButton(new Point[] {new Point(303,445), new Point(303,440), new Point(303,445), new Point(303,445), new Point(303,440), new Point(303,445), new Point(303,440)}, 303, 440, 48, 60, acorntime, ResourcesManager.getInstance().acorn1_region);
		attachChild(_acornButton3);
		
		_acornButton4 = new MoveButton(new Point[] {new Point(563,455), new Point(563,440), new Point(563,455), new Point(563,440)}, 563, 440, 50, 70, acorntime, ResourcesManager.getInstance().acorn2_region);
		attachChild(_acornButton4);
		
		_acornButton5 = new MoveButton(new Point[] {new Point(673,435), new Point(673,425), new Point(673,435), new Point(673,425)}, 673, 425, 40, 50, acorntime, ResourcesManager.getInstance().acorn1_region);
		attachChild(_acornButton5);
	}
	
	private void onCreateOtherSprites(){

		//owlBody
		Sprite owlBody = new Sprite(419, 438, 60, 51, _resourcesManager.treeOwlBody_region, _vbom);
		attachChild(owlBody);
		
		// Attached after the body so the head is drawn over it.
		Sprite owlHead = new Sprite(419, 402, 54, 47, _resourcesManager.treeOwlHead_region, _vbom);
		
		// Endless six-second cycle around local point (27, 24.5): turn to -30 degrees in 1 s, hold
		// 2 s, turn back to 0 in 1 s, hold 2 s.
		owlHead.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationAtModifier(1, 0, -30, 27, 24.5f),
				new RotationAtModifier(2, -30, -30, 27, 24.5f),
				new RotationAtModifier(1, -30, 0, 27, 24.5f),
				new RotationAtModifier(2, 0, 0, 27, 24.5f))));
		
		attachChild(owlHead);
	}
	
	// ---------------//
	// Override		 //
	// --------------//
	
	/**Sets Text to parent Sprite's center.*/
	@Override
	protected void setTextToParentsCenter(final Text text, final Sprite parentSprite){

		// Places the text so its scale centre sits at the parent's midpoint; this centres it only
		// when the scale centre is the text's own middle.
		text.setPosition((parentSprite.getWidth() / 2) - (text.getScaleCenterX()), (parentSprite.getHeight() / 2) - (text.getScaleCenterY()));
	}
	
	@Override
	protected void registerTouchAreas() {

		// Thirteen areas in all: seven animals, the sun and five acorns, all added on the shared
		// scene rather than on this window.
		_mainScene.registerTouchArea(bee);
		_mainScene.registerTouchArea(frog);
		_mainScene.registerTouchArea(turtle);
		_mainScene.registerTouchArea(fish);
		_mainScene.registerTouchArea(squirrle);
		_mainScene.registerTouchArea(bird);
		_mainScene.registerTouchArea(duck);
		
		_mainScene.registerTouchArea(_sunRotate);
		_mainScene.registerTouchArea(_acornButton1);
		_mainScene.registerTouchArea(_acornButton2);
		_mainScene.registerTouchArea(_acornButton3);
		_mainScene.registerTouchArea(_acornButton4);
		_mainScene.registerTouchArea(_acornButton5);
		
	}

	@Override
	protected void unregisterTouchAreas() {

		// Clears every touch area on the scene, including any registered by other windows, not
		// just the thirteen added above.
		_mainScene.clearTouchAreas();
		
	}
	
	/** Disables all children and itself. */
	@Override
	protected void hideEntities(){

		// Childs
		for (int i = 0; i < getChildCount(); i++){

			// Culling stops each child from drawing, and ignoring updates pauses its modifiers,
			// such as the owl's nod.
			getChildByIndex(i).setCullingEnabled(true);
			getChildByIndex(i).setIgnoreUpdate(true);
		}

		// Itself
		setCullingEnabled(true);
	}

	/** Enables all children and itself. */
	@Override
	protected void showEntities(){

		// Childs
		for (int i = 0; i < getChildCount(); i++){

			getChildByIndex(i).setCullingEnabled(false);
			getChildByIndex(i).setIgnoreUpdate(false);
		}

		// Itself
		setCullingEnabled(false);

		// Rereads progress on every show, so animals built in a game window since the last visit
		// get tile 1 and the built count is current.
		onCheckDataFromPreferences(_editor, _sharedPreferences);
	}
	
	@Override
	public void slideOutWindowsSprite(final float fromX, final float toX){

		registerEntityModifier(new MoveXModifier(0.5f, fromX, toX) {

			@Override
			protected void onModifierStarted(IEntity pItem) {

				// Lets the modifier remove itself when the 0.5 s move ends, so repeated slides do
				// not pile up finished modifiers.
				setAutoUnregisterWhenFinished(true);
				// Shows and enables touch at the start of the move, so the window is visible while
				// it slides on screen.
				registerTouchAreas();
				showEntities();
				_mainScene.setClickedBackButton(true);

				super.onModifierStarted(pItem);
			}
		});
	}

	@Override
	public void slideInWindowsSprite(final float fromX, final float toX){

		registerEntityModifier(new MoveXModifier(0.5f, fromX, toX) {

			@Override
			protected void onModifierFinished(IEntity pItem) {

				setAutoUnregisterWhenFinished(true);
				// Hides only after the move ends, so the window stays drawn while it slides away.
				hideEntities();
				_mainScene.setClickedBackButton(true);

				super.onModifierFinished(pItem);
			}				
		});	
	}

}
