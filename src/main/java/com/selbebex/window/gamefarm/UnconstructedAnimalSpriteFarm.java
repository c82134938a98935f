/*
 * Shows the outline of an animal being assembled and checks where the player drops each part. The
 * constructor sizes the sprite, resolves an animal type name and reads that animal's parts.xml
 * asset into a table from part number to target x and y. On each frame, while the first task is
 * running, the XML is loaded and a part is held, it finds the target for the current sequence
 * step. It then tests whether the held part lies within 25 units of that target, shows the result
 * through the part's alpha, and stores it for the getters.
 */
package com.selbebex.window.gamefarm;

import android.util.Log;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.window.animalstree.AnimalsTreeOnTheFarmPreGameSprite;

import java.io.InputStream;
import java.util.Hashtable;

import org.andengine.entity.sprite.Sprite;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * UnconstructedAnimal Sprite for the first task on the farm window that need to be build.
 */
public class UnconstructedAnimalSpriteFarm extends Sprite {
	
	private FirstTaskFarm _firstTask;
	/**
	 * Counts every part tag read, duplicates included, and is what parseXML returns.
	 */
	private int _parsedPartsCount = 0;
	/**
	 * An index into the task's sequence of part numbers, not a part number itself.
	 */
	private int _curXmlPartNumber = 0;
	private int _partsCount;
	private int _animalType;
	private AnimalPartSpritePositions _myAnimalPos;
	private boolean _isEqualToCurrentSpritePosition;
	/**
	 * Set only when the parser reaches the end of the document without throwing, and it gates the
	 * per-frame check.
	 */
	private boolean _isXmlLoaded;	
	private String _animalTypeName;

	protected Hashtable<Integer, AnimalPartSpritePositions> _myAnimalSpritePositionsList;

	public UnconstructedAnimalSpriteFarm(final FirstTaskFarm pFirstTask, final OnTheFarmGameWindowSprite onTheFarmGameWindowSprite, int pAnimalType, int qPartsCount) {
		super(50, 50, ResourcesManager.getInstance().unconstructedAnimal_region,
				ResourcesManager.getInstance().vbom);
		// Size is scaled by the window coefficient and rounded before the 0.38 factor, so it need
		// not be whole: 201 px at coefficient 2 gives 402, then 152.76.
		setWidth(Math.round(getWidth() * onTheFarmGameWindowSprite.getCoefSizeNumber())* 0.38f );
		setHeight(Math.round(getHeight() * onTheFarmGameWindowSprite.getCoefSizeNumber()) * 0.38f);
		_partsCount = qPartsCount;	
		// Shift the type by 14 before looking up the animal type name.
		_animalType =  pAnimalType + AnimalsTreeOnTheFarmPreGameSprite.FARM_ANIMALS_START_NUMBER;
		_firstTask = pFirstTask;
		// The parts count is only a starting capacity, so a file with more parts still fits.
		_myAnimalSpritePositionsList = new Hashtable<Integer, AnimalPartSpritePositions>(_partsCount);
		_animalTypeName = ResourcesManager.getInstance().animalResLoader.getAnimalTypeName(_animalType);
		
		// Must come after _animalTypeName is set, because that name forms part of the asset path.
		parseXML();
	}
	
	@Override
    protected void onManagedUpdate(final float pSecondsElapsed) {         	
    	if(!_firstTask.isEndOfFirstTask() && _isXmlLoaded && _firstTask.isAnimalPartTAken()){
    		// Runs again on every frame while a part is held, so alpha and the flag follow the
    		// drag.
    		isAnimalPartEqual(_firstTask);
    	}
    	else if(_firstTask.isEndOfFirstTask()){
    		this.setIgnoreUpdate(true);    		
    	}
    	super.onManagedUpdate(pSecondsElapsed);
    }
    
