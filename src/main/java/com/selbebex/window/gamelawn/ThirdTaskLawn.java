/*
 * Runs the quiz step where the player picks, from three house pictures, the one that answers the
 * question for the current animal type. The constructor only stores the scene, the preferences and
 * the seven question strings; showBordWithAnimalHouses must be called to build the board. The
 * board places the correct house in a random slot, then fades everything in and registers the
 * houses as touch areas. Releasing a finger on the correct house saves progress into a
 * seven-character preference string, hides the board and opens the final screen, coloured only
 * when all seven animals are done, then may show an ad. A wrong house shakes instead, and all
 * three houses share one press flag.
 */
package com.selbebex.window.gamelawn;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.selbebex.AdManager;
import com.selbebex.PurchaseManager;
import com.selbebex.R;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;
import com.selbebex.textcorrector.TextCorrector;
import com.selbebex.window.gamelawn.finalw.FinalGameScreenSpriteLawn;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

/***
 * This class create and manage third task where you should choose animal,s house
 */
public class ThirdTaskLawn {
    private String animalDataFromPreferences;
    private ResourcesManager                resourceManager;
    private Resources                       _res;
    private AtLawnGameWindowSprite          _atLawnGameWindowSprite;
    private MainScene                       _mainScene;
    private Sprite                          firstAnimalHouse;
    /**
     * Never reassigned in this class, so house index 0 is always the right answer, whichever slot
     * randomizeHouses puts it in.
     */
    private int                             currentHouseSpriteIndex = 0;
    /**
     * Shared by all three houses: set on a press and cleared on release or when the finger leaves
     * the sprite, so a release counts only after an uncancelled press.
     */
    private boolean                         isClickedBoard;
    private Sprite                          secondAnimalHouse;
    private Sprite                          thirdAnimalHouse;
    private SharedPreferences.Editor        _editor;
    private SharedPreferences               _sharedPreferences;
    /**
     * Expected to be 0 to 6; it picks the question from animalLivePlaceArr and the character
     * position written in the "animalTypeAtLawn" preference.
     */
    private int                             animalType;
    private String[]                        animalLivePlaceArr;
    /**
     * Recomputed from preferences by checkForCompletedAnimals; it is compared with 7 to choose the
     * coloured final screen.
     */
    private int                             animalAreBuilded;

    /**
     * Constructor of ThirdTaskLawn class
     * 
     * @param atLawnGameWindowSprite
     * @param mainScene
     * @param qAnimalType
     * @param qNameOfAnimal
     * @param editor
     * @param sharedPreferences
     * @param res
     */
    public ThirdTaskLawn(final AtLawnGameWindowSprite atLawnGameWindowSprite, final MainScene mainScene,
            final int qAnimalType, final String qNameOfAnimal, final SharedPreferences.Editor editor,
            final SharedPreferences sharedPreferences, Resources res) {
        
        this._mainScene = mainScene;
        this._atLawnGameWindowSprite = atLawnGameWindowSprite;
        this.animalType = qAnimalType;
        this._editor = editor;
        this._sharedPreferences = sharedPreferences;
        this._res = res;
        
        // The order of these seven strings must match the animal type numbers, because animalType
        // indexes this array directly.
        animalLivePlaceArr = new String[] {
                _res.getString(R.string.where_does_live_bee),
                _res.getString(R.string.where_does_live_frog),
                _res.getString(R.string.where_does_live_turtle),
                _res.getString(R.string.where_does_live_fish),
                _res.getString(R.string.where_does_live_squirrel),
                _res.getString(R.string.where_does_live_bird),
                _res.getString(R.string.where_does_live_duck) };
        
        this.resourceManager = ResourcesManager.getInstance();
    }
    
    /**
     * Method to start third task window
     */
    protected void showBordWithAnimalHouses() {
        addBackgroundBoard();
    }
    
