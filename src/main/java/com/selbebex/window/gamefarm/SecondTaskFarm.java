/*
 * Runs the second farm task, a quiz that asks the player to pick the current animal's name from
 * four boards. The constructor fills four slots with different names, one of which is the right
 * answer at a random index. showTableWithAnimalNames builds a board off to the right and slides it
 * in, and the four name buttons become touchable only after it arrives. A wrong pick shakes the
 * tapped button; a right pick slides the board out, hides it, saves the task to preferences and
 * moves on to the final farm screen. If the preferences already record this animal as the last
 * task, the quiz is skipped and the final screen opens directly.
 */
package com.selbebex.window.gamefarm;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.selbebex.R;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;
import com.selbebex.textcorrector.TextCorrector;
import com.selbebex.window.gamefarm.finalw.FinalGameScreenSpriteFarm;
import com.selbebex.window.gamefarm.pref.FarmAnimalPartsToPreferences;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class SecondTaskFarm {

    private OnTheFarmGameWindowSprite _onTheFarmGameWindowSprite;
    /**
     * Reads and writes the last finished task, which is compared against _animalType to decide
     * whether the quiz is shown.
     */
    private FarmAnimalPartsToPreferences _FarmAnimalPartsToPreferences;
    private MainScene _mainScene;
    /**
     * Index into animalNamesArr, so it must lie in 0 to 6; it selects the right name and is also
     * handed to the final screen.
     */
    private int _animalType;
    private Resources _res;
    private ResourcesManager resourceManager;
    private Text animalNameText;
    private ButtonSprite tabBoardBlue;
    private ButtonSprite tabBoardOrange;
    private ButtonSprite tabBoardBlue2;
    private ButtonSprite tabBoardOrange2;
    private Text animalNameText2;
    private Text animalNameText3;
    private Text animalNameText4;
    /**
     * Seven localized names in a fixed order (horse, donkey, pig, dog, cat, cow, sheep); the
     * position of each is what _animalType refers to.
     */
    private String[] animalNamesArr;
    /**
     * Press state shared by all four buttons: it is set on touch down, and an up event counts as a
     * pick only while it is still set.
     */
    private boolean isClickedBoard;
    /**
     * The four names shown on the buttons, top to bottom, filled by getRAndomlyAnimalsName with no
     * repeats.
     */
    private String[] animalNameForBoard;
    /**
     * Slot 0 to 3 of animalNameForBoard that holds the right answer.
     */
    private int correctBoardIndex;
    /**
     * Source of the built-animals string read in checkForCompletedAnimals.
     */
    private SharedPreferences _sharedPreferences;
    private String animalDataFromPreferences;
    /**
     * Number of animals counted as built by checkForCompletedAnimals, from 0 to 7.
     */
    private int _animalAreBuilded;

    public SecondTaskFarm(OnTheFarmGameWindowSprite onTheFarmGameWindowSprite,
                          MainScene mainScene,
                          int pAnimalType,
                          SharedPreferences.Editor pEditor,
                          SharedPreferences pSharedPreferences,
                          FarmAnimalPartsToPreferences pFarmAnimalPartsToPreferences) {
        this._onTheFarmGameWindowSprite = onTheFarmGameWindowSprite;
        this._FarmAnimalPartsToPreferences = pFarmAnimalPartsToPreferences;
        this._mainScene = mainScene;
        this._animalType = pAnimalType;
        this._sharedPreferences = pSharedPreferences;
        this.resourceManager = ResourcesManager.getInstance();
        this._res = resourceManager.activity.getResources();

        animalNamesArr = new String[]{
                _res.getString(R.string.horse),
                _res.getString(R.string.donkey),
                _res.getString(R.string.pig),
                _res.getString(R.string.dog),
                _res.getString(R.string.cat),
                _res.getString(R.string.cow),
                _res.getString(R.string.sheep)};

        // Must run after animalNamesArr is filled, because it draws names from that array.
        getRAndomlyAnimalsName();


    }


    /**
     * Builds the quiz UI as children of one header sprite: the question text, the four name
     * buttons and a frame with end strips, and then slides that sprite into view.
     */
    public void showTableWithAnimalNames() {
        // When the last task saved in preferences is this animal, no board is built and the final
        // screen opens directly.
        if (_FarmAnimalPartsToPreferences.loadLastTaskFromPreferences()
                != _animalType) {
            // The board starts at x 803; showFrameWithBoards slides it to 580, and
            // hideFrameWithBoards later moves it from 580 back to 803.
            final Sprite nameBoard = new Sprite(803,
                    18,
                    202.2f,
                    35f,
                    resourceManager.boardSelectNameTopBg_region,
                    resourceManager.vbom);

            _onTheFarmGameWindowSprite.attachChild(nameBoard);

            Text textChield = new Text(0, 0,
                    resourceManager.font,
                    _res.getString(R.string.what_is_the_name_of_the_animal)
                    , 50, resourceManager.vbom);
            textChield.setColor(Color.BLACK);
            textChield.setText(TextCorrector.correcTheText(textChield.getText().toString()));
            // The text is scaled to fit before it is centered; the buttons use the same order.
            setSizeOfTheText(textChield, nameBoard);
            setTextToParentsCenter(textChield, nameBoard);
            nameBoard.attachChild(textChield);

             /* name Board ForAnimals */
            addNameBoards(nameBoard);

            // The frame is attached after the buttons, so it is drawn after them.
            Sprite nameBoardMainContainer = new Sprite(-1.4f,
                    -2.4f,
                    205.3f,
                    480,
                    resourceManager.animalNameBoard_region,
                    resourceManager.vbom);
            nameBoard.attachChild(nameBoardMainContainer);

            Sprite nameBoard2 = new Sprite(0.3f,
                    -2,
                    205,
                    13,
                    resourceManager.animalNameBoard2_region,
                    resourceManager.vbom);
            // The same strip region caps both ends of the frame: flipped at the top, and unflipped
            // at y 468 below.
            nameBoard2.setFlippedVertical(true);
            nameBoardMainContainer.attachChild(nameBoard2);

            Sprite nameBoard3 = new Sprite(0.3f,
                    468f,
                    205,
                    13,
                    resourceManager.animalNameBoard2_region,
                    resourceManager.vbom);
            nameBoardMainContainer.attachChild(nameBoard3);

            // Touch areas of the four buttons are registered only when this slide ends.
            showFrameWithBoards(nameBoard);
        } else {
            _mainScene.setClickedBackButton(false);
            loadFinalGameScreen();
        }
    }


    private void addNameBoards(final Sprite nameBoard) {

        // All four buttons share one layout: x 2, y 84, 183, 282 and 381 (99 apart), each resized
        // to 199 by 45, with a name text centered in it. Their touch handlers differ only in which
        // Text they recolor and compare.
        tabBoardBlue = new ButtonSprite(2,
                84,
                resourceManager.boardSelectNameBlue_region,
                resourceManager.vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {

                // Touch down darkens the button to half brightness, turns its label white and arms
                // isClickedBoard.
                if (pSceneTouchEvent.isActionDown()) {
                    isClickedBoard = true;
                    setColor(0.5f, 0.5f, 0.5f);
                    animalNameText.setColor(Color.WHITE);
                } else if (pSceneTouchEvent.isActionUp() && isClickedBoard) {

                    // A release counts only after a press that was not cancelled; colors are
                    // restored before the answer is checked.
                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText.setColor(0.3f, 0.4f, 0.7f);

                    // The right answer is the name stored at correctBoardIndex, so only the
                    // button built from that slot matches.
                    if (animalNameText.getText().equals(animalNameForBoard[correctBoardIndex])) {
                        _onTheFarmGameWindowSprite.unregisterTouchAreas();
                        hideFrameWithBoards(nameBoard);
                    } else {
                        // A wrong name leaves all buttons touchable and only shakes this one.
                        shakeBoard(this);
                    }
                }


                // A touch reported outside the 199 by 45 area cancels the press, so a later
                // release does not pick this board. Example: a drag to local x 210 clears
                // isClickedBoard, and the up event is then ignored.
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > 199) {
                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText.setColor(0.3f, 0.4f, 0.7f);
                }

                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > 45) {
                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText.setColor(0.3f, 0.4f, 0.7f);
                }

                // Returns true for every event, so each touch is treated as handled here.
                return true;
            }
        };


        // This size of 199 by 45 matches the bounds that the handler above checks.
        tabBoardBlue.setWidth(199);
        tabBoardBlue.setHeight(45);

        nameBoard.attachChild(tabBoardBlue);

        // The Text is created from the raw name with room for 20 characters, then its content is
        // replaced by the TextCorrector result.
        animalNameText = new Text(0, 0,
                resourceManager.font, animalNameForBoard[0], 20,
                resourceManager.vbom);
        animalNameText.setColor(0.3f, 0.4f, 0.7f);
        animalNameText.setText(TextCorrector.correcTheText(animalNameForBoard[0]));

        setSizeOfTheText(animalNameText, tabBoardBlue);
        setTextToParentsCenter(animalNameText, tabBoardBlue);
        tabBoardBlue.attachChild(animalNameText);


        tabBoardOrange = new ButtonSprite(2,
                183,
                resourceManager.boardSelectNameOrange_region,
                resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    isClickedBoard = true;
                    setColor(0.5f, 0.5f, 0.5f);
                    animalNameText2.setColor(Color.WHITE);
                } else if (pSceneTouchEvent.isActionUp() && isClickedBoard) {

                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText2.setColor(0.3f, 0.4f, 0.7f);

                    // Same check as the first button, against animalNameText2.
                    if (animalNameText2.getText().equals(animalNameForBoard[correctBoardIndex])) {
                        _onTheFarmGameWindowSprite.unregisterTouchAreas();
                        hideFrameWithBoards(nameBoard);
                    } else {
                        shakeBoard(this);
                    }
                }


                // Uses the button's own size, which is 199 by 45 after the setWidth and setHeight
                // calls below.
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {
                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText2.setColor(0.3f, 0.4f, 0.7f);
                }

                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {
                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText2.setColor(0.3f, 0.4f, 0.7f);
                }

                return true;
            }
        };


        tabBoardOrange.setWidth(199);
        tabBoardOrange.setHeight(45);

        nameBoard.attachChild(tabBoardOrange);

        animalNameText2 = new Text(0, 0,
                resourceManager.font, animalNameForBoard[1], 20,
                resourceManager.vbom);
        animalNameText2.setColor(0.3f, 0.4f, 0.7f);
        animalNameText2.setText(TextCorrector.correcTheText(animalNameForBoard[1]));

        setSizeOfTheText(animalNameText2, tabBoardOrange);
        setTextToParentsCenter(animalNameText2, tabBoardOrange);
        tabBoardOrange.attachChild(animalNameText2);

        tabBoardBlue2 = new ButtonSprite(2,
                282,
                resourceManager.boardSelectNameBlue_region,
                resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    isClickedBoard = true;
                    setColor(0.5f, 0.5f, 0.5f);
                    animalNameText3.setColor(Color.WHITE);
                } else if (pSceneTouchEvent.isActionUp() && isClickedBoard) {

                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText3.setColor(0.3f, 0.4f, 0.7f);

                    if (animalNameText3.getText().equals(animalNameForBoard[correctBoardIndex])) {
                        _onTheFarmGameWindowSprite.unregisterTouchAreas();
                        hideFrameWithBoards(nameBoard);
                    } else {
                        shakeBoard(this);
                    }
                }

                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {
                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText3.setColor(0.3f, 0.4f, 0.7f);
                }

                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {
                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText3.setColor(0.3f, 0.4f, 0.7f);
                }

                return true;
            }
        };


        tabBoardBlue2.setWidth(199);
        tabBoardBlue2.setHeight(45);
        nameBoard.attachChild(tabBoardBlue2);

        animalNameText3 = new Text(0, 0,
                resourceManager.font, animalNameForBoard[2], 20,
                resourceManager.vbom);
        animalNameText3.setColor(0.3f, 0.4f, 0.7f);

        setSizeOfTheText(animalNameText3, tabBoardBlue2);
        animalNameText3.setText(TextCorrector.correcTheText(animalNameForBoard[2]));
        setTextToParentsCenter(animalNameText3, tabBoardBlue2);
        tabBoardBlue2.attachChild(animalNameText3);

        tabBoardOrange2 = new ButtonSprite(2,
                381,
                resourceManager.boardSelectNameOrange_region,
                resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    isClickedBoard = true;
                    setColor(0.5f, 0.5f, 0.5f);
                    animalNameText4.setColor(Color.WHITE);
                } else if (pSceneTouchEvent.isActionUp() && isClickedBoard) {

                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText4.setColor(0.3f, 0.4f, 0.7f);

                    if (animalNameText4.getText().equals(animalNameForBoard[correctBoardIndex])) {

                        _onTheFarmGameWindowSprite.unregisterTouchAreas();
                        hideFrameWithBoards(nameBoard);
                    } else {
                        shakeBoard(this);
                    }
                }



                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {
                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText4.setColor(0.3f, 0.4f, 0.7f);
                }

                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {
                    isClickedBoard = false;
                    setColor(1, 1, 1);
                    animalNameText4.setColor(0.3f, 0.4f, 0.7f);
                }


                return true;
            }
        };

        tabBoardOrange2.setWidth(199);
        tabBoardOrange2.setHeight(45);
        nameBoard.attachChild(tabBoardOrange2);

        animalNameText4 = new Text(0, 0,
                resourceManager.font, animalNameForBoard[3], 20,
                resourceManager.vbom);
        animalNameText4.setColor(0.3f, 0.4f, 0.7f);

        animalNameText4.setText(TextCorrector.correcTheText(animalNameForBoard[3]));
        setSizeOfTheText(animalNameText4, tabBoardOrange2);
        setTextToParentsCenter(animalNameText4, tabBoardOrange2);
        tabBoardOrange2.attachChild(animalNameText4);


    }

    /**
     * Positions the text so that its scale center sits on the parent's middle; because the text is
     * scaled around that point, the scaled text comes out centered. Example: a parent of 199 by 45
     * and a scale center of (150, 20) give the position (-50.5, 2.5).
     */
    private void setTextToParentsCenter(Text textChield, Sprite parentSprite) {

        float parentsFinalCennterX = ((parentSprite.getWidth()) / 2) - textChield.getScaleCenterX();
        float parentsFinalCennterY = ((parentSprite.getHeight()) / 2) - textChield.getScaleCenterY();

        textChield.setPosition(parentsFinalCennterX, parentsFinalCennterY);


    }

    /**
     * Jiggles the button along x around 2, its starting x, in nine steps of 0.01 to 0.09 seconds
     * (0.45 seconds in total), and ends back at x 2.
     */
    private void shakeBoard(Sprite boardTab) {

        // Clearing first keeps repeated wrong taps from stacking several shakes on the same
        // button.
        boardTab.clearEntityModifiers();

        boardTab.registerEntityModifier(
                new SequenceEntityModifier(
                        new MoveXModifier(0.01f, 2, 4),
                        new MoveXModifier(0.02f, 4, 0),
                        new MoveXModifier(0.03f, 0, 3.5f),
                        new MoveXModifier(0.04f, 3.5f, 0.5f),
                        new MoveXModifier(0.05f, 0.5f, 3),
                        new MoveXModifier(0.06f, 3, 1),
                        new MoveXModifier(0.07f, 1, 2.5f),
                        new MoveXModifier(0.08f, 2.5f, 1.5f),
                        new MoveXModifier(0.09f, 1.5f, 2)) {

                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        this.setAutoUnregisterWhenFinished(true);

                        super.onModifierFinished(pItem);
                    }
                });

    }

    /**
     * Fills the four board slots with different names. The right name goes to a random slot first;
     * every other empty slot gets a random name from the seven, which is redrawn until it matches
     * none of the four slots.
     */
    private void getRAndomlyAnimalsName() {
        animalNameForBoard = new String[]{"", "", "", ""};
        Random generator = new Random();
        // Yields 0 to 3 inclusive.
        correctBoardIndex = generator.nextInt(4);

        // correctBoardIndex stays as the answer key for the touch handlers.
        animalNameForBoard[correctBoardIndex] = animalNamesArr[_animalType];

        for (int i = 0; i < 4; i++) {
            // An empty string marks a slot that is still unfilled; the slot holding the right name
            // is skipped.
            if (animalNameForBoard[i].isEmpty()) {

                // Draws from all seven names, the right one included; the check below rejects it
                // because it already sits in its slot.
                String randomAnimalName = animalNamesArr[generator.nextInt(7)];

                // on a duplicate, draw a new name and restart the check from the first board
                for (int j = 0; j < 4; j++) {
                    // Example: with slots ["", "", dog, ""] and a draw of dog for slot 0, j 2
                    // matches, a new name is drawn and j becomes -1, so the scan restarts at 0. A
                    // name is saved only when j reaches 3 without a match, so a match at slot 3
                    // also forces another draw.
                    if (randomAnimalName.equals(animalNameForBoard[j])) {
                        randomAnimalName = animalNamesArr[generator.nextInt(7)];
                        j = -1;
                        Log.d("TASK2", "name isEQual==> " + randomAnimalName);
                    } else if (j == 3) {
                        Log.d("TASK2", " saved name == >> " + randomAnimalName);
                        animalNameForBoard[i] = randomAnimalName;
                    }
                }
            }
        }
    }

    /**
     * Slides the board from 580 back to 803 over 0.7 seconds; when the slide ends, it hides the
     * board, saves the last task to preferences and opens the final screen.
     */
    private void hideFrameWithBoards(final Sprite sprite) {
        _mainScene.setClickedBackButton(false);
        sprite.registerEntityModifier(
                new MoveXModifier(0.7f,
                        580, 803) {

                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        this.setAutoUnregisterWhenFinished(true);
                        hideAllEntitiesFromSecondTAsk(sprite);
                        _FarmAnimalPartsToPreferences.saveLastTaskToPreferences();

                        loadFinalGameScreen();
                    }
                });
    }

    /**
     * Slides the board in from 803 to 580 over 0.7 seconds; the buttons become touchable only once
     * it arrives, so taps during the slide do nothing.
     */
    private void showFrameWithBoards(final Sprite sprite) {
        sprite.registerEntityModifier(
                new MoveXModifier(0.7f,
                        803, 580) {

                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        this.setAutoUnregisterWhenFinished(true);
                        _mainScene.registerTouchArea(tabBoardBlue);
                        _mainScene.registerTouchArea(tabBoardBlue2);
                        _mainScene.registerTouchArea(tabBoardOrange);
                        _mainScene.registerTouchArea(tabBoardOrange2);

                        super.onModifierFinished(pItem);

                    }
                });
    }

    /**
     * Hides the board and its direct children and stops their updates, which also halts any shake
     * still running on a button.
     */
    private void hideAllEntitiesFromSecondTAsk(Sprite nameBoard) {

        for (int i = 0; i < nameBoard.getChildCount(); i++) {
            nameBoard.getChildByIndex(i).setVisible(false);
            nameBoard.getChildByIndex(i).setIgnoreUpdate(true);

        }
        nameBoard.setVisible(false);
        nameBoard.setIgnoreUpdate(true);

    }

    /**
     * Counts built animals from the preference string: position i counts when its character is the
     * digit i. Example: "0123456" gives 7. The string must have at least seven characters, because
     * substring(i, i + 1) reads up to index 6.
     */
    private void checkForCompletedAnimals() {
        _animalAreBuilded = 0;

        animalDataFromPreferences = _sharedPreferences
                .getString("animalTypeOnTheFarm", "");

        for (int i = 0; i < 7; i++) {

            if (animalDataFromPreferences.substring(i, i + 1)
                    .equals(String.valueOf(i))) {
                _animalAreBuilded++;
            }
        }
    }

    /**
     * Sets up the final farm screen before it opens. It is colored, and not animated, only when
     * all seven animals are built.
     */
    private void loadFinalGameScreen() {
         // Refreshes _animalAreBuilded before the branch below reads it.
         checkForCompletedAnimals();
        _mainScene.getFinalGameScreenSpriteFarm().setFinalGameShowedFromGameWindow(true);
        _mainScene.getFinalGameScreenSpriteFarm().setAnimalType(_animalType);
        if (_animalAreBuilded == 7) {
            _mainScene.getFinalGameScreenSpriteFarm().setAnimalsWithAnimation(false);
            FinalGameScreenSpriteFarm.setColored(true);

        } else {
            _mainScene.getFinalGameScreenSpriteFarm().setAnimalsWithAnimation(true);
            FinalGameScreenSpriteFarm.setColored(false);
        }
        // The window switch is delayed by 0.2 seconds, and the handler removes itself on its first
        // call, so it fires once.
        _mainScene.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                _mainScene.unregisterUpdateHandler(pTimerHandler);
                _mainScene.setNextWindowSprite(4, false, "farm");
            }
        }));
    }

    /**
     * Shrinks the text in steps from 0.34 down to 0.26 while its scaled width is more than two
     * thirds of the parent's width. Example: a parent 199 wide gives a limit of about 132.7; a
     * text 420 wide measures 142.8 at 0.34, 134.4 at 0.32 and 126 at 0.30, where it stays. At 0.26
     * it stops shrinking even if it is still too wide.
     */
    private void setSizeOfTheText(Text textChield, Sprite parentSprite) {

        textChield.setScale(0.34f);

        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5F) {
            textChield.setScale(0.32f);
        }

        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5F) {
            textChield.setScale(0.3f);
        }

        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5F) {
            textChield.setScale(0.28f);
        }

        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5F) {
            textChield.setScale(0.26f);
        }

    }


}
