/*
 * Runs the second step of a lawn animal quiz: it shows a board that asks for the animal's name and
 * offers four name buttons, exactly one of which is correct. The constructor fills the four names
 * at random, and showTableWithAnimalNames builds the board and slides it in with
 * showFrameWithBoards. Touch handlers on the buttons compare the tapped name with the correct one:
 * a wrong tap runs shakeBoard, and a right tap runs hideFrameWithBoards. That method hides the
 * board, records progress through the preferences helper and starts ThirdTaskLawn. If the stored
 * value already equals the animal type, the board is skipped and the third task starts at once.
 */
package com.selbebex.window.gamelawn;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.util.Log;

import com.selbebex.R;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;
import com.selbebex.textcorrector.TextCorrector;
import com.selbebex.window.gamelawn.pref.LawnAnimalPartsToPreferences;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

/**
 * Keeps one quiz round for a single animal type; the four answer names are fixed once in the
 * constructor and do not change for the life of the instance.
 */
public class SecondTaskLawn {
	private Resources _res;
	private String[] animalNameForBoard;
	private String[] animalNamesArr;
	/**
	 * Each Text is the label of the board button with the same number, and the touch handlers read
	 * it back to decide if the answer is right.
	 */
	private Text animalNameText, animalNameText2, animalNameText3, animalNameText4;
	ButtonSprite tabBoardBlue, tabBoardOrange, tabBoardBlue2, tabBoardOrange2;
	/**
	 * Shared by all four buttons: it is set on a press and cleared on release or when the finger
	 * leaves a button, so a release only counts after a press inside a button.
	 */
	private boolean isClickedBoard;
	private int animalType;
	/**
	 * Slot in animalNameForBoard (0 to 3) that holds the correct name; it also picks which button
	 * is the right one.
	 */
	private int correctBoardIndex;
	private MainScene _mainScene;
	private SharedPreferences _sharedPreferences;
	private Editor _editor;
	private ResourcesManager resourceManager;
	private AtLawnGameWindowSprite _atLawnGameWindowSprite;

	private LawnAnimalPartsToPreferences _lawnAnimalPartsToPreferences;

	public SecondTaskLawn(AtLawnGameWindowSprite atLawnGameWindowSprite,
			MainScene mainScene, int pAnimalType, Editor editor,
			SharedPreferences sharedPreferences,
			LawnAnimalPartsToPreferences lawnAnimalPartsToPreferences) {
		_atLawnGameWindowSprite = atLawnGameWindowSprite;
		this.animalType = pAnimalType;
		this._mainScene = mainScene;
		this._editor = editor;
		this._sharedPreferences = sharedPreferences;
		this._lawnAnimalPartsToPreferences = lawnAnimalPartsToPreferences;
		resourceManager = ResourcesManager.getInstance();
		_res = resourceManager.activity.getResources();

		// Order matters, because animalType is used directly as an index here, so it must lie
		// between 0 and 6 and match this order of animals.
		animalNamesArr = new String[] { _res.getString(R.string.bee),
				_res.getString(R.string.frog), _res.getString(R.string.turtle),
				_res.getString(R.string.fish),
				_res.getString(R.string.squirrel),
				_res.getString(R.string.bird), _res.getString(R.string.duck), };
		// Must run after animalNamesArr is filled, because it reads the names by index.
		getRAndomlyAnimalsName();

	}

