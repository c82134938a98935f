/*
 * Creates and animates each slot's colored stump and animal-with-kids sprite for the farm's final
 * screen, storing them in lists shared with FinalGameScreenSpriteFarm. Families start hidden; when
 * the screen opens, it shuffles a slot order and blinks each still-hidden family in turn, stopping
 * once the window is closed. A completed family is signalled by a flag that a family sprite picks
 * up on its next update. That update shrinks the parent away, may switch the screen to colored,
 * and grows the family into view.
 */
package com.selbebex.window.gamefarm.finalw;

import com.selbebex.manager.ResourcesManager;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;

public class HidedAnimalParent {
	
	/**
	 * Both lists are static but assigned in the constructor, so the static reset method works on
	 * the lists of the most recently built instance.
	 */
	private static ArrayList<TiledSprite> _animalsList;
	private ResourcesManager _resourceManager;
	private FinalGameScreenSpriteFarm _finalGameFarm;
	private boolean isAnimalFamillyComplete;
	private int hidedAnimalCount;
	private static ArrayList<Sprite> _stumpColoredSpriteList;
	/**
	 * Visiting order for the blink queue. It is shuffled in place, so each shuffle starts from the
	 * previous order.
	 */
	private int[] animalWithKidsIndex;
	private boolean _isFinalWindowClosed;
	
	public HidedAnimalParent(ResourcesManager pResourcesManager, FinalGameScreenSpriteFarm finalGameScreenSpriteFarm
			, ArrayList<TiledSprite> animalsList, ArrayList<Sprite> stumpColoredSpriteList) {
		
		this._resourceManager = pResourcesManager;
		this._finalGameFarm = finalGameScreenSpriteFarm;
		this._animalsList = animalsList;
		this._stumpColoredSpriteList = stumpColoredSpriteList;
		
		// in order; mixRandomlyAnimalsWithKids shuffles it
		animalWithKidsIndex = new int[]{0,1,2,3,4,5,6};
	}
	
	/**
	 * The stump uses position key count + 14 and the family uses key count; both are inserted at
	 * index count, so slots must be created in ascending order. Families are 160 x 153 tiled
	 * sprites that start on tile 1.
	 */
	protected void onCreateAnimalsWithKidsSprites(FinalGameScreenSpriteFarm.ActiveAnimalsPositions activeOnjectsPosition, final int count) {
		
		/*
		 * creating colored stumps
		 */
		
		FinalGameScreenSpriteFarm.ActiveAnimalsPositions stumpPosition = _finalGameFarm.animalsPositionList.get(count + 14);
		_stumpColoredSpriteList.add(count, new Sprite(stumpPosition.getAnimalXPosition(),
							 stumpPosition.getAnimalYPosition(), _resourceManager.stumpColored_list_region.get(count),
							 _resourceManager.vbom));
		
		/*
		 * creating animals with kids
		 */
		
		FinalGameScreenSpriteFarm.ActiveAnimalsPositions animalWithKidsPosition = _finalGameFarm.animalsPositionList.get(count);
		
		_animalsList.add(count, new TiledSprite(animalWithKidsPosition.getAnimalXPosition(),
							 animalWithKidsPosition.getAnimalYPosition(), 160, 153,
							 _resourceManager.animal_farm_tree_region.get(count), 
							 _resourceManager.vbom){
			
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				
				// Every family sprite checks the same flag each frame, and the first one to update
				// clears it, so only one shrink is registered per completion.
				if(isAnimalFamillyComplete){
					
					isAnimalFamillyComplete = false;
					
					_finalGameFarm.getCurrentAnimalParent().registerEntityModifier(new ScaleAtModifier(0.5f, 0.8f, 0, _finalGameFarm.getCurrentAnimalParent().getWidth() / 2, _finalGameFarm.getCurrentAnimalParent().getHeight() / 2){
					
						@Override
						protected void onModifierStarted(IEntity pItem) {
							
							setAutoUnregisterWhenFinished(true);
							
							// hidedAnimalCount holds the value from the latest getHidedAnimalCount
							// call. A count of 1 or less means this completion finishes the set,
							// for example when the current family is the only one still hidden.
							if(hidedAnimalCount <= 1){
								
								FinalGameScreenSpriteFarm.setColored(true);
							}
							
							_finalGameFarm.checkForColorShading();
							
							fadeOutAnimalWithKids();
							
							super.onModifierStarted(pItem);
						}
					});								
				}							
				super.onManagedUpdate(pSecondsElapsed);
			}
		});
		