    // Adding background and text background(cloud) to the screen
    private void addBackgroundBoard() {
        Sprite bgSprite = new Sprite(20, 15, 760, 490,
                resourceManager.thirdTaskBackground_region, resourceManager.vbom);
        // Starts invisible so the AlphaModifier registered below can fade it from 0 to 1.
        bgSprite.setAlpha(0F);
        _atLawnGameWindowSprite.attachChild(bgSprite);
        
        Sprite cloudQuestion = new Sprite(62, 20, 225, 127,
                resourceManager.questionCloud_region, resourceManager.vbom);
        cloudQuestion.setAlpha(0F);
        bgSprite.attachChild(cloudQuestion);
        
        // Must run before the fade-in modifiers are registered, because it creates the three house
        // sprites that the modifier registers as touch areas and that the child loop fades in.
        randomizeHouses(bgSprite);
        
        final Text textQuestion = new Text(0, 0, resourceManager.font, animalLivePlaceArr[animalType],
                resourceManager.vbom);
        textQuestion.setColor(Color.BLACK);
        // The Text above sizes its buffer from the raw string, so the corrected text must not be
        // longer than the original.
        textQuestion.setText(TextCorrector.correcTheText(animalLivePlaceArr[animalType]));
        setSizeOfTheText(textQuestion, cloudQuestion);
        setTextToParentsCenter(textQuestion, cloudQuestion);
        cloudQuestion.attachChild(textQuestion);
        
        // Fades the board in over one second; the houses become touchable as soon as the fade
        // starts, not when it ends.
        bgSprite.registerEntityModifier(new AlphaModifier(1F, 0F, 1F) {
            @Override
            protected void onModifierStarted(IEntity pItem) {
                setAutoUnregisterWhenFinished(true);
                
                _mainScene.registerTouchArea(firstAnimalHouse);
                _mainScene.registerTouchArea(secondAnimalHouse);
                _mainScene.registerTouchArea(thirdAnimalHouse);
                
                super.onModifierStarted(pItem);
            }
        });
        
        // Fades each direct child of the board: the cloud and the three houses. The question text
        // belongs to the cloud, not the board, so this loop does not reach it.
        for (int i = 0; i < bgSprite.getChildCount(); i++) {
            bgSprite.getChildByIndex(i).registerEntityModifier(new AlphaModifier(1F, 0F, 1F) {
                @Override
                protected void onModifierStarted(IEntity pItem) {
                    setAutoUnregisterWhenFinished(true);
                    super.onModifierStarted(pItem);
                }
            });
        }
    }
    
    // Adding animal houses sprites
    private void addHouses(final Sprite bgSprite, final int firstHouseIndex,
            final int secondHouseIndex, final int thirdHouseIndex) {
        
        // firstHouseIndex, secondHouseIndex and thirdHouseIndex are animalHouses indexes for the
        // first, second and third slot. The slot whose index equals currentHouseSpriteIndex is the
        // answer; any other one shakes.
        firstAnimalHouse = new Sprite(70, 170, 220, 200,
                resourceManager.animalHouses.get(firstHouseIndex), resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                
                if (pSceneTouchEvent.isActionDown()) {
                    isClickedBoard = true;
                    // Tilts the house 5 degrees beyond its resting 15 as press feedback.
                    setRotation(20);
                    
                } else if (pSceneTouchEvent.isActionUp() && isClickedBoard) {
                    isClickedBoard = false;
                    setRotation(15);
                    if (firstHouseIndex == currentHouseSpriteIndex) {
                        // Touch areas are removed before the screen change so no further taps
                        // reach the houses during the transition.
                        _atLawnGameWindowSprite.unregisterTouchAreas();
                        // Saved before loadFinalGameScreen so the completed-animal count read
                        // there can include this animal.
                        saveDataToPreferences();
                        hideAllEntitiesFromThirdTAsk(bgSprite);
                        _mainScene.setClickedBackButton(false);
                        loadFinalGameScreen();
                    } else {
                        // Passes the x the sprite was created at, so the shake ends back at its
                        // resting position.
                        shakeBoard(this, 70);
                    }
                }
                // Dragging outside the sprite's local bounds cancels the press and restores the
                // resting tilt.
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {
                    isClickedBoard = false;
                    setRotation(15);
                }
                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {
                    isClickedBoard = false;
                    setRotation(15);
                }
                
                // Returning true marks every touch on the house as handled.
                return true;
            }
        };
        // Pivots rotation around the middle (110, 100 for a 220 by 200 sprite), so the tilt does
        // not swing the house off its spot.
        firstAnimalHouse.setRotationCenter(firstAnimalHouse.getWidth() / 2,
                firstAnimalHouse.getHeight() / 2);
        firstAnimalHouse.setRotation(15F);
        
        firstAnimalHouse.setAlpha(0F);
        bgSprite.attachChild(firstAnimalHouse);
        
