/*
 * Runs a multiple-choice naming quiz for one Africa animal inside the game window. The constructor
 * puts the right name at a random one of four slots and fills the rest with other animal names.
 * showTableWithAnimalNames then slides a board of four name buttons in from x 803 to 580, and the
 * buttons become touchable only when that slide ends. A correct tap slides the board out, hides
 * it, records the task in preferences and opens the final screen; a wrong tap shakes the pressed
 * button. Because the task is recorded, a later call for the same animal type skips the quiz and
 * goes straight to the final screen, whose look depends on how many animals the preferences mark
 * as built.
 */
package com.selbebex.window.gameafrica;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.selbebex.R;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;
import com.selbebex.textcorrector.TextCorrector;
import com.selbebex.window.gameafrica.finalw.FinalGameScreenSpriteAfrica;
import com.selbebex.window.gameafrica.pref.AfricaAnimalPartsToPreferences;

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

/**
 * Names are chosen in the constructor and only read when showTableWithAnimalNames builds the
 * buttons, so one instance serves one quiz.
 */
public class SecondTaskAfrica {

    private MainScene _mainScene;
    private InAfricaGameWindowSprite _InAfricaGameWindowSprite;

    private AfricaAnimalPartsToPreferences _AfricaAnimalPartsToPreferences;
    private SharedPreferences _sharedPreferences;
    private ResourcesManager resourceManager;
    private Resources _res;

    private ButtonSprite tabBoardBlue, tabBoardBlue2, tabBoardOrange, tabBoardOrange2;
    private Text animalNameText, animalNameText2, animalNameText3, animalNameText4;

    /**
     * Shared by all four buttons. It is set on press and cleared on release or when the finger
     * leaves the button, so a release counts as a choice only after a press that was not dragged
     * out.
     */
    private boolean isClickedBoard;
    /**
     * animalNameForBoard holds the four shown names in button order: blue, orange, second blue,
     * second orange. animalNamesArr holds all seven names, indexed by animal type.
     */
    private String[] animalNameForBoard, animalNamesArr;
    /**
     * Slot of animalNameForBoard, 0 to 3, that holds the right answer.
     */
    private int correctBoardIndex;
    /**
     * Index into animalNamesArr, so it must be 0 to 6; it is also compared with the saved last
     * task.
     */
    private int _animalType;


    /**
     * Result of checkForCompletedAnimals, from 0 to 7.
     */
    private int _animalAreBuilded;
    private String animalDataFromPreferences;


    public SecondTaskAfrica(final InAfricaGameWindowSprite inAfricaGameWindowSprite, final MainScene mainScene, int pAnimalType, final SharedPreferences.Editor pEditor, final SharedPreferences pSharedPreferences, AfricaAnimalPartsToPreferences africaAnimalPartsToPreferences) {

        _InAfricaGameWindowSprite = inAfricaGameWindowSprite;
        _AfricaAnimalPartsToPreferences = africaAnimalPartsToPreferences;
        _mainScene = mainScene;
        _animalType = pAnimalType;
        _sharedPreferences = pSharedPreferences;
        resourceManager = ResourcesManager.getInstance();
        _res = resourceManager.activity.getResources();

        // The position of each name is the animal type it stands for. The array must be filled
        // before getRAndomlyAnimalsName runs, because that method reads it.
        animalNamesArr = new String[]{_res.getString(R.string.crocodile), _res.getString(R.string.lion), _res.getString(R.string.rhino), _res.getString(R.string.zebra), _res.getString(R.string.monkey), _res.getString(R.string.giraffe), _res.getString(R.string.elephant)};

        getRAndomlyAnimalsName();


    }


