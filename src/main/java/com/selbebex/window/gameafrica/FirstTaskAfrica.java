/*
 * Runs the part-picking stage of building an Africa animal: each round shows three draggable parts
 * on three boards, one part of the animal being built and two parts of another animal, and the
 * player must drop the right one on the unassembled animal. The constructor restores parts already
 * placed, using SharedPreferences through AfricaAnimalPartsToPreferences, and fills the rest of
 * the part order at random. showAnimalPartBoards must run before showPartsOFAnimal, because parts
 * are placed from the boards' positions. Each correct drop saves progress and starts the next
 * round until every part is placed; then the boards are hidden and SecondTaskAfrica starts.
 */
package com.selbebex.window.gameafrica;

import android.content.SharedPreferences;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.AnimalSounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.animalstree.AnimalsTreeInAfricaPreGameSprite;
import com.selbebex.window.gameafrica.pref.AfricaAnimalPartsToPreferences;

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

public class FirstTaskAfrica {
	private UnconstructedAnimalSpriteAfrica unConstructedAnimalSprite;

	/**
	 * Index into currentAnimalPartSequence of the part now on offer; it is pre-incremented before
	 * each read, so -1 makes the first read use entry 0, and after n restored parts it holds n-1.
	 */
	private int generatedCurrentAnimalPart = -1;
	/**
	 * Last index of partsOfanotherAnimal used for a wrong choice; it is pre-incremented twice per
	 * round, so rounds use 0 and 1, then 2 and 3, and so on, and that list needs two entries per
	 * round shown.
	 */
	private int generatedOthertAnimalParts = -1;
	/**
	 * Number of parts restored from preferences; random filling of the sequence starts at this
	 * position.
	 */
	private int partsNumberBeAdded = 0;
	/**
	 * One flag per slot, set on touch-down, so move and up events act only on a sprite that was
	 * grabbed first.
	 */
	private boolean[] isAnimalPartTAken;
	private int firstTaskCount;
	/**
	 * Slot (0, 1 or 2) that holds the correct part this round; only those three values are ever
	 * assigned.
	 */
	private int currentButtonSpriteIndex;
	private Random rand;
	private Sprite animalPartBoard, animalPartBoard2, animalPartBoard3;
	private ButtonSprite defaultAnimalPart, defaultAnimalPart2,
			defaultAnimalPart3;
	/**
	 * Part size scaled by the window's size coefficient, used as the base for setScaled and
	 * setUnScaled.
	 */
	private float defaultAnimalPartWidth1, defaultAnimalPartHeight1,
			defaultAnimalPartWidth2, defaultAnimalPartHeight2,
			defaultAnimalPartWidth3, defaultAnimalPartHeight3;

	/**
	 * Order in which the current animal's part indexes are offered: restored indexes first, then
	 * random unused ones.
	 */
	private ArrayList<Integer> currentAnimalPartSequence;
	private boolean isEndOfFirstTask;
	private InAfricaGameWindowSprite _InAfricaGameWindowSprite;
	private MainScene _mainScene;
	private SharedPreferences _sharedPreferences;
	private SharedPreferences.Editor _editor;
	private AfricaAnimalPartsToPreferences _AfricaAnimalPartsToPreferences;
	private int _animalType;

	/**
	 * Added to the placed-part count when progress is saved; showPartsOFAnimal(true) sets it to 0,
	 * and it goes back to 1 once the saved set is full.
	 */
	private int lostIndex = 1;
	private ResourcesManager resourceManager;