		_animalsList.get(count).setCurrentTileIndex(1);		
	}
	
	protected void hideAllStumpsAndAnimalsWithKids() {
		
		for(int i = 0; i < 7; i++){    		
    		_stumpColoredSpriteList.get(i).setAlpha(0);   		
    		_animalsList.get(i).setAlpha(0);    		
    	}
	}

	/**
	 * Grows the current family from scale 0 to 1 over 1 s around its center, and makes the family
	 * and its stump opaque at once. When the growth ends, the parent, whose 0.5 s shrink is done
	 * by then, is made transparent and stops updating.
	 */
	private void fadeOutAnimalWithKids() {
		
		_finalGameFarm.getCurrentAnimalWithKids().registerEntityModifier(new ScaleAtModifier(1, 0, 1, _finalGameFarm.getCurrentAnimalWithKids().getWidth() / 2, _finalGameFarm.getCurrentAnimalWithKids().getHeight() / 2){
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				
				setAutoUnregisterWhenFinished(true);
				
				_finalGameFarm.getCurrentAnimalParent().setIgnoreUpdate(true);
				_finalGameFarm.getCurrentAnimalParent().setAlpha(0);
				
				super.onModifierFinished(pItem);
			}
		});
		
		_finalGameFarm.getCurrentStumpColored().setAlpha(1);
		_finalGameFarm.getCurrentAnimalWithKids().setAlpha(1);
	}
	
	/**
	 * Walks shuffled positions from i down to 0. A transparent family blinks 0.3 s in and 0.3 s
	 * out, and the next step waits for the blink to finish; visible families are skipped at once.
	 * The walk ends at -1, or as soon as the window is marked closed.
	 */
	protected void showAnimalsWithKidsWithQueue(final int i){
		
		if(i == -1 || _isFinalWindowClosed){
			
			return;
			
		} else if(_animalsList.get(animalWithKidsIndex[i]).getAlpha() == 0){		
			
			_animalsList.get(animalWithKidsIndex[i]).registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.3f, 0, 1), 
					new AlphaModifier(0.3f, 1, 0)){
				
				@Override
				protected void onModifierFinished(IEntity pItem) {
					
					setAutoUnregisterWhenFinished(true);
					
					showAnimalsWithKidsWithQueue(i - 1);
					
					super.onModifierFinished(pItem);
				}
			});
			
		} else {				
			
			showAnimalsWithKidsWithQueue(i-1);
		}
	}
	
	//Shuffle algorithm
	protected void mixRandomlyAnimalsWithKids() {
		
		Random rnd = new Random();
		
	    // j is drawn from 0 to i - 1 and never equals i, so each position swaps with an earlier
	    // one.
	    for (int i = 1; i < animalWithKidsIndex.length; i++) {
	    	
	      int j = rnd.nextInt(i);
	      int temp = animalWithKidsIndex[i];
	      
	      animalWithKidsIndex[i] = animalWithKidsIndex[j];
	      animalWithKidsIndex[j] = temp;
	    }
	  }
	
	protected void setFinalWindowClosed(boolean pIsFinalWindowClosed){
		
		this._isFinalWindowClosed = pIsFinalWindowClosed;
	}
	
	/**
	 * Counts families that are not fully opaque and stores the count in the field that the
	 * completion check reads.
	 */
	public float getHidedAnimalCount() {
		
		hidedAnimalCount = 0;
		
		for(Sprite eachAnimals : _animalsList){
			
			if(eachAnimals.getAlpha() < 1){
				hidedAnimalCount ++;
			}
		}
		return hidedAnimalCount;
	}
	
	protected void setAnimalFamillyToComplete(boolean isCompite){
		this.isAnimalFamillyComplete = isCompite;
	}
	
	public static void setToPreviousFinalFarmAnimals() {
		
		for(int i = 0; i < 7; i++){
			
			_animalsList.get(i).setAlpha(0);
			_stumpColoredSpriteList.get(i).setAlpha(0);
		}
	}
}