	public void showTableWithAnimalNames() {
		Log.d("PREFERENCES", "SECOND TASK:  "
				+ this._lawnAnimalPartsToPreferences
						.loadLastTaskFromPreferences());
		// A value other than animalType means this animal's naming step has not been recorded yet,
		// so the board is built. A match goes straight to the third task.
		if (this._lawnAnimalPartsToPreferences.loadLastTaskFromPreferences() != animalType) {

			// The frame starts at x 803 and is slid to 580 by showFrameWithBoards;
			// hideFrameWithBoards slides it back between the same two x values.
			final Sprite nameBoardFrame = new Sprite(803, 18, 202.2f, 35f,
					resourceManager.boardSelectNameTopBg_region,
					resourceManager.vbom);
			_atLawnGameWindowSprite.attachChild(nameBoardFrame);
			// The 50 is the largest number of characters the Text can hold; the question and its
			// corrected form must fit in it.
			Text textQuestion = new Text(0, 0, resourceManager.font,
					_res.getString(R.string.what_is_the_name_of_the_animal),
					50, resourceManager.vbom);
			textQuestion.setText(TextCorrector.correcTheText(textQuestion
					.getText().toString()));
			textQuestion.setColor(Color.BLACK);
			setSizeOfTheText(textQuestion, nameBoardFrame);
			setTextToParentsCenter(textQuestion, nameBoardFrame);
			nameBoardFrame.attachChild(textQuestion);
			addNameBoards(nameBoardFrame);

			// Background strip behind the buttons, with a thin cap at its top (flipped) and at its
			// bottom.
			final Sprite animalNamesBoard = new Sprite(-1.4f, -2.4f, 205.3f,
					480,
					resourceManager.animalNameBoard_region,
					resourceManager.vbom);
			nameBoardFrame.attachChild(animalNamesBoard);
			Sprite animalNamesBoard2 = new Sprite(0.3f, -2, 205, 13,
					resourceManager.animalNameBoard2_region, resourceManager.vbom);
			animalNamesBoard2.setFlippedVertical(true);
			animalNamesBoard.attachChild(animalNamesBoard2);
			Sprite animalNamesBoard3 = new Sprite(0.3f, 468, 205, 13,
					resourceManager.animalNameBoard2_region, resourceManager.vbom);
			animalNamesBoard.attachChild(animalNamesBoard3);
			showFrameWithBoards(nameBoardFrame);

		} else {

			ThirdTaskLawn thirdTaskLawn = new ThirdTaskLawn(
					_atLawnGameWindowSprite, _mainScene, animalType,
					animalNamesArr[animalType], _editor, _sharedPreferences,
					_res);
			thirdTaskLawn.showBordWithAnimalHouses();
		}
	}

