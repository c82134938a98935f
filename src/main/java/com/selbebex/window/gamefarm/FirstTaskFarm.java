/*
 * Runs the first stage of a farm puzzle, where the player drags the right part of an animal onto a
 * partly built figure. The constructor fixes a random order of current-animal part indexes, first
 * restoring parts saved in preferences as already placed sprites. Each round fills three boards
 * with one part of the current animal and two parts of another animal, and flags which board holds
 * the right one. A correct drop snaps the part, saves progress and starts the next round; once all
 * parts are placed the boards are hidden and SecondTaskFarm takes over. showAnimalPartBoards must
 * run before showPartsOFAnimal, because part placement reads the board positions.
 */
package com.selbebex.window.gamefarm;

import android.content.SharedPreferences;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.AnimalSounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.animalstree.AnimalsTreeOnTheFarmPreGameSprite;
import com.selbebex.window.gamefarm.pref.FarmAnimalPartsToPreferences;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class FirstTaskFarm {
	private MainScene _mainScene;
	private OnTheFarmGameWindowSprite _OnTheFarmGameWindowSprite;
	private int _firstTaskCount;
	/**
	 * Index in currentAnimalPartSequence of the part now offered; it starts at -1 so the first
	 * pre-increment reads element 0, and each restored saved part moves it on by one.
	 */
	private int generatedCurrentAnimalPart=-1;
	/**
	 * Order in which current-animal part indexes are offered; every value is distinct and lies in
	 * 0.._firstTaskCount-1.
	 */
	private ArrayList<Integer> currentAnimalPartSequence;
	/**
	 * One drag flag per board (0 top, 1 middle, 2 bottom), set on touch down and cleared on touch
	 * up; move events are ignored while a board's flag is false.
	 */
	private boolean[] isAnimalPartTAken;
	private Random rand;
	private Sprite animalPartBoard, animalPartBoard2, animalPartBoard3;
	private ButtonSprite defaultAnimalPart, defaultAnimalPart2,
			defaultAnimalPart3;
	private ResourcesManager resourceManager;
	/**
	 * Board (0, 1 or 2) whose sprite holds the current animal's part this round; only that sprite
	 * can be placed.
	 */
	private int currentButtonSpriteIndex;
	private int _animalType;
	private SharedPreferences _sharedPreferences;
	private SharedPreferences.Editor _editor;
	
	
	/**
	 * Counter into partsOfanotherAnimal, pre-incremented twice per round and never reset, so each
	 * round takes two new distractor parts.
	 */
	private int     generatedOthertAnimalParts=-1;
	/**
	 * Count of parts restored from preferences; random filling of the sequence starts at this
	 * position.
	 */
	private int     partsNumberBeAdded=0;
	private FarmAnimalPartsToPreferences _FarmAnimalPartsToPreferences;
	private boolean isEndOfFirstTask;
	private UnconstructedAnimalSpriteFarm unConstructedAnimalSprite;
	/**
	 * Offset added to the part count when progress is saved; it is 1 at start, 0 after
	 * showPartsOFAnimal(true), and 1 again once the saved set already holds _firstTaskCount
	 * entries.
	 */
	private int lostIndex=1;
	
	/**
	 * Base part sizes, each the texture size times the window coefficient, rounded; the drag and
	 * board sizes are fractions of these.
	 */
	private float defaultAnimalPartWidth1,defaultAnimalPartHeight1;
	private float defaultAnimalPartWidth2,defaultAnimalPartHeight2;
	private float defaultAnimalPartWidth3,defaultAnimalPartHeight3;
	
	/**
	 * The preferences and editor are kept so progress can be restored here and saved after each
	 * correct drop.
	 */
	public FirstTaskFarm(MainScene mainScene,
			OnTheFarmGameWindowSprite gameWindowSprite, int firstTaskCount,
			int pAnimalType,SharedPreferences.Editor pEditor,SharedPreferences pSharedPreferences) {
		_mainScene = mainScene;
		_firstTaskCount = firstTaskCount;
		_animalType = pAnimalType;
		_OnTheFarmGameWindowSprite = gameWindowSprite;
		_editor=pEditor;
		_sharedPreferences=pSharedPreferences;
	
		resourceManager = ResourcesManager.getInstance();
		
		// Built before the sequence is generated, because the restore loop reads its position list
		// and sets its current part number.
		unConstructedAnimalSprite=new UnconstructedAnimalSpriteFarm(this, _OnTheFarmGameWindowSprite, _animalType, resourceManager.animalResLoader.getAnimalsPartsCount(_animalType));
		_OnTheFarmGameWindowSprite.attachChild(unConstructedAnimalSprite);

		isAnimalPartTAken = new boolean[3];
		rand = new Random();
		currentAnimalPartSequence= new ArrayList<Integer>(firstTaskCount);
		generateRandomCurrentAnimalPartsSequence();
	}

	/**
	 * create and attach 3 sprite boards on the screen
	 */
	public void showAnimalPartBoards() {
		// Drawing board 1
		animalPartBoard = new Sprite(600.25f, 13.75f, 186f,155f, resourceManager.animalPartsBoard_region,
				resourceManager.vbom);

		// Drawing board 2
		animalPartBoard2 = new Sprite(600.25f, 182.5f, 186f,155f, resourceManager.animalPartsBoard_region,
				resourceManager.vbom);

		// Drawing board 3
		animalPartBoard3 = new Sprite(600.25f, 351.25f, 186f,155f, resourceManager.animalPartsBoard_region,
				resourceManager.vbom);
		// Boards are attached before any part sprite, so parts added later draw on top at equal z
		// index.
		_OnTheFarmGameWindowSprite.attachChild(animalPartBoard3);
		_OnTheFarmGameWindowSprite.attachChild(animalPartBoard2);
		_OnTheFarmGameWindowSprite.attachChild(animalPartBoard);
	}

	/**
	 * Z index 10 plus a re-sort draws the dragged part above siblings left at the default z index
	 * of 0.
	 */
	private void changeZindexToUpper(Sprite sprite) {
		sprite.setZIndex(10);
		_OnTheFarmGameWindowSprite.sortChildren();
	}

	/**
	 * Z index 1, not 0, keeps a released part above siblings at the default index.
	 */
	private void changeZindexToLower(Sprite sprite) {
		sprite.setZIndex(1);
		_OnTheFarmGameWindowSprite.sortChildren();
	}

	/**
	 * This method create 3 animal parts and put them to their board
	 */
	private void addThreeAnimalParts(Integer randomPart1, Integer randomPart2,
			Integer randomPart3, ArrayList<ITextureRegion> animalPartList,
			ArrayList<ITextureRegion> animalPartList2,
			ArrayList<ITextureRegion> animalPartList3) {
         
		
		// One random start height (20 or 400) shared by all three parts of this round's fly-in.
		float from_y;
		if (rand.nextInt(2)>0){
			from_y=20;
		}else{
			from_y=400;
		}
		// create first
		defaultAnimalPart = new ButtonSprite(animalPartBoard.getX(),
				animalPartBoard.getY(), animalPartList.get(randomPart1),
				resourceManager.vbom) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				// On touch down the part turns half transparent, comes to the front, shrinks to
				// the 0.38 drag size and centres under the finger.
				if (pSceneTouchEvent.isActionDown()) {
					isAnimalPartTAken[0] = true;
					this.setAlpha(0.5f);
					changeZindexToUpper(this);
					setScaled(this,defaultAnimalPartWidth1,defaultAnimalPartHeight1);
					moveCurrentSprite(pSceneTouchEvent,this);

				} else if (pSceneTouchEvent.isActionMove()) {
					if (isAnimalPartTAken[0]) {
						moveCurrentSprite(pSceneTouchEvent,this);
					}

				} else if (pSceneTouchEvent.isActionUp()) {
					if (isAnimalPartTAken[0]) {
						isAnimalPartTAken[0] = false;
						// Only the board flagged as current can be placed; every other release
						// sends the part back to its board at board size.
						if(currentButtonSpriteIndex == 0)
						{
							// A placement is accepted only when the figure reports the part is
							// over its target; otherwise the part returns to its board.
							if(unConstructedAnimalSprite.isEqualToCurrentSpritePosition())
							{	
								changeZindexToLower(this);
								setPartToCurrentUnconstructedAnimalSprite(this);
							}else{
								this.setAlpha(1f);
								changeZindexToLower(this);
								setUnScaled(this,defaultAnimalPartWidth1,defaultAnimalPartHeight1,animalPartBoard);
								setSpritePartToPreviousPosition(this,animalPartBoard);
							}	
						}else{
							this.setAlpha(1f);
							changeZindexToLower(this);
							setUnScaled(this,defaultAnimalPartWidth1,defaultAnimalPartHeight1,animalPartBoard);
							setSpritePartToPreviousPosition(this,animalPartBoard);
						}
					}
				}
				// Returning true consumes every touch on this sprite, including ones while no drag
				// is active.
				return true;
			}

		};

		// define base width and height of the part sprite scaled by the window coefficient
		defaultAnimalPartWidth1 = Math.round((defaultAnimalPart
				.getWidth() * _OnTheFarmGameWindowSprite
				.getCoefSizeNumber()));
		defaultAnimalPartHeight1 = Math.round((defaultAnimalPart
				.getHeight() * _OnTheFarmGameWindowSprite
				.getCoefSizeNumber()));
		// Sized to fit the board before animating, so addAnimation computes the board centre from
		// the fitted size.
		setUnScaled(defaultAnimalPart,defaultAnimalPartWidth1,defaultAnimalPartHeight1,animalPartBoard);
		addAnimation(defaultAnimalPart,animalPartBoard,from_y);
		_OnTheFarmGameWindowSprite.attachChild(defaultAnimalPart);

		// create second
		defaultAnimalPart2 = new ButtonSprite(animalPartBoard2.getX(),
				animalPartBoard2.getY(), animalPartList2.get(randomPart2),
				resourceManager.vbom) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isAnimalPartTAken[1] = true;
					this.setAlpha(0.5f);
					changeZindexToUpper(this);
					setScaled(this,defaultAnimalPartWidth2,defaultAnimalPartHeight2);
					moveCurrentSprite(pSceneTouchEvent,this);

				} else if (pSceneTouchEvent.isActionMove()) {
					if (isAnimalPartTAken[1]) {
						moveCurrentSprite(pSceneTouchEvent,this);
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					if (isAnimalPartTAken[1]) {
						isAnimalPartTAken[1] = false;
						if(currentButtonSpriteIndex == 1)
						{
							if(unConstructedAnimalSprite.isEqualToCurrentSpritePosition())
							{	
								changeZindexToLower(this);
								setPartToCurrentUnconstructedAnimalSprite(this);
							}else{
								this.setAlpha(1f);
								changeZindexToLower(this);
								setUnScaled(this,defaultAnimalPartWidth2,defaultAnimalPartHeight2,animalPartBoard2);
								setSpritePartToPreviousPosition(this,animalPartBoard2);
							}	
						}else{
							this.setAlpha(1f);
							changeZindexToLower(this);
							setUnScaled(this,defaultAnimalPartWidth2,defaultAnimalPartHeight2,animalPartBoard2);
							setSpritePartToPreviousPosition(this,animalPartBoard2);
						}
					}
				}
				return true;
			}

		};
		defaultAnimalPartWidth2 = Math.round((defaultAnimalPart2
				.getWidth() * _OnTheFarmGameWindowSprite
				.getCoefSizeNumber()));
		defaultAnimalPartHeight2 = Math.round((defaultAnimalPart2
				.getHeight() * _OnTheFarmGameWindowSprite
				.getCoefSizeNumber()));
		setUnScaled(defaultAnimalPart2,defaultAnimalPartWidth2,defaultAnimalPartHeight2,animalPartBoard2);
		addAnimation(defaultAnimalPart2,animalPartBoard2,from_y);
		_OnTheFarmGameWindowSprite.attachChild(defaultAnimalPart2);

		// create third
		defaultAnimalPart3 = new ButtonSprite(animalPartBoard3.getX(),
				animalPartBoard3.getY(), animalPartList3.get(randomPart3),
				resourceManager.vbom) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isAnimalPartTAken[2] = true;
					this.setAlpha(0.5f);
					changeZindexToUpper(this);
					setScaled(this,defaultAnimalPartWidth3,defaultAnimalPartHeight3);
					moveCurrentSprite(pSceneTouchEvent,this);
				} else if (pSceneTouchEvent.isActionMove()) {
					if (isAnimalPartTAken[2]) {
						moveCurrentSprite(pSceneTouchEvent,this);
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					if (isAnimalPartTAken[2]) {
						isAnimalPartTAken[2] = false;
						if(currentButtonSpriteIndex == 2)
						{
							if(unConstructedAnimalSprite.isEqualToCurrentSpritePosition())
							{	
								changeZindexToLower(this);
								setPartToCurrentUnconstructedAnimalSprite(this);
							}else{
								this.setAlpha(1f);
								changeZindexToLower(this);
								setUnScaled(this,defaultAnimalPartWidth3,defaultAnimalPartHeight3,animalPartBoard3);
                                setSpritePartToPreviousPosition(this,animalPartBoard3);
							}	
						}else{
							this.setAlpha(1f);
							changeZindexToLower(this);
							setUnScaled(this,defaultAnimalPartWidth3,defaultAnimalPartHeight3,animalPartBoard3);
							setSpritePartToPreviousPosition(this,animalPartBoard3);
						}
					}
				}
				return true;
			}

		};
		defaultAnimalPartWidth3 = Math.round((defaultAnimalPart3
				.getWidth() * _OnTheFarmGameWindowSprite
				.getCoefSizeNumber()));
		defaultAnimalPartHeight3 = Math.round((defaultAnimalPart3
				.getHeight() * _OnTheFarmGameWindowSprite
				.getCoefSizeNumber()));
		setUnScaled(defaultAnimalPart3,defaultAnimalPartWidth3,defaultAnimalPartHeight3,animalPartBoard3);
		addAnimation(defaultAnimalPart3,animalPartBoard3,from_y);
		_OnTheFarmGameWindowSprite.attachChild(defaultAnimalPart3);
	}
	
	/**
	 * Drag size is 0.38 of the base size, e.g. a 300 by 200 base gives 114 by 76.
	 */
	private void setScaled(Sprite sprite,float partWidth, float partHeight)
	{
		sprite.setWidth(0.38f*partWidth);
		sprite.setHeight(0.38f*partHeight);
	}
	
	
	/**
	 * Tries factors 0.45, 0.39, 0.29, 0.22, 0.19 in turn until the part plus a 25 px margin fits
	 * inside the board on both axes; 0.16 is applied last without a check. Example with a 300 by
	 * 300 base on a 186 by 155 board: 0.45 gives 135, and 135+25=160 exceeds 155, so 0.39 gives
	 * 117, and 142 fits both sides.
	 */
	private void setUnScaled(Sprite sprite,float partWidth, float partHeight, Sprite boardSprite){
		sprite.setWidth(0.45f*partWidth);
		sprite.setHeight(0.45f*partHeight);
		if(boardSprite.getWidth() < sprite.getWidth() + 25 
				|| boardSprite.getHeight() < sprite.getHeight() + 25)
		{
			sprite.setWidth(0.39f*partWidth);
			sprite.setHeight(0.39f*partHeight);
			if(boardSprite.getWidth() < sprite.getWidth() + 25
					|| boardSprite.getHeight() < sprite.getHeight() + 25)
			{
				sprite.setWidth(0.29f*partWidth);
				sprite.setHeight(0.29f*partHeight);
				if(boardSprite.getWidth() < sprite.getWidth() + 25 
						|| boardSprite.getHeight() < sprite.getHeight() + 25)
				{
					sprite.setWidth(0.22f*partWidth);
					sprite.setHeight(0.22f*partHeight);
                     if(boardSprite.getWidth() < sprite.getWidth() + 25 
							|| boardSprite.getHeight() < sprite.getHeight() + 25)
                     {
                    	 sprite.setWidth(0.19f*partWidth);
     					 sprite.setHeight(0.19f*partHeight);
     					if(boardSprite.getWidth() < sprite.getWidth() + 25 
    							|| boardSprite.getHeight() < sprite.getHeight() + 25)
    					{
    						 sprite.setWidth(0.16f*partWidth);
    						 sprite.setHeight(0.16f*partHeight);
    					}
     					
                    }
				}
			}
		}
      
	}
	
	/**
	 * Centres the part on its board using the part's current size, so it must be called after the
	 * size is set.
	 */
	private void setSpritePartToPreviousPosition(Sprite partSprite,Sprite boardSprite){
		  float x = boardSprite.getX()+boardSprite.getWidth()/2 - partSprite.getWidth()/2;
		  float y = boardSprite.getY()+boardSprite.getHeight()/2 - partSprite.getHeight()/2;
		  partSprite.setX(x);
		  partSprite.setY(y);
	}
	