	public FirstTaskAfrica(MainScene mainScene,
			InAfricaGameWindowSprite inAfricaGameWindowSprite,
			int firstTaskCount, int pAnimalType, SharedPreferences.Editor editor,
			SharedPreferences sharedPreferences) {
		_mainScene = mainScene;
		this.firstTaskCount = firstTaskCount;
		this._animalType = pAnimalType;
		this._InAfricaGameWindowSprite = inAfricaGameWindowSprite;
		_editor = editor;
		_sharedPreferences = sharedPreferences;
		resourceManager = ResourcesManager.getInstance();
		// Created before the sequence is generated, because restored parts are positioned from
		// this sprite's positions list.
		unConstructedAnimalSprite =new UnconstructedAnimalSpriteAfrica(this,
				_InAfricaGameWindowSprite, _animalType,
				resourceManager.animalResLoader.getAnimalsPartsCount(_animalType));
		_InAfricaGameWindowSprite.attachChild(unConstructedAnimalSprite);
		isAnimalPartTAken = new boolean[3];
		rand = new Random();
		// The argument is only a capacity; the list starts empty and is filled by
		// generateRandomCurrentAnimalPartsSequence.
		currentAnimalPartSequence = new ArrayList<Integer>(firstTaskCount);
		generateRandomCurrentAnimalPartsSequence();
	}

	public void showAnimalPartBoards() {

		// Three 186x155 boards at a fixed x, stacked 168.75 apart (13.75, 182.5, 351.25); parts
		// are fitted inside and centred on them.
		animalPartBoard = new Sprite(600.25f, 13.75f, 186, 155,
				resourceManager.animalPartsBoard_region, resourceManager.vbom);
		animalPartBoard2 = new Sprite(600.25f, 182.5f, 186, 155,
				resourceManager.animalPartsBoard_region, resourceManager.vbom);
		animalPartBoard3 = new Sprite(600.25f, 351.25f, 186, 155,
				resourceManager.animalPartsBoard_region, resourceManager.vbom);

		_InAfricaGameWindowSprite.attachChild(animalPartBoard3);
		_InAfricaGameWindowSprite.attachChild(animalPartBoard2);
		_InAfricaGameWindowSprite.attachChild(animalPartBoard);
	}

	private void changeZindexToUpper(Sprite sprite) {
		sprite.setZIndex(10);
		_InAfricaGameWindowSprite.sortChildren();
	}

	private void changeZindexToLower(Sprite sprite) {
		sprite.setZIndex(1);
		_InAfricaGameWindowSprite.sortChildren();
	}

