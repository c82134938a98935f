package com.selbebex.window.gamelawn;

import android.util.Log;

import com.selbebex.manager.ResourcesManager;

import java.io.InputStream;
import java.util.Hashtable;

import org.andengine.entity.sprite.Sprite;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/***
 * This is a class of the whole animal sprite that will be construct, be made from the parts of sprite. Is supporting only in
 * FirstTaskLawn class
 */

public class UnconstructedAnimalSpriteLawn extends Sprite {
	/**
	 * Holds XML data regarded an animal parts
	 */
	protected Hashtable<Integer, AnimalPartSpritePositions> _myAnimalSpritePositionsList;
	private int _parsedPartsCount = 0;
	private AnimalPartSpritePositions _myAnimalPos;
	/**
	 * Holds info whether the x,y of actimal class are equal to animal parts x,y parts
	 */
	private boolean _isEqualToCurrentSpritePosition;
	private int _curXmlPartNumber = 0;
	/** Holds true when xml file has finished to be parced. */
	private boolean _isXmlLoaded;
	/** Holds amount parts of the animal */
	private int _partsCount;
	private int _animalType;
	private String _animalTypeName;
	private FirstTaskLawn _firstTask;

	/**
	 * Constructor of the class
	 *
	 * @param pFirstTask
	 *            puzzle window to say use methods from it
	 * @param atLawnGameWindowSprite
	 *            holds atLawnGameWindowSprite
	 * @param pAnimalType
	 *            type of animal to make path
	 * @param qPartsCount
	 *            part count of part that should be load from xml
	 */

	public UnconstructedAnimalSpriteLawn(final FirstTaskLawn pFirstTask, final AtLawnGameWindowSprite atLawnGameWindowSprite,
			final int pAnimalType, final int qPartsCount) {
		super(50, 50, ResourcesManager.getInstance().unconstructedAnimal_region, ResourcesManager.getInstance().vbom);
		// Scaled size is rounded before the 0.38 factor, e.g. width 500 with coefficient 1.5 gives
		// 750 then 285.
		setWidth(Math.round(getWidth() * atLawnGameWindowSprite.getCoefSizeNumber()) * 0.38f);
		setHeight(Math.round(getHeight() * atLawnGameWindowSprite.getCoefSizeNumber()) * 0.38f);
		_partsCount = qPartsCount;
		_animalType = pAnimalType;
		_firstTask = pFirstTask;
		// _partsCount is only an initial capacity; the map holds whatever parts the XML lists.
		_myAnimalSpritePositionsList = new Hashtable<Integer, AnimalPartSpritePositions>(_partsCount);
		_animalTypeName = ResourcesManager.getInstance().animalResLoader.getAnimalTypeName(_animalType);

		parseXML();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!_firstTask.isEndOfFirstTask()) {
			// Positions are checked every frame only once the XML is loaded and a part is being
			// dragged.
			if (_isXmlLoaded && _firstTask.isAnimalPartTAken()) {
				isAnimalPartEqual(_firstTask);
			}
		} else if (_firstTask.isEndOfFirstTask()) {
			// After the first task ends this sprite stops updating.
			setIgnoreUpdate(true);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private void isAnimalPartEqual(final FirstTaskLawn firstTask) {
		// The target is the XML part whose number sits at _curXmlPartNumber in the part sequence.
		_myAnimalPos = _myAnimalSpritePositionsList.get(firstTask.getSequenceOfAnimalParts().get(_curXmlPartNumber));
		// A part counts as placed within 25 units on each axis, e.g. target x 100 accepts 75 to
		// 125 inclusive.
		if ((firstTask.getCurrentAnimalPartSprtie().getX() >= _myAnimalPos.getPartXPosition() - 25f)
				&& (firstTask.getCurrentAnimalPartSprtie().getX() <= _myAnimalPos.getPartXPosition() + 25f)
				&& (firstTask.getCurrentAnimalPartSprtie().getY() >= _myAnimalPos.getPartYPosition() - 25f)
				&& (firstTask.getCurrentAnimalPartSprtie().getY() <= _myAnimalPos.getPartYPosition() + 25f)) {
			_isEqualToCurrentSpritePosition = true;

			firstTask.getCurrentAnimalPartSprtie().setAlpha(1f);

		} else {
			_isEqualToCurrentSpritePosition = false;

			firstTask.getCurrentAnimalPartSprtie().setAlpha(0.5f);

		}
	}

	/**
	 * Valid only after isAnimalPartEqual has run at least once; before that _myAnimalPos is null.
	 */
	protected float getPosX() {
		return _myAnimalPos.getPartXPosition();
	}

	protected float getPosY() {
		return _myAnimalPos.getPartYPosition();
	}

	protected boolean isEqualToCurrentSpritePosition() {
		return _isEqualToCurrentSpritePosition;
	}

	public class AnimalPartSpritePositions {
		private float partX;
		private float partY;

		public AnimalPartSpritePositions(final float qPartX, final float qPartY) {
			partX = qPartX;
			partY = qPartY;
		}

		public float getPartXPosition() {
			return partX;
		}

		public float getPartYPosition() {
			return partY;
		}
	}

	public int parseXML() {
		try {
			// Reads each <part number x y> from the assets file for this device type and animal
			// name.
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser partsXmlFile = factory.newPullParser();

			final InputStream is = ResourcesManager.getInstance().activity.getApplicationContext().getAssets()
					.open("gfx/" + ResourcesManager.getInstance().deviceType + "/game/animalPlay/lawn/animals/" + _animalTypeName
							+ "/parts.xml");

			partsXmlFile.setInput(is, null);

			int eventType = partsXmlFile.getEventType();
			Log.d("XML", "xml start prepare to load ");

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (partsXmlFile.getName().equals("part")) {

						final Integer partNumber = Integer.parseInt(partsXmlFile.getAttributeValue(null, "number"));
						final float partXpos = Float.parseFloat(partsXmlFile.getAttributeValue(null, "x"));
						final float partYpos = Float.parseFloat(partsXmlFile.getAttributeValue(null, "y"));

						// A repeated number replaces the earlier position in the map, but
						// _parsedPartsCount still counts both tags.
						_myAnimalSpritePositionsList.put(partNumber, new AnimalPartSpritePositions(partXpos, partYpos));
						_parsedPartsCount++;
						Log.d("XML", ">>>>>>>>>> " + _parsedPartsCount);
					}
					break;
				}
				eventType = partsXmlFile.next();

				// Set only when parsing reaches the end. Any failure leaves it false, so
				// onManagedUpdate never compares positions.
				if (eventType == XmlPullParser.END_DOCUMENT) {
					_isXmlLoaded = true;
					Log.d("XML", "isXmlLoaded>>>>>>>>>> " + _isXmlLoaded);

				}
			}
			is.close();

		} catch (final Throwable e) {
			e.getMessage();
		}

		return _parsedPartsCount;

	}

	protected Hashtable<Integer, AnimalPartSpritePositions> getMyAnimalSpritePositionsList() {
		return _myAnimalSpritePositionsList;
	}

	/**
	 * Index into the part sequence used by the next position check.
	 */
	public void setCurrentPartNumber(final int number) {
		_curXmlPartNumber = number;
	}

}