/**
 * Ends at the board centre: a 0.2 s scale to zero, then a parallel fly-in from x=20 and fromY,
 * growing from 0.1 to full size about the centre and spinning 1440 degrees (four turns) over 1.6
 * s.
 */
private void addAnimation(ButtonSprite partSprite,Sprite boardSprite,float fromY){
		
		// to define position of the sprite after animation
		float x = boardSprite.getX()+boardSprite.getWidth()/2 - partSprite.getWidth()/2 ;
		float y = boardSprite.getY()+boardSprite.getHeight()/2 - partSprite.getHeight()/2 ;
	
		partSprite.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, 0, 0),
				new ParallelEntityModifier(
				// moving
						new MoveModifier(1f, 20,x, fromY,y)
					,
				// scaling
						new ScaleAtModifier(1f, 0.1f, 1f,partSprite.getWidth()/2,partSprite.getHeight()/2)
					,
				// rotation
						new RotationAtModifier(1.6f, 0, 1440,partSprite.getWidth()/2,partSprite.getHeight()/2))
				)
		
		// unregister the modifier when done and enable touches afterwards
		{
			@Override
			protected void onModifierStarted(IEntity pItem) {
				// Set when the sequence starts so it removes itself from the part once done.
				setAutoUnregisterWhenFinished(true);
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {
				// Parts and the five apple areas become touchable only after the fly-in ends; each
				// of the three parts' animations registers this same set when it finishes.
				_mainScene.registerTouchArea(defaultAnimalPart);
				_mainScene.registerTouchArea(defaultAnimalPart2);
				_mainScene.registerTouchArea(defaultAnimalPart3);
				_mainScene
						.registerTouchArea(_OnTheFarmGameWindowSprite._applefarm1);
				_mainScene
						.registerTouchArea(_OnTheFarmGameWindowSprite._applefarm2);
				_mainScene
						.registerTouchArea(_OnTheFarmGameWindowSprite._applefarm3);
				_mainScene
						.registerTouchArea(_OnTheFarmGameWindowSprite._applefarm4);
				_mainScene
						.registerTouchArea(_OnTheFarmGameWindowSprite._applefarm5);
				super.onModifierFinished(pItem);
			}
		});
	}

	/**
	 * When the saved set is not yet full, it picks a random board for the current part and gives
	 * the other two boards the next distractors. Example: with the distractor counter at 1 and
	 * board 1 chosen, board 0 gets distractor 2, board 1 the next sequence part and board 2
	 * distractor 3. Otherwise the first task ends.
	 */
	protected void showPartsOFAnimal(boolean isStarted) {
		// Only the true argument changes lostIndex; false keeps whatever value it has.
		if(isStarted){lostIndex=0;}
		if(_FarmAnimalPartsToPreferences.getHashSetSizeWithIndexesOfItemsForFirstTask() != _firstTaskCount)
		{
		int part1, part2, part3;
		part1 = rand.nextInt(3);
		switch (part1) {
		case 0: {
			currentButtonSpriteIndex = 0; // Top sprite is the current
			                              // animal part now.
			
			part1 = currentAnimalPartSequence.get(++generatedCurrentAnimalPart);
			part2=++generatedOthertAnimalParts;
			part3=++generatedOthertAnimalParts;
			addThreeAnimalParts(part1, part2, part3, ResourcesManager
					.getInstance().partsOfCurrentAnimal, ResourcesManager
					.getInstance().partsOfanotherAnimal, ResourcesManager
					.getInstance().partsOfanotherAnimal);
			break;
		}
		case 1: {
			currentButtonSpriteIndex = 1; // Middle sprite is the current
			                              // animal part now.
			part1=++generatedOthertAnimalParts;
			part2=currentAnimalPartSequence.get(++generatedCurrentAnimalPart);
			part3=++generatedOthertAnimalParts;	
			addThreeAnimalParts(part1, part2, part3, ResourcesManager
					.getInstance().partsOfanotherAnimal, ResourcesManager
					.getInstance().partsOfCurrentAnimal, ResourcesManager
					.getInstance().partsOfanotherAnimal);
			break;
		}
		case 2: {
			currentButtonSpriteIndex = 2; // Bottom sprite is the current animal
			                              // part now.
			part1=++generatedOthertAnimalParts;
			part2=++generatedOthertAnimalParts;
			part3=currentAnimalPartSequence.get(++generatedCurrentAnimalPart);
			addThreeAnimalParts(part1, part2, part3, ResourcesManager
					.getInstance().partsOfanotherAnimal, ResourcesManager
					.getInstance().partsOfanotherAnimal, ResourcesManager
					.getInstance().partsOfCurrentAnimal);
			break;
		}
		}
		} else {   // If all parts in this task are taken.
			// Reached when every part is already saved, such as on a resume after the first task
			// was finished.
			isEndOfFirstTask = true;
			hideSpriteBoards();
			onCreateSecondTask();
		}
	}
	
	
   /**
    * Rebuilds progress, then fills the rest of the sequence. Example with _firstTaskCount 4 and
    * saved [2,0]: two frozen sprites are placed at their targets, partsNumberBeAdded becomes 2 and
    * the pointer becomes 1. Then two more distinct values from 0..3, such as 3 and 1, are drawn,
    * and the figure's part number is set to 2.
    */
   private void generateRandomCurrentAnimalPartsSequence(){
	   _FarmAnimalPartsToPreferences=new FarmAnimalPartsToPreferences(_sharedPreferences, _editor, _animalType);
	   _FarmAnimalPartsToPreferences.loadPartsIndexForFirstTask();
		if(!_FarmAnimalPartsToPreferences.isEmptyHashSetWithAnimalPartsForFirstTask())
		{
			for (int i = 0; i < _FarmAnimalPartsToPreferences.getHashSetSizeWithIndexesOfItemsForFirstTask(); i++) 
        {
				// Saved entries are strings; each parsed value serves as the sequence value, the
				// target position index and the texture index.
				Integer index=Integer.parseInt(_FarmAnimalPartsToPreferences.getDataFromListForFirstTask().get(i));
				currentAnimalPartSequence.add(i,index);
				
				// Restored parts sit at their stored target position at the drag size and ignore
				// updates; no touch area is registered for them.
				ButtonSprite savedAnimalSprite = new ButtonSprite(unConstructedAnimalSprite.getMyAnimalSpritePositionsList().get(index).getPartXPosition(), 
						   unConstructedAnimalSprite.getMyAnimalSpritePositionsList().get(index).getPartYPosition(),
						   resourceManager.partsOfCurrentAnimal.get(index), 
						   resourceManager.vbom); 
				
				float defAnimalWidth = Math.round((savedAnimalSprite.getWidth() * _OnTheFarmGameWindowSprite.getCoefSizeNumber()));
				float defAnimalHeight = Math.round((savedAnimalSprite.getHeight() * _OnTheFarmGameWindowSprite.getCoefSizeNumber()));
				
				setScaled(savedAnimalSprite, defAnimalWidth, defAnimalHeight);
				savedAnimalSprite.setIgnoreUpdate(true);
				_OnTheFarmGameWindowSprite.attachChild(savedAnimalSprite);
				
				partsNumberBeAdded++;
				generatedCurrentAnimalPart ++;
        }

		}
		// Random draw with retry: a duplicate decrements i so the same slot is drawn again, which
		// only ends because values are limited to 0.._firstTaskCount-1 and each is added once.
		for (int i=partsNumberBeAdded;i<_firstTaskCount;i++){		
		
					int sequenceNumber = rand.nextInt(_firstTaskCount);
			    if(!currentAnimalPartSequence.contains(sequenceNumber)) {
					currentAnimalPartSequence.add(sequenceNumber);
					}else{i--;}
			    // After a retry the decremented i logs the previous entry, not a new one.
			    Log.d("AnimalPartSave","\n"+" formulated list["+i+"]--->   "+currentAnimalPartSequence.get(i));
		}
		// With nothing restored this gives 0; otherwise it gives the count of restored parts.
		unConstructedAnimalSprite.setCurrentPartNumber(generatedCurrentAnimalPart+1);	
	}
	
	protected boolean isEndOfFirstTask() {
		return isEndOfFirstTask;
	}
	
	private void setAllFlagsToFalse() {
		for (int i = 0; i < isAnimalPartTAken.length; i++) {
			isAnimalPartTAken[i] = false;
		}
	}
	
	/**
	 * Accepts a correct drop: plays the animal's sound, snaps the part to the figure, freezes it
	 * and removes the window's touch areas. The other two parts slide away, and the sequence is
	 * saved with getLastTakenAnimalPartNumber()+lostIndex as the count. Then the next round starts
	 * or the first task ends.
	 */
	private void setPartToCurrentUnconstructedAnimalSprite(ButtonSprite sprite){
		AnimalSounds.playSound(_animalType+AnimalsTreeOnTheFarmPreGameSprite.FARM_ANIMALS_START_NUMBER);
		sprite.setPosition(unConstructedAnimalSprite.getPosX(),unConstructedAnimalSprite.getPosY());
		sprite.setAlpha(1f); //set Alpha as not selected animal part
		sprite.setIgnoreUpdate(true);
		// Touches stay off until the next round's fly-in registers them again.
		_OnTheFarmGameWindowSprite.unregisterTouchAreas();
		hideOtherAnimalParts();
		if(_FarmAnimalPartsToPreferences.getHashSetSizeWithIndexesOfItemsForFirstTask() == _firstTaskCount)
		{
			lostIndex=1;
		}
		// A fresh helper instance performs the save, while the field instance keeps the set it
		// loaded for the checks in showPartsOFAnimal.
		new FarmAnimalPartsToPreferences(_sharedPreferences, _editor, _animalType).savePartsIndexOfCurrentAnimalForFirstTask(getSequenceOfAnimalParts(), getLastTakenAnimalPartNumber()+lostIndex);
		setAllFlagsToFalse(); //set default state of animal parts
		// More parts remain while the pointer is below count-1; e.g. with 5 parts, pointer 3
		// starts another round and pointer 4 ends the task.
		if (generatedCurrentAnimalPart < _firstTaskCount-1){
			Log.d("SPRITE","generatedCurrentAnimalPart>>>"+generatedCurrentAnimalPart);
			Log.d("SPRITE","firstTaskCount>>>"+_firstTaskCount);
			unConstructedAnimalSprite.setCurrentPartNumber(generatedCurrentAnimalPart+1);
			 showPartsOFAnimal(false);
		}else{
			isEndOfFirstTask = true;
			hideSpriteBoards();
			onCreateSecondTask();
		}
	}
	
	/**
	 * The upper of the two unplaced parts slides up past the top edge and the lower one slides
	 * down past the camera height, each over 0.3 s with x unchanged.
	 */
	private void hideOtherAnimalParts() {
		switch (currentButtonSpriteIndex) {
		case 0: {
			defaultAnimalPart2.registerEntityModifier
			(
			new MoveModifier(0.3f,
			defaultAnimalPart2.getX(),
			defaultAnimalPart2.getX(),
			defaultAnimalPart2.getY(),
			-defaultAnimalPart2.getHeight()
			) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
			// Auto-unregister is set here, when the move has already finished.
			setAutoUnregisterWhenFinished(true);
			super.onModifierFinished(pItem);
			}
			}
			);
			defaultAnimalPart3.registerEntityModifier(
			new MoveModifier(0.3f, defaultAnimalPart3.getX(),
			defaultAnimalPart3.getX(),
			defaultAnimalPart3.getY(),
			GameActivity.CAMERA_HEIGHT+defaultAnimalPart3.getHeight()
			) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
			setAutoUnregisterWhenFinished(true);
			super.onModifierFinished(pItem);
			}
			}
			);
			break;
			}
			case 1: {
			defaultAnimalPart.registerEntityModifier(
			new MoveModifier(0.3f,
			defaultAnimalPart.getX(),
			defaultAnimalPart.getX(),
			defaultAnimalPart.getY(),
			-defaultAnimalPart.getHeight()
			) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
			setAutoUnregisterWhenFinished(true);
			super.onModifierFinished(pItem);
			}
			}
			);
			defaultAnimalPart3.registerEntityModifier(
			new MoveModifier(0.3f,
			defaultAnimalPart3.getX(),
			defaultAnimalPart3.getX(),
			defaultAnimalPart3.getY(),
			GameActivity.CAMERA_HEIGHT+defaultAnimalPart3.getHeight()
			) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
			setAutoUnregisterWhenFinished(true);
			super.onModifierFinished(pItem);
			}
			}
			);
			break;
			}
			case 2: {
			defaultAnimalPart.registerEntityModifier(
			new MoveModifier(0.3f,
			defaultAnimalPart.getX(),
			defaultAnimalPart.getX(),
			defaultAnimalPart.getY(),
			-defaultAnimalPart.getHeight()
			) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
			setAutoUnregisterWhenFinished(true);
			super.onModifierFinished(pItem);
			}
			}
			);
			defaultAnimalPart2.registerEntityModifier(
			new MoveModifier(0.3f,
			defaultAnimalPart2.getX(),
			defaultAnimalPart2.getX(),
			defaultAnimalPart2.getY(),
			GameActivity.CAMERA_HEIGHT+defaultAnimalPart2.getHeight()
			) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
			setAutoUnregisterWhenFinished(true);
			super.onModifierFinished(pItem);  
			}
			}
			);
			break;
			}
			}
			}

	/**
	 * Reports whether the sprite holding the current part is being dragged right now.
	 */
	public boolean isAnimalPartTAken() {
		return isAnimalPartTAken[currentButtonSpriteIndex];
	}
	
	/**
	 * Boards stay attached but become invisible and stop updating.
	 */
	private void hideSpriteBoards(){
		animalPartBoard.setVisible(false);
		animalPartBoard2.setVisible(false);
		animalPartBoard3.setVisible(false);
		
		animalPartBoard.setIgnoreUpdate(true);
		animalPartBoard2.setIgnoreUpdate(true);
		animalPartBoard3.setIgnoreUpdate(true);
	}

	/**
	 * Registers only the three part sprites, unlike the fly-in end, which also registers the apple
	 * areas.
	 */
	protected void registerTouchAreas() {
		_mainScene.registerTouchArea(defaultAnimalPart);
		_mainScene.registerTouchArea(defaultAnimalPart2);
		_mainScene.registerTouchArea(defaultAnimalPart3);
	}

	private void onCreateSecondTask() {
		// The same preferences helper is passed on so the second task continues from the loaded
		// progress.
		SecondTaskFarm secondTAsk = new SecondTaskFarm(_OnTheFarmGameWindowSprite,_mainScene,_animalType,_editor,_sharedPreferences, _FarmAnimalPartsToPreferences);
		secondTAsk.showTableWithAnimalNames();
	}
	
	/**
	 * Centres the sprite on the touch point by subtracting half its current size, in scene
	 * coordinates.
	 */
	private void moveCurrentSprite(TouchEvent pSceneTouchEvent,Sprite sprite){
		sprite.setX(pSceneTouchEvent.getX() - sprite.getWidth() / 2);
		sprite.setY(pSceneTouchEvent.getY() - sprite.getHeight() / 2);	
	}
	
	/**
	 * Before any round the index is 0 and defaultAnimalPart may still be null; null is also
	 * returned for an index outside 0..2.
	 */
	protected ButtonSprite getCurrentAnimalPartSprtie(){
		 ButtonSprite btnSprite = null;
		 if(currentButtonSpriteIndex == 0)
			 btnSprite = defaultAnimalPart;
			else if(currentButtonSpriteIndex == 1)
			 btnSprite =defaultAnimalPart2;
			else if(currentButtonSpriteIndex == 2)
			 btnSprite = defaultAnimalPart3;
		 
		  return btnSprite;
	}
	
	
	/**
	 * One-based count of parts offered so far, e.g. a pointer at 2 gives 3.
	 */
	protected int getLastTakenAnimalPartNumber(){	
		return generatedCurrentAnimalPart+1;
	}
	
	/**
	 * Returns the live list itself, the same object passed on when progress is saved.
	 */
	protected ArrayList<Integer> getSequenceOfAnimalParts(){
		return currentAnimalPartSequence;
		
	}
	
	

}