	private void addThreeAnimalParts(Integer index1, Integer index2,
			Integer index3, ArrayList<ITextureRegion> regions1,
			ArrayList<ITextureRegion> regions2,
			ArrayList<ITextureRegion> regions3) {

		float startY;
		// One random start height, 20 or 400, is shared by all three parts' fly-in animations.
		if (rand.nextInt(2) > 0) {
			startY = 20;
		} else {
			startY = 400;
		}

		// Touch-down grabs the part: half alpha, drawn on top, shrunk to the drag size, centred on
		// the finger. Touch-up either attaches it to the animal or sends it back to its board.
		defaultAnimalPart = new ButtonSprite(animalPartBoard.getX(),
				animalPartBoard.getY(), regions1.get(index1),
				resourceManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isAnimalPartTAken[0] = true;
					this.setAlpha(0.5f);
					changeZindexToUpper(this);
					setScaled(this, defaultAnimalPartWidth1,
							defaultAnimalPartHeight1);
					moveCurrentSprite(pSceneTouchEvent, this);
				} else if (pSceneTouchEvent.isActionMove()) {
					// Move events are ignored unless the touch-down landed on this sprite.
					if (isAnimalPartTAken[0]) {
						moveCurrentSprite(pSceneTouchEvent, this);
					}

				} else if (pSceneTouchEvent.isActionUp()) {

					if (isAnimalPartTAken[0] == true) {
						isAnimalPartTAken[0] = false;
						// A drop counts only if this slot holds the correct part and the
						// unassembled animal reports that the part is in place; otherwise it goes
						// back to its board at full alpha and the board size.
						if (currentButtonSpriteIndex == 0
								&& unConstructedAnimalSprite
										.isEqualToCurrentSpritePosition()) {
							changeZindexToLower(this);
							setPartToCurrentUnconstructedAnimalSprite(this);
						} else {
							this.setAlpha(1f);
							changeZindexToLower(this);
							setUnScaled(this, defaultAnimalPartWidth1,
									defaultAnimalPartHeight1, animalPartBoard);
							setSpritePartToPreviousPosition(this,
									animalPartBoard);
						}

					}
				}

				// Returning true consumes every touch on the part, whatever its phase.
				return true;
			}
		};
		// Computed from the natural size before setUnScaled shrinks the sprite; the handlers read
		// these fields later, at touch time.
		defaultAnimalPartWidth1 = Math.round(defaultAnimalPart.getWidth()
				* _InAfricaGameWindowSprite.getCoefSizeNumber());
		defaultAnimalPartHeight1 = Math.round(defaultAnimalPart.getHeight()
				* _InAfricaGameWindowSprite.getCoefSizeNumber());

		setUnScaled(defaultAnimalPart, defaultAnimalPartWidth1,
				defaultAnimalPartHeight1, animalPartBoard);
		addAnimation(defaultAnimalPart, animalPartBoard, startY);
		_InAfricaGameWindowSprite.attachChild(defaultAnimalPart);

		// Same behaviour as slot 0, tied to flag 1, the second board and the second size pair.
		defaultAnimalPart2 = new ButtonSprite(animalPartBoard2.getX(),
				animalPartBoard2.getY(), regions2.get(index2),
				resourceManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isAnimalPartTAken[1] = true;
					this.setAlpha(0.5f);
					changeZindexToUpper(this);
					setScaled(this, defaultAnimalPartWidth2,
							defaultAnimalPartHeight2);
					moveCurrentSprite(pSceneTouchEvent, this);
				} else if (pSceneTouchEvent.isActionMove()) {
					if (isAnimalPartTAken[1]) {
						moveCurrentSprite(pSceneTouchEvent, this);
					}

				} else if (pSceneTouchEvent.isActionUp()) {

					if (isAnimalPartTAken[1] == true) {
						isAnimalPartTAken[1] = false;
						if (currentButtonSpriteIndex == 1
								&& unConstructedAnimalSprite
										.isEqualToCurrentSpritePosition()) {
							changeZindexToLower(this);
							setPartToCurrentUnconstructedAnimalSprite(this);
						} else {
							this.setAlpha(1f);
							changeZindexToLower(this);
							setUnScaled(this, defaultAnimalPartWidth2,
									defaultAnimalPartHeight2, animalPartBoard2);
							setSpritePartToPreviousPosition(this,
									animalPartBoard2);
						}

					}
				}

				return true;
			}
		};

		defaultAnimalPartWidth2 = Math.round(defaultAnimalPart2.getWidth()
				* _InAfricaGameWindowSprite.getCoefSizeNumber());
		defaultAnimalPartHeight2 = Math.round(defaultAnimalPart2.getHeight()
				* _InAfricaGameWindowSprite.getCoefSizeNumber());

		setUnScaled(defaultAnimalPart2, defaultAnimalPartWidth2,
				defaultAnimalPartHeight2, animalPartBoard2);
		addAnimation(defaultAnimalPart2, animalPartBoard2, startY);
		_InAfricaGameWindowSprite.attachChild(defaultAnimalPart2);

		// Same behaviour as slot 0, tied to flag 2, the third board and the third size pair.
		defaultAnimalPart3 = new ButtonSprite(animalPartBoard3.getX(),
				animalPartBoard3.getY(), regions3.get(index3),
				resourceManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isAnimalPartTAken[2] = true;
					this.setAlpha(0.5f);
					changeZindexToUpper(this);
					setScaled(this, defaultAnimalPartWidth3,
							defaultAnimalPartHeight3);
					moveCurrentSprite(pSceneTouchEvent, this);
				} else if (pSceneTouchEvent.isActionMove()) {
					if (isAnimalPartTAken[2]) {
						moveCurrentSprite(pSceneTouchEvent, this);
					}

				} else if (pSceneTouchEvent.isActionUp()) {

					if (isAnimalPartTAken[2] == true) {
						isAnimalPartTAken[2] = false;
						if (currentButtonSpriteIndex == 2
								&& unConstructedAnimalSprite
										.isEqualToCurrentSpritePosition()) {
							changeZindexToLower(this);
							setPartToCurrentUnconstructedAnimalSprite(this);
						} else {
							this.setAlpha(1f);
							changeZindexToLower(this);
							setUnScaled(this, defaultAnimalPartWidth3,
									defaultAnimalPartHeight3, animalPartBoard3);
							setSpritePartToPreviousPosition(this,
									animalPartBoard3);
						}

					}
				}

				return true;
			}
		};

		defaultAnimalPartWidth3 = Math.round(defaultAnimalPart3.getWidth()
				* _InAfricaGameWindowSprite.getCoefSizeNumber());
		defaultAnimalPartHeight3 = Math.round(defaultAnimalPart3.getHeight()
				* _InAfricaGameWindowSprite.getCoefSizeNumber());

		setUnScaled(defaultAnimalPart3, defaultAnimalPartWidth3,
				defaultAnimalPartHeight3, animalPartBoard3);
		addAnimation(defaultAnimalPart3, animalPartBoard3, startY);
		_InAfricaGameWindowSprite.attachChild(defaultAnimalPart3);

	}

	/**
	 * Size used while a part is dragged and when a restored part is attached to the animal.
	 */
	private void setScaled(Sprite sprite, float partWidth, float partHeight) {
		sprite.setWidth(0.38f * partWidth);
		sprite.setHeight(0.38f * partHeight);
	}

	/**
	 * Tries factors 0.45, 0.39, 0.29, 0.22, 0.19 and 0.16 in turn, stopping at the first one that
	 * leaves a 25-pixel margin in both directions. Example: a 300x300 part on a 186x155 board is
	 * 135x135 at 0.45, and 135+25 exceeds 155; at 0.39 it is 117x117, and 142 fits.
	 */
	private void setUnScaled(Sprite sprite, float partWidth, float partHeight,
			Sprite boardSprite) {
		sprite.setWidth(0.45f * partWidth);
		sprite.setHeight(0.45f * partHeight);
		float extraSpace = 25;
		if (boardSprite.getWidth() < sprite.getWidth() + extraSpace
				|| boardSprite.getHeight() < sprite.getHeight() + extraSpace) {
			sprite.setWidth(0.39f * partWidth);
			sprite.setHeight(0.39f * partHeight);
			if (boardSprite.getWidth() < sprite.getWidth() + extraSpace
					|| boardSprite.getHeight() < sprite.getHeight()
							+ extraSpace) {
				sprite.setWidth(0.29f * partWidth);
				sprite.setHeight(0.29f * partHeight);
				if (boardSprite.getWidth() < sprite.getWidth() + extraSpace
						|| boardSprite.getHeight() < sprite.getHeight()
								+ extraSpace) {
					sprite.setWidth(0.22f * partWidth);
					sprite.setHeight(0.22f * partHeight);
					if (boardSprite.getWidth() < sprite.getWidth() + extraSpace
							|| boardSprite.getHeight() < sprite.getHeight()
									+ extraSpace) {
						sprite.setWidth(0.19f * partWidth);
						sprite.setHeight(0.19f * partHeight);
						if (boardSprite.getWidth() < sprite.getWidth()
								+ extraSpace
								|| boardSprite.getHeight() < sprite.getHeight()
										+ extraSpace) {
							// The last factor is applied without checking, so a very large part
							// can still overflow its board.
							sprite.setWidth(0.16f * partWidth);
							sprite.setHeight(0.16f * partHeight);
						}
					}
				}
			}
		}
	}

	/**
	 * Centres the part on its board. Example: board x 600.25 and width 186 with a part 117 wide
	 * gives x = 600.25 + 93 - 58.5 = 634.75.
	 */
	private void setSpritePartToPreviousPosition(Sprite partSprite,
			Sprite boardSprite) {
		partSprite.setX(boardSprite.getX() + boardSprite.getWidth() / 2
				- partSprite.getWidth() / 2);
		partSprite.setY(boardSprite.getY() + boardSprite.getHeight() / 2
				- partSprite.getHeight() / 2);

	}

	private void addAnimation(final ButtonSprite partSprite,
			Sprite boardSprite, float startY) {

		// The target uses the part's current width, so setUnScaled must run before this method, as
		// it does in addThreeAnimalParts.
		float toX = boardSprite.getX() + boardSprite.getWidth() / 2
				- partSprite.getWidth() / 2;
		float toY = boardSprite.getY() + boardSprite.getHeight() / 2
				- partSprite.getHeight() / 2;
		// Holds the part at scale 0 for 0.2 s, then flies it from x 20 at the start height to the
		// board centre in 1 s, grows it from 0.1 to 1 about its centre and spins it four full
		// turns (1440 degrees) over 1.6 s.
		partSprite.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, 0, 0), new ParallelEntityModifier(
						new MoveModifier(1.0f, 20, toX, startY, toY),
						new ScaleAtModifier(1f, 0.1f, 1.0f, partSprite
								.getWidth() / 2, partSprite.getHeight() / 2),
						new RotationAtModifier(1.6f, 0, 1440, partSprite
								.getWidth() / 2, partSprite.getHeight() / 2))) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				setAutoUnregisterWhenFinished(true);
				super.onModifierStarted(pItem);
			}

			// Touch areas are registered only when a fly-in ends, so parts can't be dragged in
			// mid-flight; each part's sequence registers all three parts.
			protected void onModifierFinished(IEntity pItem) {
				_mainScene.registerTouchArea(defaultAnimalPart);
				_mainScene.registerTouchArea(defaultAnimalPart2);
				_mainScene.registerTouchArea(defaultAnimalPart3);
				super.onModifierFinished(pItem);
			};

		});

	}

	/**
	 * Skips the round and ends the task when the saved set already holds firstTaskCount parts, for
	 * example when progress was restored complete.
	 */
	protected void showPartsOFAnimal(boolean isStarted) {
		if (isStarted)
			lostIndex = 0;
		if (_AfricaAnimalPartsToPreferences
				.getHashSetSizeWithIndexesOfItemsForFirstTask() != firstTaskCount) {
			// Picks which slot gets the correct part; the other two slots get consecutive parts of
			// the other animal.
			int choice = rand.nextInt(3);
			switch (choice) {
			case 0:
				currentButtonSpriteIndex = 0;

				// Arguments are evaluated left to right. With both cursors at -1, case 0 offers
				// sequence entry 0 in slot 0 and other-animal parts 0 and 1 in slots 1 and 2.
				addThreeAnimalParts(
						currentAnimalPartSequence
								.get(++generatedCurrentAnimalPart),
						++generatedOthertAnimalParts,
						++generatedOthertAnimalParts, ResourcesManager
								.getInstance().partsOfCurrentAnimal,
						ResourcesManager.getInstance().partsOfanotherAnimal,
						ResourcesManager.getInstance().partsOfanotherAnimal);

				break;
			case 1:
				currentButtonSpriteIndex = 1;
				addThreeAnimalParts(
						++generatedOthertAnimalParts,
						currentAnimalPartSequence
								.get(++generatedCurrentAnimalPart),
						++generatedOthertAnimalParts, ResourcesManager
								.getInstance().partsOfanotherAnimal,
						ResourcesManager.getInstance().partsOfCurrentAnimal,
						ResourcesManager.getInstance().partsOfanotherAnimal);

				break;
			case 2:
				currentButtonSpriteIndex = 2;
				addThreeAnimalParts(
						++generatedOthertAnimalParts,
						++generatedOthertAnimalParts,
						currentAnimalPartSequence
								.get(++generatedCurrentAnimalPart),
						ResourcesManager.getInstance().partsOfanotherAnimal,
						ResourcesManager.getInstance().partsOfanotherAnimal,
						ResourcesManager.getInstance().partsOfCurrentAnimal);

				break;
			default:
				break;

			} // End of switch
		} else {
			isEndOfFirstTask = true;
			hideSpriteBoards();
			onCreateSecondTask();
		}
	}

	/**
	 * Restores saved parts onto the animal, then makes a random order for the rest, and points the
	 * unassembled animal at the first part not yet placed.
	 */
	private void generateRandomCurrentAnimalPartsSequence() {
		_AfricaAnimalPartsToPreferences = new AfricaAnimalPartsToPreferences(
				_sharedPreferences, _editor, _animalType);
		_AfricaAnimalPartsToPreferences.loadPartsIndexForFirstTask();
		

		if (!_AfricaAnimalPartsToPreferences
				.isEmptyHashSetWithAnimalPartsForFirstTask()) {
			// Each saved string is parsed as a part index, stored at the same position in the
			// sequence, and drawn fixed at that part's position on the animal.
			for (int i = 0; i < _AfricaAnimalPartsToPreferences
					.getHashSetSizeWithIndexesOfItemsForFirstTask(); i++) {
				Integer index = Integer
						.parseInt(_AfricaAnimalPartsToPreferences
								.getDataFromListForFirstTask().get(i));
				currentAnimalPartSequence.add(i, index);

				ButtonSprite savedAnimalSprite = new ButtonSprite(
						unConstructedAnimalSprite
								.getMyAnimalSpritePositionsList().get(index)
								.getPartXPosition(),

						unConstructedAnimalSprite
								.getMyAnimalSpritePositionsList().get(index)
								.getPartYPosition(), resourceManager.partsOfCurrentAnimal
								.get(index), resourceManager.vbom);

				float defAnimalWidth = Math.round(savedAnimalSprite.getWidth()
						* _InAfricaGameWindowSprite.getCoefSizeNumber());

				float defAnimalHeight = Math.round(savedAnimalSprite
						.getHeight()
						* _InAfricaGameWindowSprite.getCoefSizeNumber());
				setScaled(savedAnimalSprite, defAnimalWidth, defAnimalHeight);
				// Restored parts are frozen: they receive no updates and are never registered for
				// touch.
				savedAnimalSprite.setIgnoreUpdate(true);
				_InAfricaGameWindowSprite.attachChild(savedAnimalSprite);
				partsNumberBeAdded++;
				
				// Advances the cursor once per restored part, so the first round offers the entry
				// right after them.
				generatedCurrentAnimalPart++;

			}
		}
		
		// Fill the rest of the sequence with random part indexes not used yet
		for (int i = partsNumberBeAdded; i < firstTaskCount; i++) {

			// Rejection sampling: a duplicate draw retries the same position by undoing the loop
			// increment. It ends only if the restored indexes are distinct and lie in
			// 0..firstTaskCount-1.
			Integer sequenceNumber = rand.nextInt(firstTaskCount);
			if (!currentAnimalPartSequence.contains(sequenceNumber)) {
				currentAnimalPartSequence.add(sequenceNumber);
			} else {
				i--;
			}
			Log.d("AnimalPartSave", "\n formulated list[" + i + "]--->   "
					+ currentAnimalPartSequence.get(i));
		}
		// Example: two restored parts leave the cursor at 1, so the animal is told to expect part
		// number 2.
		unConstructedAnimalSprite
				.setCurrentPartNumber(generatedCurrentAnimalPart + 1);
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
	 * Handles a correct drop: plays the animal's sound, snaps the part onto the animal, freezes
	 * it, saves progress, then starts the next round or ends the task.
	 */
	private void setPartToCurrentUnconstructedAnimalSprite(ButtonSprite sprite) {
		AnimalSounds
		.playSound(_animalType + AnimalsTreeInAfricaPreGameSprite.AFRICA_ANIMALS_START_NUMBER);
		sprite.setPosition(unConstructedAnimalSprite.getPosX(),
				unConstructedAnimalSprite.getPosY());
		sprite.setAlpha(1f);
		sprite.setIgnoreUpdate(true);
		// Touch is removed before the wrong parts slide away, so they can't be grabbed while they
		// leave.
		_InAfricaGameWindowSprite.unregisterTouchAreas();
		hideOtherAnimalParts();
		// Checked against the set as loaded or last saved, before this drop is saved.
		if (_AfricaAnimalPartsToPreferences
				.getHashSetSizeWithIndexesOfItemsForFirstTask() == firstTaskCount)
			lostIndex = 1;
		// Saves the whole sequence and the placed count; after the first part is placed in a fresh
		// start the cursor is 0, so 1 + 0 = 1 is saved.
		new AfricaAnimalPartsToPreferences(_sharedPreferences, _editor,
				_animalType)
				.savePartsIndexOfCurrentAnimalForFirstTask(
						getSequenceOfAnimalParts(),
						getLastTakenAnimalPartNumber() + lostIndex);
		setAllFlagsToFalse();
		// Example: with firstTaskCount 4, placing the part at cursor 3 fails 3 < 3 and moves on to
		// the second task.
		if (generatedCurrentAnimalPart < firstTaskCount - 1) {
			Log.d("SPRITE", "generatedCurrentAnimalPart>>>"
					+ generatedCurrentAnimalPart);
			Log.d("SPRITE", "firstTaskCount>>>" + firstTaskCount);
			unConstructedAnimalSprite
					.setCurrentPartNumber(generatedCurrentAnimalPart + 1);
			showPartsOFAnimal(false);

		} else {
			isEndOfFirstTask = true;
			hideSpriteBoards();
			onCreateSecondTask();

		}

	}

	/**
	 * The wrong part in the slot above-or-first is moved to y = -height and the other to
	 * CAMERA_HEIGHT + height, both over 0.3 s and off screen; the placed part stays put.
	 */
	private void hideOtherAnimalParts() {
		switch (currentButtonSpriteIndex) {
		case 0:
			defaultAnimalPart2.registerEntityModifier(new MoveModifier(0.3f,
					defaultAnimalPart2.getX(), defaultAnimalPart2.getX(),
					defaultAnimalPart2.getY(), -defaultAnimalPart2.getHeight()) {
				protected void onModifierFinished(IEntity pItem) {
					setAutoUnregisterWhenFinished(true);
					super.onModifierFinished(pItem);
				};

			});
			defaultAnimalPart3.registerEntityModifier(new MoveModifier(0.3f,
					defaultAnimalPart3.getX(), defaultAnimalPart3.getX(),
					defaultAnimalPart3.getY(), GameActivity.CAMERA_HEIGHT
							+ defaultAnimalPart3.getHeight()) {
				protected void onModifierFinished(IEntity pItem) {
					setAutoUnregisterWhenFinished(true);
					super.onModifierFinished(pItem);
				};

			});
			break;
		case 1:
			defaultAnimalPart.registerEntityModifier(new MoveModifier(0.3f,
					defaultAnimalPart.getX(), defaultAnimalPart.getX(),
					defaultAnimalPart.getY(), -defaultAnimalPart.getHeight()) {
				protected void onModifierFinished(IEntity pItem) {
					setAutoUnregisterWhenFinished(true);
					super.onModifierFinished(pItem);
				};

			});
			defaultAnimalPart3.registerEntityModifier(new MoveModifier(0.3f,
					defaultAnimalPart3.getX(), defaultAnimalPart3.getX(),
					defaultAnimalPart3.getY(), GameActivity.CAMERA_HEIGHT
							+ defaultAnimalPart3.getHeight()) {
				protected void onModifierFinished(IEntity pItem) {
					setAutoUnregisterWhenFinished(true);
					super.onModifierFinished(pItem);
				};

			});

			break;
		case 2:
			defaultAnimalPart.registerEntityModifier(new MoveModifier(0.3f,
					defaultAnimalPart.getX(), defaultAnimalPart.getX(),
					defaultAnimalPart.getY(), -defaultAnimalPart.getHeight()) {
				protected void onModifierFinished(IEntity pItem) {
					setAutoUnregisterWhenFinished(true);
					super.onModifierFinished(pItem);
				};

			});
			defaultAnimalPart2.registerEntityModifier(new MoveModifier(0.3f,
					defaultAnimalPart2.getX(), defaultAnimalPart2.getX(),
					defaultAnimalPart2.getY(), GameActivity.CAMERA_HEIGHT
							+ defaultAnimalPart2.getHeight()) {
				protected void onModifierFinished(IEntity pItem) {
					setAutoUnregisterWhenFinished(true);
					super.onModifierFinished(pItem);
				};

			});
			break;
		default:
			break;

		}

	}

	public boolean isAnimalPartTAken() {

		// True only while the correct part of this round is being held.
		return isAnimalPartTAken[currentButtonSpriteIndex];
	}

	/**
	 * Boards are hidden and left out of updates, but stay attached.
	 */
	private void hideSpriteBoards() {
		animalPartBoard.setVisible(false);
		animalPartBoard2.setVisible(false);
		animalPartBoard3.setVisible(false);
		animalPartBoard.setIgnoreUpdate(true);
		animalPartBoard2.setIgnoreUpdate(true);
		animalPartBoard3.setIgnoreUpdate(true);

	}

	/**
	 * Registers the three current parts; addThreeAnimalParts must have run first, or null sprites
	 * are passed.
	 */
	protected void registerTouchAreas() {
		_mainScene.registerTouchArea(defaultAnimalPart);
		_mainScene.registerTouchArea(defaultAnimalPart2);
		_mainScene.registerTouchArea(defaultAnimalPart3);
	}

	private void onCreateSecondTask() {
		// The same preferences helper is handed on, so the second task sees the state loaded and
		// kept here.
		SecondTaskAfrica secondTAsk = new SecondTaskAfrica(
				_InAfricaGameWindowSprite, _mainScene, _animalType, _editor,
				_sharedPreferences, _AfricaAnimalPartsToPreferences);
		secondTAsk.showTableWithAnimalNames();
	}

	private void moveCurrentSprite(TouchEvent pSceneTouchEvent, Sprite sprite) {
		// Centres the sprite on the touch point rather than keeping the grab offset.
		sprite.setX(pSceneTouchEvent.getX() - sprite.getWidth() / 2);
		sprite.setY(pSceneTouchEvent.getY() - sprite.getHeight() / 2);
	}

	/**
	 * Returns the sprite in the correct slot for this round.
	 */
	protected ButtonSprite getCurrentAnimalPartSprtie() {
		ButtonSprite btnSprite = null;
		if (currentButtonSpriteIndex == 0) {
			btnSprite = defaultAnimalPart;
		} else if (currentButtonSpriteIndex == 1) {
			btnSprite = defaultAnimalPart2;
		} else if (currentButtonSpriteIndex == 2) {
			btnSprite = defaultAnimalPart3;
		}

		return btnSprite;
	}

	protected int getLastTakenAnimalPartNumber() {
		// After a part is placed this equals the number of parts placed so far, because the cursor
		// is zero-based.
		return generatedCurrentAnimalPart + 1;
	}

	protected ArrayList<Integer> getSequenceOfAnimalParts() {
		// Returns the live list, not a copy; changes made by callers affect later rounds.
		return currentAnimalPartSequence;
	}
}
