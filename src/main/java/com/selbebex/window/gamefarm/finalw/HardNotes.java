/*
 * Builds the seven tappable note sprites into a list shared with the final screen and registers
 * them as touch areas on the main scene. Tapping a note plays its slot's animal sound.
 */
package com.selbebex.window.gamefarm.finalw;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.AnimalSounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.animalstree.AnimalsTreeOnTheFarmPreGameSprite;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class HardNotes {
	
	private ResourcesManager _resourceManager;
	private MainScene _mainScene;
	private boolean _isClickedNote;
	private ArrayList<Sprite> _notessList;
	
	public HardNotes(ResourcesManager pResourceManager, MainScene mainScene, ArrayList<Sprite> notessList) {
		this._resourceManager = pResourceManager;
		this._mainScene = mainScene;
		this._notessList = notessList;
	}
	
	
	/**
	 * Inserts at index count, so slots must be created in ascending order. The sound index is
	 * count offset by FARM_ANIMALS_START_NUMBER.
	 */
	protected void onCreateHardNoteSprites(FinalGameScreenSpriteFarm.ActiveAnimalsPositions activeOnjectsPosition, final int count) {
					
		_notessList.add(count, new Sprite(activeOnjectsPosition.getAnimalXPosition(),
				activeOnjectsPosition.getAnimalYPosition(), 
				_resourceManager.hardNotes_list_region.get(count), 
				_resourceManager.vbom){
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionDown()) {							
					
					_isClickedNote = true;		
					
					setScale(1.1f);
									
				}else if (pSceneTouchEvent.isActionUp() && _isClickedNote){				
					
					_isClickedNote = false;
					
					setScale(1f);
					// play sounds
					AnimalSounds.playSound(count + AnimalsTreeOnTheFarmPreGameSprite.FARM_ANIMALS_START_NUMBER);
				}
				
				// Dragging outside the sprite cancels the press, so a later release plays nothing.
				// The press flag is shared by all seven notes.
				if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {//out from sprite in x position
					
					_isClickedNote = false;
					
					setScale(1f);
				}			
				
	          	if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {//out from sprite in y position
					
					_isClickedNote = false;
					
					setScale(1f);
				}																
								
				// Always consumes the touch event, even for moves and cancelled presses.
				return true;
			}
		});	
	}
	
	protected void registerNotesClickRegion(){
		
		for(Sprite eachNote : _notessList) {
			// Centers the scaling so the 1.1 press scale grows evenly around the note.
			eachNote.setScaleCenter(eachNote.getWidth() / 2, eachNote.getHeight() / 2);
			_mainScene.registerTouchArea(eachNote);
		}
	}
}
