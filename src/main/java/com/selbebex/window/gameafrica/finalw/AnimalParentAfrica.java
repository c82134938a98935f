/*
 * Builds and drives the draggable parent-animal sprites of the final Africa screen.
 * onCreateAnimalParents appends one hidden TiledSprite per call to a static list, which every
 * instance shares. Each sprite's touch handler lets the player drag it; on release it either marks
 * the current family complete through FinalGameScreenSpriteAfrica or snaps the sprite back.
 * showCurrentParentAnimal reveals and enables one sprite after a delay, hideCurrentParentAnimal
 * undoes that, and the static reset moves every sprite back to the start column.
 */
package com.selbebex.window.gameafrica.finalw;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

/***
 * AnimalParentAfrica.
 * Init and handle all animal parents in Animal Parents List. 
 */
public class AnimalParentAfrica {

	private ResourcesManager _resourceManager;
	/**
	 * Static, so assigning it in any constructor replaces the list for all instances and for the
	 * static reset.
	 */
	private static ArrayList<Sprite> _animalParentSpritesList;
	private MainScene _mainScene;

	public AnimalParentAfrica(ResourcesManager resourceManager,
			FinalGameScreenSpriteAfrica finalGameScreenSpriteAfrica,
			MainScene mainScene, ArrayList<Sprite> animalParentSpritesList) {

		_resourceManager = resourceManager;
		_finalGameAfrica = finalGameScreenSpriteAfrica;
		_mainScene = mainScene;
		_animalParentSpritesList = animalParentSpritesList;
	}

	/**
	 * Set on touch down, so move and up events act only on a drag that began on this sprite.
	 */
	private boolean _isClickedAnimal;
	private FinalGameScreenSpriteAfrica _finalGameAfrica;

	// ANIMAL PARENTS //

	public void onCreateAnimalParents(final int animalIndex) {
		// add appends, but later lines read back by animalIndex, so calls must come in index order
		// starting from an empty list.
		_animalParentSpritesList.add(new TiledSprite(0, 0,
				_resourceManager.animal_africa_tree_region.get(animalIndex),
				_resourceManager.vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
					// Scaling about the centre and then centring the sprite under the finger makes
					// the picked-up sprite grow in place.
					this.setScaleCenter(this.getWidth() / 2,this.getHeight()/ 2);
					_isClickedAnimal = true;
					this.setScale(1.1f);
					this.setX(pSceneTouchEvent.getX() - this.getWidth() / 2);
					this.setY(pSceneTouchEvent.getY() - this.getHeight() / 2);
				} else if (pSceneTouchEvent.isActionMove()) {
					if(_isClickedAnimal){
						this.setX(pSceneTouchEvent.getX() - this.getWidth() / 2);
						this.setY(pSceneTouchEvent.getY() - this.getHeight()/ 2);
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					if(_isClickedAnimal){
						_isClickedAnimal = false;
						this.setScale(1f);
						
						// The test uses the final game's current parent and current family
						// sprites, not this sprite directly.
						if (colideWith(_finalGameAfrica)) {
							_finalGameAfrica.getAnimalsWithKids()
									.setAnimalFamillyToComplete(true);
							_finalGameAfrica.saveDataToPreferences(animalIndex);
						} else {
							// Index 5 snaps back to a higher spot than the others, y 10 instead of
							// 50.
							if(animalIndex == 5){
								_animalParentSpritesList.get(animalIndex)
								.setPosition(324f, 10f);
							}else
							_animalParentSpritesList.get(animalIndex)
									.setPosition(324f, 50f);
						}
					}
				}

				return true;
			}
		});

		((TiledSprite) _animalParentSpritesList.get(animalIndex))
				.setCurrentTileIndex(1);
		// The start spot also differs for index 5; every sprite starts on tile 1 and fully
		// transparent.
		if(animalIndex == 5){
			_animalParentSpritesList.get(animalIndex).setPosition(324f, 3f);
		}else
		_animalParentSpritesList.get(animalIndex).setPosition(324f,
				40f);

		_animalParentSpritesList.get(animalIndex).setAlpha(0f);
	}

	// Collision Detection.
	private boolean colideWith(FinalGameScreenSpriteAfrica finalGame) {
		boolean isColide = false;
		// The parent's top-left corner, widened by 25 on each side, must fall inside the family
		// sprite's bounds: a family at x 200 with width 100 accepts parent x from 175 to 325.
		if (finalGame.getCurrentAnimalParent().getX() + 25f >= finalGame
				.getCurrentAnimalWithKids().getX()
				&& finalGame.getCurrentAnimalParent().getX() - 25f <= finalGame
						.getCurrentAnimalWithKids().getX()
						+ finalGame.getCurrentAnimalWithKids().getWidth()
				&& finalGame.getCurrentAnimalParent().getY()
						+ 25f >= finalGame
						.getCurrentAnimalWithKids().getY() 
				&& finalGame.getCurrentAnimalParent().getY()
						- 25f <= finalGame
						.getCurrentAnimalWithKids().getY() + finalGame.getCurrentAnimalWithKids().getHeight()) {
			isColide = true;
		}
		return isColide;
	}

	protected void showCurrentParentAnimal(final int animalType, float time) {
		
		_animalParentSpritesList.get(animalType).setIgnoreUpdate(false);
		// The delay is the given time divided by 1.42, so 1.42 s gives 1 s; the handler
		// unregisters itself and fires once.
		_animalParentSpritesList.get(animalType).registerUpdateHandler(new TimerHandler(time / 1.42f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler th) {
				// Touch is enabled only when the sprite becomes visible.
				_mainScene.registerTouchArea(_animalParentSpritesList.get(animalType));
				_animalParentSpritesList.get(animalType).unregisterUpdateHandler(th);
				_animalParentSpritesList.get(animalType).setAlpha(1f);
				_animalParentSpritesList.get(animalType).setCullingEnabled(false);
				
			}
		}));

	}

	protected void hideCurrentParentAnimal(final int animalType) {
		// Clearing the handlers cancels a pending show timer, so a hidden sprite does not
		// reappear.
		_animalParentSpritesList.get(animalType).clearUpdateHandlers();;
		_mainScene.unregisterTouchArea(_animalParentSpritesList.get(animalType));
		_animalParentSpritesList.get(animalType).setAlpha(0f);
		_animalParentSpritesList.get(animalType).setCullingEnabled(true);
		_animalParentSpritesList.get(animalType).setIgnoreUpdate(true);
	}

	protected static void setParentAnimalToPreviousPosition() {
		
		// Works on the shared list, so it resets whatever list was last passed to a constructor; y
		// 30 applies to every index, including 5.
		for (Sprite eachParent : _animalParentSpritesList){
			eachParent.setScale(1);
			eachParent.setPosition(324f, 30f);
			}

	}
}