    private void isAnimalPartEqual(FirstTaskFarm firstTask) {
    	// Two lookups: the sequence step gives a part number, and the part number gives the target
    	// position.
    	_myAnimalPos = _myAnimalSpritePositionsList.get(firstTask.getSequenceOfAnimalParts().get(_curXmlPartNumber));
    	// The window is inclusive and 50 units wide on each axis: a target at (100, 200) accepts a
    	// part at (125, 175) but not one at (126, 200).
    	if(firstTask.getCurrentAnimalPartSprtie().getX() >= _myAnimalPos.getPartXPosition() - 25 
       		&& firstTask.getCurrentAnimalPartSprtie().getX() <= _myAnimalPos.getPartXPosition() + 25
       		&& firstTask.getCurrentAnimalPartSprtie().getY() >= _myAnimalPos.getPartYPosition() - 25
       		&& firstTask.getCurrentAnimalPartSprtie().getY() <= _myAnimalPos.getPartYPosition() + 25)
    	{
    		_isEqualToCurrentSpritePosition = true;
    		firstTask.getCurrentAnimalPartSprtie().setAlpha(1);
    	}
    	else{
    		_isEqualToCurrentSpritePosition = false;
    		firstTask.getCurrentAnimalPartSprtie().setAlpha(0.5f);
    	}
	}
    
    /**
     * Valid only after isAnimalPartEqual has run once; until then _myAnimalPos is null.
     */
    protected float getPosX(){
    	return _myAnimalPos.getPartXPosition();
    }
    
    protected float getPosY(){
    	return _myAnimalPos.getPartYPosition();
    }
    
    protected boolean isEqualToCurrentSpritePosition(){
    	return _isEqualToCurrentSpritePosition;
    }
    
    public int parseXML() {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser partsXmlFile = factory.newPullParser();
			InputStream is = ResourcesManager.getInstance().activity.getApplicationContext().getAssets().open("gfx/"+ 
					ResourcesManager.getInstance().deviceType + "/game/animalPlay/farm/animals/" + _animalTypeName + "/parts.xml");
			partsXmlFile.setInput(is, null);
			int eventType = partsXmlFile.getEventType();
			Integer partNumber;
			float partXpos;
			float partYpos;
			Log.d("XML", "xml start prepare to load ");
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Each part tag needs number, x and y attributes. A missing or malformed one
				// throws, which ends parsing and leaves _isXmlLoaded false.
				if (eventType == XmlPullParser.START_TAG && partsXmlFile.getName().equals("part")) {				
					partNumber = Integer.parseInt(partsXmlFile.getAttributeValue(null, "number"));
					partXpos = Float.parseFloat(partsXmlFile.getAttributeValue(null, "x"));
					partYpos = Float.parseFloat(partsXmlFile.getAttributeValue(null, "y"));
					
					// A repeated part number replaces the earlier position while the counter still
					// grows.
					_myAnimalSpritePositionsList.put(partNumber, new AnimalPartSpritePositions(partXpos, partYpos));
					_parsedPartsCount++;
					Log.d("XML", ">>>>>>>>>> " + _parsedPartsCount);
				}
				eventType = partsXmlFile.next();
				if(eventType == XmlPullParser.END_DOCUMENT){
					_isXmlLoaded = true;
					Log.d("XML", "isXmlLoaded>>>>>>>>>> " +_isXmlLoaded);
				}
			}
			is.close();
		} catch (Throwable t) {
			t.getMessage();
		}
		return _parsedPartsCount;
	}
    
    /***
     * @return Hashtable <AnimalPartNumber AnimalPartSpritePosition>
     */
	protected Hashtable <Integer, AnimalPartSpritePositions> getMyAnimalSpritePositionsList(){
		return _myAnimalSpritePositionsList;
	}
	
	/**
	 * Takes a position in the task's part sequence, which isAnimalPartEqual maps to a part number.
	 */
	public void setCurrentPartNumber(int number){
		_curXmlPartNumber = number;
	}

    public class AnimalPartSpritePositions {
    	private float partX;
        private float partY;

        
        public AnimalPartSpritePositions(float qPartX, float qPartY) {
 			partX=qPartX;
 			partY=qPartY;
 		}

 		
 		public float getPartXPosition(){
			return partX;
		}
		
		public float getPartYPosition(){
			return partY;
		}
    }
}