        secondAnimalHouse = new Sprite(390, 28, 220, 200,
                resourceManager.animalHouses.get(secondHouseIndex), resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                
                if (pSceneTouchEvent.isActionDown()) {
                    isClickedBoard = true;
                    // Rests at -10 degrees and tilts to -5 when pressed, 5 degrees the other way
                    // from the first and third houses.
                    setRotation(-5);
                    
                } else if (pSceneTouchEvent.isActionUp() && isClickedBoard) {
                    isClickedBoard = false;
                    setRotation(-10);
                    if (secondHouseIndex == currentHouseSpriteIndex) {
                        _atLawnGameWindowSprite.unregisterTouchAreas();
                        saveDataToPreferences();
                        hideAllEntitiesFromThirdTAsk(bgSprite);
                        _mainScene.setClickedBackButton(false);
                        loadFinalGameScreen();
                    } else {
                        // Shakes around x 390, the x this sprite was created at.
                        shakeBoard(this, 390);
                    }
                }
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {
                    isClickedBoard = false;
                    setRotation(-10);
                }
                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {
                    isClickedBoard = false;
                    setRotation(-10);
                }
                
                return true;
            }
        };
        // All three houses are 220 by 200, so the first house's size gives the same centre here.
        secondAnimalHouse.setRotationCenter(firstAnimalHouse.getWidth() / 2,
                firstAnimalHouse.getHeight() / 2);
        secondAnimalHouse.setRotation(-10F);
        
        secondAnimalHouse.setAlpha(0F);
        bgSprite.attachChild(secondAnimalHouse);
        
        thirdAnimalHouse = new Sprite(476, 254, 220, 200,
                resourceManager.animalHouses.get(thirdHouseIndex), resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                
                if (pSceneTouchEvent.isActionDown()) {
                    isClickedBoard = true;
                    setRotation(20);
                    
                } else if (pSceneTouchEvent.isActionUp() && isClickedBoard) {
                    isClickedBoard = false;
                    setRotation(15);
                    if (thirdHouseIndex == currentHouseSpriteIndex) {
                        _atLawnGameWindowSprite.unregisterTouchAreas();
                        saveDataToPreferences();
                        hideAllEntitiesFromThirdTAsk(bgSprite);
                        _mainScene.setClickedBackButton(false);
                        loadFinalGameScreen();
                    } else {
                        // Shakes around x 476, the x this sprite was created at.
                        shakeBoard(this, 476);
                    }
                }
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {
                    isClickedBoard = false;
                    setRotation(15);
                }
                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {
                    isClickedBoard = false;
                    setRotation(15);
                }
                
                return true;
            }
        };
        thirdAnimalHouse.setRotationCenter(firstAnimalHouse.getWidth() / 2,
                firstAnimalHouse.getHeight() / 2);
        thirdAnimalHouse.setRotation(15F);
        
        thirdAnimalHouse.setAlpha(0F);
        bgSprite.attachChild(thirdAnimalHouse);
    }
    
    // Choice the places of the sprites for different animal houses
    private void randomizeHouses(final Sprite bgSprite) {
        
        // rightHouseSlot is 0, 1 or 2, so default never runs. Each case puts house index 0, the
        // right answer, in a different slot: first, second and third in turn.
        Random rnd = new Random();
        // nextInt(3) returns 0, 1 or 2 with equal chance, so the right house lands in each slot
        // about a third of the time.
        int rightHouseSlot = rnd.nextInt(3);
        
        switch (rightHouseSlot) {
        case 0:
            addHouses(bgSprite, 0, 1, 2);
            break;
        case 1:
            addHouses(bgSprite, 1, 0, 2);
            break;
        case 2:
            addHouses(bgSprite, 2, 1, 0);
            break;
        default:
            break;
        }
    }
    
    // Shake board if animal doesn't live in this house
    private void shakeBoard(final Sprite sprite, final float x) {
        // Clearing first stops repeated wrong taps from stacking shakes that fight over the x
        // position.
        sprite.clearEntityModifiers();
        // Nine steps lasting 0.01 s to 0.09 s, 0.45 s in all, swinging to offsets of +4, -2, +3.5,
        // -1.5, +3, -1, +2.5 and -0.5 and ending exactly at x. For x = 70 the path is 74, 68,
        // 73.5, 68.5, 73, 69, 72.5, 69.5, 70.
        sprite.registerEntityModifier(new SequenceEntityModifier(
                new MoveXModifier(0.01F, x, x + 4), new MoveXModifier(0.02F,
                        x + 4, x - 2), new MoveXModifier(0.03F, x - 2, x + 3.5F),
                new MoveXModifier(0.04F, x + 3.5F, x - 1.5F), new MoveXModifier(
                        0.05F, x - 1.5F, x + 3), new MoveXModifier(0.06F, x + 3,
                        x - 1), new MoveXModifier(0.07F, x - 1, x + 2.5F),
                new MoveXModifier(0.08F, x + 2.5F, x - 0.5F), new MoveXModifier(
                        0.09F, x - 0.5F, x)) {
            
            @Override
            protected void onModifierFinished(IEntity pItem) {
                setAutoUnregisterWhenFinished(true);
                super.onModifierFinished(pItem);
            }
        });
    }
    
    // Centering of the text to the parent sprite
    private void setTextToParentsCenter(final Text text, final Sprite parentSprite) {
        // Subtracts the scale centre, which AndEngine sets to the middle of the shape, so the text
        // stays centred after scaling; +4 moves it 4 pixels lower. For the 225 by 127 cloud, the
        // text centre lands at (112.5, 67.5).
        text.setPosition(parentSprite.getWidth() / 2 - text.getScaleCenterX(),
                parentSprite.getHeight() / 2 - text.getScaleCenterY() + 4F);
    }
    
    // Unvisible all sprites of the third task
    private void hideAllEntitiesFromThirdTAsk(final Sprite bgSprite) {
        // Hides the board's direct children and stops their updates; the question text under the
        // cloud is not drawn once the cloud is invisible.
        for (int i = 0; i < bgSprite.getChildCount(); i++) {
            bgSprite.getChildByIndex(i).setVisible(false);
            bgSprite.getChildByIndex(i).setIgnoreUpdate(true);
        }
        bgSprite.setVisible(false);
        bgSprite.setIgnoreUpdate(true);
    }
    
    /*
     * Check if all animals are builded
     */
    private void checkForCompletedAnimals() {
        // Reset first so repeated calls do not add to an earlier count.
        animalAreBuilded = 0;
        animalDataFromPreferences = _sharedPreferences.getString("animalTypeAtLawn", "");
        // Position i of the stored string counts as built when it holds the digit i. The string
        // must already have at least seven characters; with the empty default, substring throws.
        for (int i = 0; i < 7; i++) {
            String sign = String.valueOf(i);
            if (animalDataFromPreferences.substring(i, i + 1).equals(sign)) {
                animalAreBuilded++;
            }
        }
    }
    
    // Load window with animated animal or animal without color
    private void loadFinalGameScreen() {
        checkForCompletedAnimals();
        _mainScene.getFinalGameScreenSpriteLawn().setFinalGameShowedFromGameWindow(true);
        // The coloured version is chosen only when all seven positions hold their own digit.
        if (animalAreBuilded == 7) {
            FinalGameScreenSpriteLawn.setColored(true);
        } else {
            FinalGameScreenSpriteLawn.setColored(false);
        }
        _mainScene.setNextWindowSprite(4, false, "lawn");
        // Called after the next window is set, so any ad appears over the final screen.
        showAd();
    }
    
    // Record in sharedPreferences which animal where does live
    private void saveDataToPreferences() {
        String oldString = _sharedPreferences.getString("animalTypeAtLawn", "");
        // Replaces only the character at animalType with that number's digit. For animalType 3,
        // characters 0 to 2 and 4 onward are kept, and position 3 becomes '3'. animalType must be
        // below the string's length, or substring throws.
        String newString = oldString.substring(0, animalType) + animalType + oldString.substring(animalType + 1);
        
        _editor.putString("animalTypeAtLawn", newString);
        // apply writes to disk in the background, so a crash at once could lose the write.
        _editor.apply();
        Log.d("PREFERENCES", ">>>>>>>>>>>   " + (_sharedPreferences.getString("animalTypeAtLawn", "")));
    }
    
    // Set size of the text
    private void setSizeOfTheText(final Text textChield, final Sprite parentSprite) {
        // Steps the scale down by 0.02 while the scaled width exceeds two thirds of the cloud (150
        // of 225). Each check reads the width after the previous setScale, so it stops at the
        // first scale that fits; 0.30 is the floor even if the text still overflows. For an
        // unscaled width of 420: 0.38 gives 159.6, 0.36 gives 151.2, and 0.34 gives 142.8, which
        // stays.
        textChield.setScale(0.38F);
        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5F) {
            textChield.setScale(0.36F);
        }
        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5F) {
            textChield.setScale(0.34F);
        }
        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5F) {
            textChield.setScale(0.32F);
        }
        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5F) {
            textChield.setScale(0.30F);
        }
    }
    
    private void showAd() {
        PurchaseManager pm = PurchaseManager.getInstance();
        boolean isAfricaPurchased = pm.isAfricaPurchased();
        boolean isFarmPurchased = pm.isFarmPurchased();
        // No ad is shown only when both the Africa and the farm purchases are owned; missing
        // either one shows an ad.
        if (!isAfricaPurchased || !isFarmPurchased) {
            AdManager.getAdInstance().showAd();
        }
    }
    
}
