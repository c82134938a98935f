/*
 * Builds the draggable parent-animal sprites for the final farm screen and controls when each one
 * can be seen and touched. Sprites sit in a static list that every instance shares, and each
 * constructor replaces it. Each sprite starts hidden at (324, 30). showCurrentParentAnimal reveals
 * one and makes it touchable after a delay, and hideCurrentParentAnimal reverses that. A finished
 * drag that overlaps the screen's animal-with-kids sprite marks the family complete and saves
 * progress. Any other drop sends the sprite back to its start.
 */
package com.selbebex.window.gamefarm.finalw;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

	public class AnimalParentFarm{
		
		private ResourcesManager _resourceManager;
		private MainScene _mainScene;
		private FinalGameScreenSpriteFarm _finalGameFarm;
		/**
		 * One flag for every sprite this instance creates, set on touch-down and cleared on
		 * touch-up.
		 */
		private boolean _isClickedAnimal;
		/**
		 * Static, so the last constructor's list is the one setParentAnimalToPreviousPosition
		 * resets.
		 */
		private static ArrayList<TiledSprite> _animalParentSpritesList;

		
		public AnimalParentFarm(ResourcesManager resourceManager, FinalGameScreenSpriteFarm finalGameScreenSpriteFarm, MainScene mainScene, ArrayList<TiledSprite> animalParentSpritesList) {
			this._resourceManager = resourceManager;
			this._finalGameFarm  = finalGameScreenSpriteFarm;
			this._mainScene = mainScene;
			_animalParentSpritesList = animalParentSpritesList;
		}
		
		public void onCreateAnimalParents(final int index) {
			// The sprite is appended, so index must equal the list's current size for the
			// get(index) calls to reach it.
			_animalParentSpritesList.add( new TiledSprite(0,0, 160, 153,	_resourceManager.animal_farm_tree_region.get(index), _resourceManager.vbom) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown() ) {
						// Z-index 3 followed by a sort draws the dragged sprite above its
						// siblings.
						setZIndex(3);
						_finalGameFarm.sortChildren();
						// Scaling about the centre makes the 1.1 growth even on every side.
						this.setScaleCenter(this.getWidth()/2,this.getHeight()/2);
						_isClickedAnimal = true;
					
						this.setScale(1.1f);
					
						// Centres the sprite under the finger: a touch at (400, 300) on a 160 by
						// 153 sprite gives (320, 223.5).
						this.setX(pSceneTouchEvent.getX() - this.getWidth()/2);					
						this.setY(pSceneTouchEvent.getY() - this.getHeight()/2);		

					} else

						if (pSceneTouchEvent.isActionMove()) {
							if(_isClickedAnimal){	

								this.setX(pSceneTouchEvent.getX() - this.getWidth()/2);						
								this.setY(pSceneTouchEvent.getY() - this.getHeight()/2);

							}
						} else

							if (pSceneTouchEvent.isActionUp()) {

								if (_isClickedAnimal) {

									_isClickedAnimal = false;
									this.setScale(1.0f);
									

									// make animal family autocomplete if we can colide 2 animals
									if(colideWith(_finalGameFarm)) {
										_finalGameFarm.getHidedAnimalParent().setAnimalFamillyToComplete(true);
										_finalGameFarm.saveDataToPreferences(index);
									} else {
										setZIndex(0);
										_finalGameFarm.sortChildren();
										_animalParentSpritesList.get(index).setPosition(324f,30f);
									}
									
										
								
	
								}

								
							}

					// Every touch is consumed, whatever its action.
					return true;


				}




			});
			
			_animalParentSpritesList.get(index).setCurrentTileIndex(1);			 
			_animalParentSpritesList.get(index).setPosition(324f,30f);
			
			_animalParentSpritesList.get(index).setAlpha(0);
			

		}
		
		private boolean colideWith(FinalGameScreenSpriteFarm finalGameScreen) {
			boolean isColide =false;

			// Only the parent's top-left corner is tested, against the kids sprite's box grown by
			// 25 on each side: kids at x 500 with width 200 accept a parent x from 475 to 725.
			if(finalGameScreen.getCurrentAnimalParent().getX() +25f >=finalGameScreen.getCurrentAnimalWithKids().getX() 
					&& finalGameScreen.getCurrentAnimalParent().getX() -25f <= finalGameScreen.getCurrentAnimalWithKids().getX() + finalGameScreen.getCurrentAnimalWithKids().getWidth() 
					&& finalGameScreen.getCurrentAnimalParent().getY() + 25f>=finalGameScreen.getCurrentAnimalWithKids().getY() 
					&& finalGameScreen.getCurrentAnimalParent().getY() -25f<= finalGameScreen.getCurrentAnimalWithKids().getY() + finalGameScreen.getCurrentAnimalWithKids().getHeight() 
					) {

				isColide =true;
			}

			return isColide;
		}
		
		
		/**
		 * Show current animal parent from hided animalParentList (ArrayList<TiledSprite>)
		 * @param animalType
		 * @param time
		 */
		protected void showCurrentParentAnimal(final int animalType, float time){
			_animalParentSpritesList.get(animalType).setIgnoreUpdate(false);
			_animalParentSpritesList.get(animalType).setScale(1.0f);
			_finalGameFarm.sortChildren();
			// The delay is time divided by 1.42, so 2.84 gives 2 seconds. The handler removes
			// itself and fires once.
			_animalParentSpritesList.get(animalType).registerUpdateHandler(new TimerHandler((time/1.42f),  new ITimerCallback() {
				// show animal
				@Override
				public void onTimePassed(final TimerHandler th) {

	
					// The sprite becomes touchable only when it turns visible.
					_mainScene.registerTouchArea(_animalParentSpritesList.get(animalType));							
					_animalParentSpritesList.get(animalType).unregisterUpdateHandler(th);
					_animalParentSpritesList.get(animalType).setAlpha(1);
					_animalParentSpritesList.get(animalType).setCullingEnabled(false);

				
				}
			}));	
		}
		
		
		/**
		 * Hide current animal parent from showedAnimalParentList (ArrayList<TiledSprite>)
		 * @param animalType
		 */
		protected void hideCurrentParentAnimal(final int animalType){

			// Clearing the handlers cancels a show timer that is still pending, so an early hide
			// is not undone later.
			_animalParentSpritesList.get(animalType).clearUpdateHandlers();				
			_mainScene.unregisterTouchArea(_animalParentSpritesList.get(animalType));

			_animalParentSpritesList.get(animalType).setAlpha(0);
			_animalParentSpritesList.get(animalType).setCullingEnabled(true);
			_animalParentSpritesList.get(animalType).setIgnoreUpdate(true);

		
		}
		
		/**
		 * Resets scale and position for every parent in the shared list, but not z-index.
		 */
		protected static void setParentAnimalToPreviousPosition() {
			// Back parent animal sprite to first position after collision
			for (Sprite eachParent :  _animalParentSpritesList) {
				eachParent.setScale(1f);
				eachParent.setPosition(324,30);
			}
			
		}

}
