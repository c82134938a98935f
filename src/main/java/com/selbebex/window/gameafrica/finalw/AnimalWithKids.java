/*
 * Manages the animal-with-kids sprites of the final Africa screen and the animations played when a
 * family is completed. Sprites are inserted into a static list that every instance shares, and
 * each sprite polls a shared completion flag set by setAnimalFamillyToComplete. When a sprite sees
 * the flag, the current parent shrinks away, the current family sprite grows into view, and the
 * final screen is asked to update its colour shading. Separately, a shuffled order of seven slots
 * drives a chain of short flashes over the families that are still hidden.
 */
package com.selbebex.window.gameafrica.finalw;

import com.selbebex.manager.ResourcesManager;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

/***
 * AnimalWithKidsClass
 * Controls the animals-with-kids sprites of the final window.
 */
public class AnimalWithKids {
	
	/**
	 * Static, so the list passed to the last constructor is the one every instance and the static
	 * reset use.
	 */
	private static ArrayList<Sprite> _animalsList;
	/**
	 * Cached by getHidedAnimalCount and read later when a family completes, so it holds the last
	 * count taken.
	 */
	private int hidedAnimalCount;
	private ResourcesManager _resourceManager;
	private boolean isAnimalFamillyComplete;
	private FinalGameScreenSpriteAfrica _finalGameAfrica;
	private int [] animalWithKidsIndex;
	private boolean _isFinalWindowClosed;
	
	public AnimalWithKids(ResourcesManager resourceManager , FinalGameScreenSpriteAfrica finalGameScreenSpriteAfrica
			, ArrayList<Sprite> animalsList) {
		
		_resourceManager = resourceManager;
		_finalGameAfrica = finalGameScreenSpriteAfrica;
		_animalsList = animalsList;
		
		// Seven slots, so the flash chain needs at least seven sprites in the list.
		animalWithKidsIndex = new int[]{0,1,2,3,4,5,6};
	}
					
	protected void onCreateAnimalsWithKidsSprites(FinalGameScreenSpriteAfrica.ActiveAnimalsPositions activeAnimalsPositions, final int animalIndex) {
		// Inserts at animalIndex and shifts later entries, so sprites should be created in index
		// order.
		_animalsList.add(animalIndex, new Sprite(activeAnimalsPositions.getAnimalXPosition(),
				activeAnimalsPositions.getAnimalYPosition(),
				_resourceManager.animalsWithKids_list_region.get(animalIndex), _resourceManager.vbom) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// Every family sprite polls the same flag; the first one to update clears it, so
				// the completion runs once each time the flag is set.
				if (isAnimalFamillyComplete) {
					isAnimalFamillyComplete = false;

					// Shrinks the current parent from scale 0.8 to 0 over half a second about its
					// centre.
					_finalGameAfrica.getCurrentAnimalParent().registerEntityModifier(new ScaleAtModifier(0.5f, 0.8f, 0, _finalGameAfrica.getCurrentAnimalParent().getWidth() / 2 , _finalGameAfrica.getCurrentAnimalParent().getHeight() / 2) {
								@Override
								protected void onModifierStarted(IEntity pItem) {
									setAutoUnregisterWhenFinished(true);
									// Colour is switched on when the cached count shows at most
									// one hidden family.
									if(hidedAnimalCount <= 1){
									 FinalGameScreenSpriteAfrica.setColored(true);
									}
									_finalGameAfrica.checkForColorShading();
									fadeOutAnimalWithKids();
									super.onModifierStarted(pItem);
									}
							});
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		});
	}
	
	protected void hideAllAnimalsWithKids() {

		for (Sprite sprite : _animalsList){
			sprite.setAlpha(0f);
		}
	}
	
	/**
	 * Scales the animals with kids in and hides the parent animal once that is done.
	 */
	private void fadeOutAnimalWithKids() {
		// Alpha is set to 1 right after registering, so the sprite is visible as it grows from
		// scale 0 over one second.
		_finalGameAfrica.getCurrentAnimalWithKids().registerEntityModifier(new ScaleAtModifier(1, 0, 1, _finalGameAfrica.getCurrentAnimalWithKids().getWidth() / 2, _finalGameAfrica.getCurrentAnimalWithKids().getHeight() /2) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				setAutoUnregisterWhenFinished(true);
				_finalGameAfrica.getCurrentAnimalParent().setIgnoreUpdate(true);
				_finalGameAfrica.getCurrentAnimalParent().setAlpha(0f);
				super.onModifierFinished(pItem);
			}
		});
		_finalGameAfrica.getCurrentAnimalWithKids().setAlpha(1f);
	}
	
	/**
	 * Recursively flashes the hidden animals with kids in the shuffled order,
	 * from queueIndex down to the first one.
	 * 
	 * @param queueIndex position in the shuffled order to start from
	 */
	protected void showAnimalsWithKidsWithQueue(final int queueIndex) {
		// -1 ends the chain, and so does closing the window, which is checked at each step.
		if (queueIndex != -1 && !_isFinalWindowClosed) {
			// Only fully transparent sprites flash, 0.3 s in and 0.3 s out; visible ones are
			// skipped at once.
			if (_animalsList.get(animalWithKidsIndex[queueIndex]).getAlpha() == 0f) {
				_animalsList.get(animalWithKidsIndex[queueIndex]).registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.3f, 0, 1.0f),
						new AlphaModifier(0.3f, 1.0f, 0)) {
							@Override
							protected void onModifierFinished(IEntity pItem) {
								setAutoUnregisterWhenFinished(true);
								// The next step starts only after this flash ends, so flashes play
								// one after another: starting from 6, the chain visits slots 6
								// down to 0.
								showAnimalsWithKidsWithQueue(queueIndex - 1);
								super.onModifierFinished(pItem);
							}
						});
			} else {
					showAnimalsWithKidsWithQueue(queueIndex - 1);
				}

		}
	}

	protected void mixRandomlyAnimalsWithKids(){
		// Shuffle the display order of the animals with kids
		Random rnd = new Random();
		for (int i = 1; i < animalWithKidsIndex.length; i++)
		{
		    // j is always below i, so every step swaps and the result is a single cycle in which
		    // no slot keeps its value; with i = 1, j is 0, so the first two slots always swap.
		    int j = rnd.nextInt(i);
		    int temp = animalWithKidsIndex[i];
		    animalWithKidsIndex[i] = animalWithKidsIndex[j];
		    animalWithKidsIndex[j] = temp;
		}
	}
	
	protected void setFinalWindowClosed(boolean isFinalWindowClosed) {
		_isFinalWindowClosed = isFinalWindowClosed;
		
	}

	/**
	 * Counts sprites below full opacity, caches the count in hidedAnimalCount and returns it as a
	 * float.
	 */
	public float getHidedAnimalCount() {
		hidedAnimalCount = 0;
		for (Sprite eachAnimals : _animalsList){
			if(eachAnimals.getAlpha() < 1f)
			hidedAnimalCount++;
		}
		return hidedAnimalCount;
	}

	protected void setAnimalFamillyToComplete(boolean isComplete) {
		isAnimalFamillyComplete = isComplete;
	}

	public static void setToPreviousFinalAfricaAnimals() {
		// Static counterpart of hideAllAnimalsWithKids that acts on the shared list.
		for(Sprite sprite : _animalsList){
			sprite.setAlpha(0f);
		}
	}

}