    public void showTableWithAnimalNames() {


        // A saved last task equal to this type means the quiz was already answered, since
        // hideFrameWithBoards saves it. In that case no board is built.
        if (_AfricaAnimalPartsToPreferences.loadLastTaskFromPreferences() != _animalType) {


            //Board on wich stand animal name.
            final Sprite nameBoard = new Sprite(803f, 18f, 202.2f, 35f, resourceManager.boardSelectNameTopBg_region, resourceManager.vbom);
            // Starts at x 803, the same x the slide-in in showFrameWithBoards begins from.
            _InAfricaGameWindowSprite.attachChild(nameBoard);

            //Text "What is the name of the animal".
            final Text questionText = new Text(0, 0, resourceManager.font, _res.getString(R.string.what_is_the_name_of_the_animal), 50, resourceManager.vbom);
            questionText.setText(TextCorrector.correcTheText(questionText.getText().toString()));

            questionText.setColor(Color.BLACK);
            // Sizing and centring come after the corrected text is set, because both measure the
            // text's width.
            setSizeOfTheText(questionText, nameBoard);
            setTextToParentsCenter(questionText, nameBoard);
            nameBoard.attachChild(questionText);


            // The buttons are attached before the frame, so the frame is drawn after them, on top.
            addNameBoards(nameBoard);


            //Frame around the boards with animal names.
            final Sprite nameFrame = new Sprite(-1.4f, -2.4f, 205.3f, 480, resourceManager.animalNameBoard_region, resourceManager.vbom);
            nameBoard.attachChild(nameFrame);

            final Sprite nameFrame3 = new Sprite(0.3f, -2f, 205, 13, resourceManager.animalNameBoard2_region, resourceManager.vbom);
            // The same strip as nameFrame2, flipped, so the top and bottom edges of the frame
            // mirror each other.
            nameFrame3.setFlippedVertical(true);
            nameFrame.attachChild(nameFrame3);


            final Sprite nameFrame2 = new Sprite(0.3f, 468, 205, 13, resourceManager.animalNameBoard2_region, resourceManager.vbom);
            nameFrame.attachChild(nameFrame2);

            // The four buttons get touch areas only when this slide finishes.
            showFrameWithBoards(nameBoard);
        } else {

            _mainScene.setClickedBackButton(false);
            loadFinalGameScreen();

        }

    }

    /**
     * Builds four buttons 99 apart, at y 84, 183, 282 and 381, each labelled with the name at its
     * own index of animalNameForBoard. The four touch handlers differ only in which Text they
     * recolour and in how they read the button's bounds.
     */
    private void addNameBoards(final Sprite nameBoard) {
        //Here is tabBoardBlue, wich one will be select.
        tabBoardBlue = new ButtonSprite(2f, 84f, resourceManager.boardSelectNameBlue_region, resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                // A press darkens the button and whitens its label while it is held.
                if (pSceneTouchEvent.isActionDown()) {

                    isClickedBoard = true;
                    this.setColor(0.5f, 0.5f, 0.5f);
                    animalNameText.setColor(Color.WHITE);


                } else if (pSceneTouchEvent.isActionUp() && isClickedBoard) {

                    // A release after a valid press restores the colours, then compares this
                    // button's text with the name at correctBoardIndex.
                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText.setColor(0.3f, 0.4f, 0.7f);

                    if (animalNameText.getText().equals(animalNameForBoard[correctBoardIndex])) {

                        _InAfricaGameWindowSprite.unregisterTouchAreas();
                        hideFrameWithBoards(nameBoard);

                    } else {

                        // Wrong name: the button shakes and stays touchable, so the player can
                        // pick again.
                        shakeBoard(this);

                    }
                }

                // Runs for every event, after the branches above. Leaving the 199 by 45 button
                // cancels the press by clearing isClickedBoard, so the next release is ignored.
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > 199f) {

                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText.setColor(0.3f, 0.4f, 0.7f);

                }

                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > 45f) {

                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText.setColor(0.3f, 0.4f, 0.7f);

                }