	private void addNameBoards(final Sprite nameBoardFrame) {

		// The four buttons are stacked about 99 units apart (y 84, 183, 282, 381), with blue and
		// orange textures taking turns, and each has its own label Text. On press the button turns
		// grey and its label turns white. On release after a press the colours return, and the
		// label is checked against the correct name.
		tabBoardBlue = new ButtonSprite(2, 84,
				resourceManager.boardSelectNameBlue_region,
				resourceManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					isClickedBoard = true;

					setColor(0.5f, 0.5f, 0.5f);
					animalNameText.setColor(Color.WHITE);
				} else {
					if (pSceneTouchEvent.isActionUp() && isClickedBoard) {
						isClickedBoard = false;
						setColor(1f, 1f, 1f);
						animalNameText.setColor(0.3f, 0.4f, 0.7f);
						if (animalNameText.getText().equals(
								animalNameForBoard[correctBoardIndex])) {
							// Touch areas are removed before the slide-out so that no further taps
							// are handled while the board moves away.
							_atLawnGameWindowSprite.unregisterTouchAreas();
							hideFrameWithBoards(nameBoardFrame);

						} else {
							shakeBoard(this);
						}
					}
				}

				// A touch that leaves the 199 by 45 button area cancels the press, so lifting the
				// finger outside the button is not taken as an answer.
				if ((pTouchAreaLocalX < 0) || (pTouchAreaLocalX > 199)) {
					isClickedBoard = false;
					setColor(1f, 1f, 1f);
					animalNameText.setColor(0.3f, 0.4f, 0.7f);
				}
				if ((pTouchAreaLocalY < 0) || (pTouchAreaLocalY > 45)) {
					isClickedBoard = false;
					setColor(1f, 1f, 1f);
					animalNameText.setColor(0.3f, 0.4f, 0.7f);
				}
				return true;
			}
		};

		tabBoardBlue.setWidth(199);
		tabBoardBlue.setHeight(45);
		nameBoardFrame.attachChild(tabBoardBlue);
		// Labels hold at most 20 characters, so each animal name must fit in that capacity.
		animalNameText = new Text(0, 0, resourceManager.font,
				animalNameForBoard[0], 20, resourceManager.vbom);
		animalNameText.setText(TextCorrector
				.correcTheText(animalNameForBoard[0]));
		animalNameText.setColor(0.3f, 0.4f, 0.7f);
		setSizeOfTheText(animalNameText, tabBoardBlue);
		setTextToParentsCenter(animalNameText, tabBoardBlue);
		tabBoardBlue.attachChild(animalNameText);

		// Same press, release and cancel logic as the first button, but for slot 1, and it checks
		// bounds against the button's current width and height.
		tabBoardOrange = new ButtonSprite(2, 183,
				resourceManager.boardSelectNameOrange_region,
				resourceManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isClickedBoard = true;
					setColor(0.5f, 0.5f, 0.5f);
					animalNameText2.setColor(Color.WHITE);
				} else {
					if (pSceneTouchEvent.isActionUp() && isClickedBoard) {
						isClickedBoard = false;
						setColor(1f, 1f, 1f);
						animalNameText2.setColor(0.3f, 0.4f, 0.7f);
						if (animalNameText2.getText().equals(
								animalNameForBoard[correctBoardIndex])) {
							_atLawnGameWindowSprite.unregisterTouchAreas();
							hideFrameWithBoards(nameBoardFrame);

						} else {
							shakeBoard(this);
						}
					}
				}

				if ((pTouchAreaLocalX < 0)
						|| (pTouchAreaLocalX > this.getWidth())) {
					isClickedBoard = false;
					setColor(1f, 1f, 1f);
					animalNameText2.setColor(0.3f, 0.4f, 0.7f);
				}
				if ((pTouchAreaLocalY < 0)
						|| (pTouchAreaLocalY > this.getHeight())) {
					isClickedBoard = false;
					setColor(1f, 1f, 1f);
					animalNameText2.setColor(0.3f, 0.4f, 0.7f);
				}
				return true;
			}
		};

		tabBoardOrange.setWidth(199);
		tabBoardOrange.setHeight(45);
		nameBoardFrame.attachChild(tabBoardOrange);
		animalNameText2 = new Text(0, 0, resourceManager.font,
				animalNameForBoard[1], 20, resourceManager.vbom);
		animalNameText2.setText(TextCorrector
				.correcTheText(animalNameForBoard[1]));

		animalNameText2.setColor(0.3f, 0.4f, 0.7f);
		setSizeOfTheText(animalNameText2, tabBoardOrange);
		setTextToParentsCenter(animalNameText2, tabBoardOrange);
		tabBoardOrange.attachChild(animalNameText2);

		// Blue
		tabBoardBlue2 = new ButtonSprite(2, 282,
				resourceManager.boardSelectNameBlue_region,
				resourceManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isClickedBoard = true;
					setColor(0.5f, 0.5f, 0.5f);
					animalNameText3.setColor(Color.WHITE);
				} else {
					if (pSceneTouchEvent.isActionUp() && isClickedBoard) {
						isClickedBoard = false;
						setColor(1f, 1f, 1f);
						animalNameText3.setColor(0.3f, 0.4f, 0.7f);
						if (animalNameText3.getText().equals(
								animalNameForBoard[correctBoardIndex])) {
							_atLawnGameWindowSprite.unregisterTouchAreas();
							hideFrameWithBoards(nameBoardFrame);

						} else {
							shakeBoard(this);
						}

					}
				}
				if ((pTouchAreaLocalX < 0)
						|| (pTouchAreaLocalX > this.getWidth())) {
					isClickedBoard = false;
					setColor(1f, 1f, 1f);
					animalNameText3.setColor(0.3f, 0.4f, 0.7f);
				}
				if ((pTouchAreaLocalY < 0)
						|| (pTouchAreaLocalY > this.getHeight())) {
					isClickedBoard = false;
					setColor(1f, 1f, 1f);
					animalNameText3.setColor(0.3f, 0.4f, 0.7f);
				}
				return true;
			}
		};

		tabBoardBlue2.setWidth(199);
		tabBoardBlue2.setHeight(45);
		nameBoardFrame.attachChild(tabBoardBlue2);
		animalNameText3 = new Text(0, 0, resourceManager.font,
				animalNameForBoard[2], 20, resourceManager.vbom);
		animalNameText3.setText(TextCorrector
				.correcTheText(animalNameForBoard[2]));
		animalNameText3.setColor(0.3f, 0.4f, 0.7f);
		setSizeOfTheText(animalNameText3, tabBoardBlue2);
		setTextToParentsCenter(animalNameText3, tabBoardBlue2);
		tabBoardBlue2.attachChild(animalNameText3);

		// orange 2
		tabBoardOrange2 = new ButtonSprite(2, 381,
				resourceManager.boardSelectNameOrange_region,
				resourceManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isClickedBoard = true;
					setColor(0.5f, 0.5f, 0.5f);
					animalNameText4.setColor(Color.WHITE);
				} else {
					if (pSceneTouchEvent.isActionUp() && isClickedBoard) {
						isClickedBoard = false;
						setColor(1f, 1f, 1f);
						animalNameText4.setColor(0.3f, 0.4f, 0.7f);
						if (animalNameText4.getText().equals(
								animalNameForBoard[correctBoardIndex])) {
							_atLawnGameWindowSprite.unregisterTouchAreas();
							hideFrameWithBoards(nameBoardFrame);

						} else {
							shakeBoard(this);
						}
					}

				}

				if ((pTouchAreaLocalX < 0)
						|| (pTouchAreaLocalX > this.getWidth())) {
					isClickedBoard = false;
					setColor(1f, 1f, 1f);
					animalNameText4.setColor(0.3f, 0.4f, 0.7f);
				}
				if ((pTouchAreaLocalY < 0)
						|| (pTouchAreaLocalY > this.getHeight())) {
					isClickedBoard = false;
					setColor(1f, 1f, 1f);
					animalNameText4.setColor(0.3f, 0.4f, 0.7f);
				}
				return true;
			}
		};

		tabBoardOrange2.setWidth(199);
		tabBoardOrange2.setHeight(45);
		nameBoardFrame.attachChild(tabBoardOrange2);
		animalNameText4 = new Text(0, 0, resourceManager.font,
				animalNameForBoard[3], 20, resourceManager.vbom);
		animalNameText4.setText(TextCorrector
				.correcTheText(animalNameForBoard[3]));
		animalNameText4.setColor(0.3f, 0.4f, 0.7f);
		setSizeOfTheText(animalNameText4, tabBoardOrange2);
		setTextToParentsCenter(animalNameText4, tabBoardOrange2);
		tabBoardOrange2.attachChild(animalNameText4);
	}

	/**
	 * Uses the text's scale centre as its half size, so scaling around that centre keeps the text
	 * centred. Example: a 199 by 45 parent with a scale centre of (150, 20) puts the text at
	 * (-50.5, 2.5).
	 */
	private void setTextToParentsCenter(Text textChield, Sprite parent) {
		textChield.setPosition(
				parent.getWidth() / 2 - textChield.getScaleCenterX(),
				parent.getHeight() / 2 - textChield.getScaleCenterY());
	}

	/**
	 * Clearing first stops repeated wrong taps from stacking shakes. The nine steps swing x around
	 * 2 with step times from 0.01 to 0.09 s, about 0.45 s in total, and end at x 2, the x at which
	 * each button is placed.
	 */
	private void shakeBoard(Sprite _board) {
		_board.clearEntityModifiers();
		_board.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.01f, 2f, 4f), new MoveXModifier(0.02f, 4f,
						0f), new MoveXModifier(0.03f, 0f, 3.5f),
				new MoveXModifier(0.04f, 3.5f, 0.5f), new MoveXModifier(0.05f,
						0.5f, 3f), new MoveXModifier(0.06f, 3f, 1f),
				new MoveXModifier(0.07f, 1f, 2.5f), new MoveXModifier(0.08f,
						2.5f, 1.5f), new MoveXModifier(0.09f, 1.5f, 2f)) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				setAutoUnregisterWhenFinished(true);
				super.onModifierFinished(pItem);
			}
		});

	}

	/**
	 * Puts the correct name in a random slot, then fills every other slot with a random name from
	 * the seven that is not already on the board. Unfilled slots are told apart by isEmpty, so
	 * none of the resource names may be empty.
	 */
	private void getRAndomlyAnimalsName() {
		animalNameForBoard = new String[] { "", "", "", "" };

		Random randomGenerator = new Random();

		correctBoardIndex = randomGenerator.nextInt(4);
		animalNameForBoard[correctBoardIndex] = animalNamesArr[animalType];

		for (int i = 0; i < 4; i++) {
			if (animalNameForBoard[i].isEmpty()) {

				// A candidate is saved only after a full pass over j = 0 to 3 finds no match.
				// Example: frog sits in slot 2 and slot 0 draws frog; the match at j = 2 draws a
				// new name and sets j to -1, so the scan restarts at j = 0.
				int newRandomValue = randomGenerator.nextInt(7);
				String name = animalNamesArr[newRandomValue];

				for (int j = 0; j < 4; j++) {
					if (name.equals(animalNameForBoard[j])) {
						newRandomValue = randomGenerator.nextInt(7);
						name = animalNamesArr[newRandomValue];
						Log.d("TASK2", "name isEQual==> " + name);
						// restart the duplicate check with the new name
						j = -1;
					} else {
						if (j == 3) {
							Log.d("TASK2", " saved name == >> " + name);
							animalNameForBoard[i] = name;
						}
					}
				}
			}
		}
	}

	
	private void hideFrameWithBoards(final Sprite nameBoardFrame) {
		// Runs only after a correct answer. When the 0.7 s slide ends, the board is hidden,
		// progress is saved and the third task is shown, in that order.
		nameBoardFrame.registerEntityModifier(new MoveXModifier(0.7f, 580, 803) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				setAutoUnregisterWhenFinished(true);
				hideAllEntitiesFromSecondTAsk(nameBoardFrame);			
				_lawnAnimalPartsToPreferences
						.saveLastTaskToPreferences();

				ThirdTaskLawn thirdTaskLawn = new ThirdTaskLawn(
						_atLawnGameWindowSprite, _mainScene, animalType,
						animalNamesArr[animalType], _editor, _sharedPreferences,
						_res);
				
				thirdTaskLawn.showBordWithAnimalHouses();
				super.onModifierFinished(pItem);
			}
		});
	}

	private void showFrameWithBoards(final Sprite nameBoardFrame) {
		// The four buttons are registered as touch areas only once the 0.7 s slide-in ends, so
		// taps while the board moves are ignored.
		nameBoardFrame.registerEntityModifier(new MoveXModifier(0.7f, 803, 580) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				setAutoUnregisterWhenFinished(true);
				_mainScene.registerTouchArea(tabBoardBlue);
				_mainScene.registerTouchArea(tabBoardBlue2);
				_mainScene.registerTouchArea(tabBoardOrange);
				_mainScene.registerTouchArea(tabBoardOrange2);
				super.onModifierFinished(pItem);
			}
		});
	}

	/**
	 * Hides the frame and its direct children and stops their updates. Deeper children, such as
	 * button labels and background caps, are hidden through their parent.
	 */
	private void hideAllEntitiesFromSecondTAsk(Sprite _nameBotdFrame) {
		for (int i = 0; i < _nameBotdFrame.getChildCount(); i++) {
			_nameBotdFrame.getChildByIndex(i).setVisible(false);
			_nameBotdFrame.getChildByIndex(i).setIgnoreUpdate(true);

		}	

		_nameBotdFrame.setVisible(false);
		_nameBotdFrame.setIgnoreUpdate(true);
	}


	/**
	 * Tries scales from 0.34 down to 0.26 in steps of 0.02 until the scaled width is no more than
	 * two thirds of the parent width, and stops at 0.26 even if the text is still wider. Example:
	 * the limit for a 199 wide button is about 132.7; a text 420 wide gives 142.8 at 0.34 and
	 * 134.4 at 0.32, then 126 at 0.30, which fits.
	 */
	private void setSizeOfTheText(Text textChield, Sprite parent) {
		textChield.setScale(0.34f);
		if (textChield.getWidthScaled() > parent.getWidth() / 1.5f) {
			textChield.setScale(0.32f);
		}
		if (textChield.getWidthScaled() > parent.getWidth() / 1.5f) {
			textChield.setScale(0.30f);
		}
		if (textChield.getWidthScaled() > parent.getWidth() / 1.5f) {
			textChield.setScale(0.28f);
		}
		if (textChield.getWidthScaled() > parent.getWidth() / 1.5f) {
			textChield.setScale(0.26f);
		}
	}

}