                // Every event is consumed, inside or outside the bounds.
                return true;
            }
        };

        // This size matches the fixed 199 and 45 bounds used in the drag check above.
        tabBoardBlue.setWidth(199f);
        tabBoardBlue.setHeight(45f);
        nameBoard.attachChild(tabBoardBlue);


        //Here is name of the first blue board.
        animalNameText = new Text(0, 0, resourceManager.font, animalNameForBoard[0], 20, resourceManager.vbom);
        animalNameText.setColor(0.3f, 0.4f, 0.7f);

        // The Text is created with the raw name and then given the corrected one. The 20 passed
        // above is the most characters it can hold, and the question text allows 50.
        animalNameText.setText(TextCorrector.correcTheText(animalNameForBoard[0]));
        setSizeOfTheText(animalNameText, tabBoardBlue);
        setTextToParentsCenter(animalNameText, tabBoardBlue);
        tabBoardBlue.attachChild(animalNameText);

        //Here is tabBoardOrange, wich one will be select.
        tabBoardOrange = new ButtonSprite(2f, 183f, resourceManager.boardSelectNameOrange_region, resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    isClickedBoard = true;
                    this.setColor(0.5f, 0.5f, 0.5f);
                    animalNameText2.setColor(Color.WHITE);


                } else if (pSceneTouchEvent.isActionUp() && isClickedBoard) {

                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText2.setColor(0.3f, 0.4f, 0.7f);

                    if (animalNameText2.getText().equals(animalNameForBoard[correctBoardIndex])) {

                        _InAfricaGameWindowSprite.unregisterTouchAreas();
                        hideFrameWithBoards(nameBoard);

                    } else {

                        shakeBoard(this);

                    }
                }

                // Same cancel check as on the blue button, but against the button's current size,
                // which is set to 199 by 45 below.
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {

                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText2.setColor(0.3f, 0.4f, 0.7f);

                }

                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {

                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText2.setColor(0.3f, 0.4f, 0.7f);

                }

                return true;
            }
        };

        tabBoardOrange.setWidth(199f);
        tabBoardOrange.setHeight(45f);
        nameBoard.attachChild(tabBoardOrange);

        //Here is name of the first orange board.
        animalNameText2 = new Text(0, 0, resourceManager.font, animalNameForBoard[1], 20, resourceManager.vbom);
        animalNameText2.setColor(0.3f, 0.4f, 0.7f);

        animalNameText2.setText(TextCorrector.correcTheText(animalNameForBoard[1]));
        setSizeOfTheText(animalNameText2, tabBoardOrange);
        setTextToParentsCenter(animalNameText2, tabBoardOrange);
        tabBoardOrange.attachChild(animalNameText2);


        //Here is tabBoardBlue2, wich one will be select.
        tabBoardBlue2 = new ButtonSprite(2f, 282f, resourceManager.boardSelectNameBlue_region, resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    isClickedBoard = true;
                    this.setColor(0.5f, 0.5f, 0.5f);
                    animalNameText3.setColor(Color.WHITE);


                } else if (pSceneTouchEvent.isActionUp() && isClickedBoard) {

                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText3.setColor(0.3f, 0.4f, 0.7f);

                    if (animalNameText3.getText().equals(animalNameForBoard[correctBoardIndex])) {

                        _InAfricaGameWindowSprite.unregisterTouchAreas();
                        hideFrameWithBoards(nameBoard);

                    } else {

                        shakeBoard(this);

                    }
                }

                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {

                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText3.setColor(0.3f, 0.4f, 0.7f);

                }

                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {

                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText3.setColor(0.3f, 0.4f, 0.7f);

                }

                return true;
            }
        };

        tabBoardBlue2.setWidth(199f);
        tabBoardBlue2.setHeight(45f);
        nameBoard.attachChild(tabBoardBlue2);


        //Here is name of the second blue board.
        animalNameText3 = new Text(0, 0, resourceManager.font, animalNameForBoard[2], 20, resourceManager.vbom);
        animalNameText3.setColor(0.3f, 0.4f, 0.7f);

        animalNameText3.setText(TextCorrector.correcTheText(animalNameForBoard[2]));
        setSizeOfTheText(animalNameText3, tabBoardBlue2);
        setTextToParentsCenter(animalNameText3, tabBoardBlue2);
        tabBoardBlue2.attachChild(animalNameText3);


        //Here is tabBoardOrange2, wich one will be select.
        tabBoardOrange2 = new ButtonSprite(2f, 381f, resourceManager.boardSelectNameOrange_region, resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    isClickedBoard = true;
                    this.setColor(0.5f, 0.5f, 0.5f);
                    animalNameText4.setColor(Color.WHITE);


                } else if (pSceneTouchEvent.isActionUp() && isClickedBoard) {

                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText4.setColor(0.3f, 0.4f, 0.7f);

                    if (animalNameText4.getText().equals(animalNameForBoard[correctBoardIndex])) {

                        _InAfricaGameWindowSprite.unregisterTouchAreas();
                        hideFrameWithBoards(nameBoard);

                    } else {

                        shakeBoard(this);

                    }
                }

                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {

                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText4.setColor(0.3f, 0.4f, 0.7f);

                }

                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {

                    isClickedBoard = false;
                    this.setColor(1.0f, 1.0f, 1.0f);
                    animalNameText4.setColor(0.3f, 0.4f, 0.7f);

                }

                return true;
            }
        };

        tabBoardOrange2.setWidth(199f);
        tabBoardOrange2.setHeight(45f);
        nameBoard.attachChild(tabBoardOrange2);


        //Here is name of the second orange board.
        animalNameText4 = new Text(0, 0, resourceManager.font, animalNameForBoard[3], 20, resourceManager.vbom);
        animalNameText4.setColor(0.3f, 0.4f, 0.7f);

        animalNameText4.setText(TextCorrector.correcTheText(animalNameForBoard[3]));
        setSizeOfTheText(animalNameText4, tabBoardOrange2);
        setTextToParentsCenter(animalNameText4, tabBoardOrange2);
        tabBoardOrange2.attachChild(animalNameText4);


    }

    private void setTextToParentsCenter(Text text, Sprite parentSprite) {

        // The scale centre is the text's own midpoint, so subtracting it from the parent's
        // midpoint centres the text. Scaling happens about that same point, so the scaled text
        // stays centred. For a 199 wide board and a 100 wide text, x = 99.5 - 50 = 49.5.
        text.setPosition(parentSprite.getWidth() / 2 - text.getScaleCenterX(), parentSprite.getHeight() / 2 - text.getScaleCenterY());

    }

    private void shakeBoard(Sprite sprite) {

        // Clearing first stops a second wrong tap from stacking another shake on one still
        // running.
        sprite.clearEntityModifiers();
        // Nine steps lasting 0.01 to 0.09 s, 0.45 s in total, swing x around 2, the button's own
        // x. The swing shrinks from 2 either side down to 0.5 and ends back at 2.
        sprite.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.01f, 2f, 4), new MoveXModifier(0.02f, 4, 0), new MoveXModifier(0.03f, 0, 3.5f), new MoveXModifier(0.04f, 3.5f, 0.5f), new MoveXModifier(0.05f, 0.5f, 3f), new MoveXModifier(0.06f, 3f, 1f), new MoveXModifier(0.07f, 1f, 2.5f), new MoveXModifier(0.08f, 2.5f, 1.5f), new MoveXModifier(0.09f, 1.5f, 2f)) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                setAutoUnregisterWhenFinished(true);
                super.onModifierFinished(pItem);
            }
        });

    }

    /**
     * Fills four slots: first the right name at a random slot, then each empty slot with a random
     * name that differs from every slot so far. The result is four distinct names.
     */
    private void getRAndomlyAnimalsName() {

        animalNameForBoard = new String[]{"", "", "", ""};
        Random random = new Random();

        correctBoardIndex = random.nextInt(4);
        // The right name is placed first, so the names drawn for the other slots are checked
        // against it and never repeat it.
        animalNameForBoard[correctBoardIndex] = animalNamesArr[_animalType];

        for (int i = 0; i < 4; i++) {

            if (animalNameForBoard[i].isEmpty()) {

                String name = animalNamesArr[random.nextInt(7)];

                // Checks the candidate against all four slots. On a match it draws a new name and
                // sets j to -1, so the loop restarts at slot 0 with the new candidate. Only a pass
                // that reaches j == 3 with no match stores it. With seven names and at most three
                // taken, a free name is always left to draw.
                for (int j = 0; j < 4; j++) {

                    if (name.equals(animalNameForBoard[j])) {

                        name = animalNamesArr[random.nextInt(7)];
                        Log.d("TASK2", "name isEQual==> " + name);
                        j = -1;

                    } else if (j == 3) {

                        Log.d("TASK2", " saved name == >> " + name);
                        animalNameForBoard[i] = name;

                    }
                }
            }
        }

    }

    /**
     * Reverses the 0.7 s slide-in, moving the board from 580 back to 803. Hiding, saving and the
     * screen change wait until the board is back at 803.
     */
    private void hideFrameWithBoards(final Sprite sprite) {

        _mainScene.setClickedBackButton(false);

        //Move the whole board back out, from x 580 to x 803.
        sprite.registerEntityModifier(new MoveXModifier(0.7f, 580, 803) {
            @Override
            protected void onModifierFinished(IEntity pItem) {

                setAutoUnregisterWhenFinished(true);
                hideAllEntitiesFromSecondTAsk(sprite);
                // Saving here is what makes showTableWithAnimalNames skip the quiz next time for
                // this animal type.
                _AfricaAnimalPartsToPreferences.saveLastTaskToPreferences();
                loadFinalGameScreen();
            }
        });

    }


    /**
     * Slides the board in from 803 to 580 over 0.7 s.
     */
    private void showFrameWithBoards(Sprite sprite) {

        //Move the whole board in, from x 803 to x 580.
        sprite.registerEntityModifier(new MoveXModifier(0.7f, 803, 580) {
            @Override
            protected void onModifierFinished(IEntity pItem) {

                setAutoUnregisterWhenFinished(true);
                // Registered on the main scene only after the slide-in, so the buttons cannot be
                // tapped while they are moving.
                _mainScene.registerTouchArea(tabBoardBlue);
                _mainScene.registerTouchArea(tabBoardBlue2);
                _mainScene.registerTouchArea(tabBoardOrange);
                _mainScene.registerTouchArea(tabBoardOrange2);
                super.onModifierFinished(pItem);
            }
        });

    }


    /**
     * Hides nameBoard and each of its direct children and stops their updates; all of them stay
     * attached.
     */
    private void hideAllEntitiesFromSecondTAsk(final Sprite nameBoard) {

        for (int i = 0; i < nameBoard.getChildCount(); i++) {

            nameBoard.getChildByIndex(i).setVisible(false);
            nameBoard.getChildByIndex(i).setIgnoreUpdate(true);

        }

        nameBoard.setVisible(false);
        nameBoard.setIgnoreUpdate(true);
    }


    /**
     * Counts the positions 0 to 6 of the stored string whose character is that position's own
     * digit. For example, "0123x5x" gives 5. The string needs at least seven characters, or
     * substring throws.
     */
    private void checkForCompletedAnimals() {

        _animalAreBuilded = 0;

        animalDataFromPreferences = _sharedPreferences.getString("animalTypeInAfrica", "");
        for (int i = 0; i < 7; i++) {

            if (animalDataFromPreferences.substring(i, i + 1).equals(String.valueOf(i))) {
                _animalAreBuilded++;
            }
        }
    }

    /**
     * Sets up the shared final-screen sprite with this animal type and the completion state, then
     * changes window 0.2 s later.
     */
    private void loadFinalGameScreen() {

        checkForCompletedAnimals();

        _mainScene.getFinalGameScreenSpriteAfrica().setFinalGameShowedFromGameWindow(true);
        _mainScene.getFinalGameScreenSpriteAfrica().setAnimalType(_animalType);

        // The final screen is coloured, and not animated, only when all seven animals are built.
        if (_animalAreBuilded == 7) {

            _mainScene.getFinalGameScreenSpriteAfrica().setAnimalsWithAnimation(false);
            FinalGameScreenSpriteAfrica.setColored(true);

        } else {

            _mainScene.getFinalGameScreenSpriteAfrica().setAnimalsWithAnimation(true);
            FinalGameScreenSpriteAfrica.setColored(false);

        }

        _mainScene.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {


            @Override
            public void onTimePassed(TimerHandler th) {
                // The handler removes itself on its first tick, so the window change runs once.
                _mainScene.unregisterUpdateHandler(th);

                _mainScene.setNextWindowSprite(4, false, "africa");


            }
        }));

    }


    /**
     * Steps the scale down from 0.38 by 0.02 while the scaled width exceeds two thirds of the
     * parent's width, stopping at 0.30 even if the text is still too wide. Example: a 199 wide
     * parent gives a limit of about 132.7. A text 380 wide unscaled measures 144.4 at 0.38 and
     * 136.8 at 0.36, then stops at 0.34 with 129.2.
     */
    private void setSizeOfTheText(final Text textChield, final Sprite parentSprite) {

        textChield.setScale(0.38f);

        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5f)
            textChield.setScale(0.36f);
        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5f)
            textChield.setScale(0.34f);
        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5f)
            textChield.setScale(0.32f);
        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5f)
            textChield.setScale(0.3f);
    }

}
