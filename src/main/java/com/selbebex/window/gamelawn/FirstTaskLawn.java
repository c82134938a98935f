/*
 * Runs the first stage of a lawn game, where the player builds an animal by dragging the correct
 * part from one of three boards onto an unbuilt animal sprite. The constructor creates that sprite
 * and restores saved progress from preferences, attaching parts that were already placed. It then
 * fills the rest of a random, duplicate-free order of part indices. showAnimalPartBoards must run
 * before showPartsOFAnimal, because each round reads the boards' positions and sizes. Each round
 * hides the correct part among two parts from another animal. A successful drop saves progress,
 * slides the other two parts away, and either starts the next round or hands off to
 * SecondTaskLawn. The rounds share state through currentButtonSpriteIndex,
 * generatedCurrentAnimalPart, generatedOthertAnimalParts and the per-board drag flags.
 */
package com.selbebex.window.gamelawn;

import android.content.SharedPreferences;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.AnimalSounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.gamelawn.pref.LawnAnimalPartsToPreferences;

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

/**
 * One instance drives one animal's first task. Its counters only move forward, so each round
 * consumes the next entry of the part order and the next two indices from the other animal's
 * parts.
 */
public class FirstTaskLawn {
    private LawnAnimalPartsToPreferences _lawnAnimalPartsToPreferences;
    private Sprite animalPartBoard, animalPartBoard2, animalPartBoard3;
    private UnconstructedAnimalSpriteLawn unConstructedAnimalSprite;
    private GameActivity mGameActivity;
    private MainScene _mainScene;
    private AtLawnGameWindowSprite _atLawnGameWindowSprite;
    /**
     * Order in which the current animal's part indices are offered. The first entries are restored
     * from preferences and the rest are distinct random values in [0, firstTaskCount).
     */
    private ArrayList<Integer> currentAnimalPartSequence;
    /**
     * Set once every part has been placed, or when the saved count already equals firstTaskCount.
     */
    private boolean isEndOfFirstTask;
    /**
     * generatedCurrentAnimalPart is the position in currentAnimalPartSequence of the part now on
     * offer, and generatedOthertAnimalParts is the last index used in partsOfanotherAnimal; both
     * start at -1 and are pre-incremented. lostIndex is added to the part count when progress is
     * saved. currentButtonSpriteIndex (0–2) names the board holding the correct part.
     */
    private int firstTaskCount, animalType, generatedCurrentAnimalPart = -1, generatedOthertAnimalParts = -1,
            partsNumberBeAdded = 0, lostIndex = 1, currentButtonSpriteIndex;
    private ButtonSprite defaultAnimalPart, defaultAnimalPart2, defaultAnimalPart3;
    /**
     * One drag flag per board. It is set on touch-down and cleared on touch-up, so move events
     * only drag a part whose press began on it.
     */
    private boolean[] isAnimalPartTAken;
    private Random rand;
    /**
     * Base sizes of the three offered parts: texture size times the window's size coefficient,
     * rounded. setScaled and setUnScaled derive the shown sizes from these.
     */
    private float defaultAnimalPartWidth1, defaultAnimalPartWidth2, defaultAnimalPartWidth3,
            defaultAnimalPartHeight1, defaultAnimalPartHeight2, defaultAnimalPartHeight3;
    private ResourcesManager resourceManager;
    private SharedPreferences _sharedPreferences;
    private SharedPreferences.Editor _editor;

    /**
     * unConstructedAnimalSprite must exist before generateRandomCurrentAnimalPartsSequence runs,
     * because that method reads the sprite's target positions and sets its current part number.
     */
    public FirstTaskLawn(MainScene mainScene, AtLawnGameWindowSprite atLawnGameWindowSprite,
                         int firstTaskCount, int pAnimalType, SharedPreferences.Editor editor,
                         SharedPreferences sharedPreferences) {
        _mainScene = mainScene;
        this.firstTaskCount = firstTaskCount;
        animalType = pAnimalType;
        _atLawnGameWindowSprite = atLawnGameWindowSprite;
        _editor = editor;
        _sharedPreferences = sharedPreferences;
        resourceManager = ResourcesManager.getInstance();
        unConstructedAnimalSprite = new UnconstructedAnimalSpriteLawn(this,
                atLawnGameWindowSprite, animalType, resourceManager.animalResLoader.
                getAnimalsPartsCount(animalType));
        atLawnGameWindowSprite.attachChild(unConstructedAnimalSprite);
        // Three flags, matching the three boards and the three offered parts.
        isAnimalPartTAken = new boolean[3];
        rand = new Random();
        // The capacity hint only sizes the list; it stays empty until the sequence generator fills
        // it.
        currentAnimalPartSequence = new ArrayList<>(firstTaskCount);
        generateRandomCurrentAnimalPartsSequence();
    }

    /**
     * Stacks three 186x155 boards at x 600.25, with tops at 13.75, 182.50 and 351.25: a 168.75
     * step that leaves a 13.75 gap between boards. These sprites supply the positions and sizes
     * that addThreeAnimalParts and setUnScaled read.
     */
    public void showAnimalPartBoards() {
        animalPartBoard = new Sprite(600.25f, 13.75f, 186, 155,
                resourceManager.animalPartsBoard_region, resourceManager.vbom);
        animalPartBoard2 = new Sprite(600.25f, 182.50f, 186, 155,
                resourceManager.animalPartsBoard_region, resourceManager.vbom);
        animalPartBoard3 = new Sprite(600.25f, 351.25f, 186, 155,
                resourceManager.animalPartsBoard_region, resourceManager.vbom);
        _atLawnGameWindowSprite.attachChild(animalPartBoard);
        _atLawnGameWindowSprite.attachChild(animalPartBoard2);
        _atLawnGameWindowSprite.attachChild(animalPartBoard3);
    }

    /**
     * The z-index only changes the drawing order after the parent re-sorts its children. Raising
     * the dragged part to 10 draws it above the boards, and lowering it back to 1 restores the
     * normal layering.
     */
    private void changeZindexToUpper(final Sprite sprite) {
        sprite.setZIndex(10);
        _atLawnGameWindowSprite.sortChildren();
    }

    private void changeZindexToLower(final Sprite sprite) {
        sprite.setZIndex(1);
        _atLawnGameWindowSprite.sortChildren();
    }

    /**
     * regionsN.get(numberN) gives the texture for board N. Exactly one of the three lists passed
     * in by showPartsOFAnimal is partsOfCurrentAnimal. Each part is sized to fit its board, given
     * a fly-in animation, and attached to the window.
     */
    private void addThreeAnimalParts(Integer number1, Integer number2, Integer number3,
                                     ArrayList<ITextureRegion> regions1,
                                     ArrayList<ITextureRegion> regions2,
                                     ArrayList<ITextureRegion> regions3) {
        int startHeight;
        // One random start height, 20 or 400, is shared by all three parts, so they fly in
        // together from the same point.
        if (rand.nextInt(2) > 0) {
            startHeight = 20;
        } else {
            startHeight = 400;
        }
        defaultAnimalPart = new ButtonSprite(animalPartBoard.getX(),
                animalPartBoard.getY(), regions1.get(number1),
                resourceManager.vbom) {

            // On touch-down the part turns half transparent, rises above the others, shrinks to
            // the 0.38 drag size and centres on the finger. On touch-up it is either placed on the
            // animal or refitted and re-centred on its board. Returning true consumes every event
            // on this area.
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    isAnimalPartTAken[0] = true;
                    this.setAlpha(0.5f);
                    changeZindexToUpper(this);
                    setScaled(this, defaultAnimalPartWidth1, defaultAnimalPartHeight1);
                    moveCurrentSprite(pSceneTouchEvent, this);
                } else if (pSceneTouchEvent.isActionMove()) {
                    if (isAnimalPartTAken[0]) {
                        moveCurrentSprite(pSceneTouchEvent, this);
                    }
                } else if (pSceneTouchEvent.isActionUp()) {
                    if (isAnimalPartTAken[0]) {
                        isAnimalPartTAken[0] = false;
                        // Only the board chosen for the correct part can be placed. Any other
                        // board's part always returns home.
                        if (currentButtonSpriteIndex == 0) {
                            // A drop counts only when the unconstructed sprite reports that the
                            // dragged part is at the current target position; otherwise the part
                            // goes back to its board.
                            if (unConstructedAnimalSprite.isEqualToCurrentSpritePosition()) {
                                changeZindexToLower(this);
                                setPartToCurrentUnconstructedAnimalSprite(this);
                            } else {
                                this.setAlpha(1f);
                                changeZindexToLower(this);
                                setUnScaled(this, defaultAnimalPartWidth1, defaultAnimalPartHeight1, animalPartBoard);
                                setSpritePartToPreviousPosition(this, animalPartBoard);
                            }
                        } else {
                            this.setAlpha(1f);
                            changeZindexToLower(this);
                            setUnScaled(this, defaultAnimalPartWidth1, defaultAnimalPartHeight1, animalPartBoard);
                            setSpritePartToPreviousPosition(this, animalPartBoard);
                        }
                    }
                }
                return true;
            }
        };
        // Example: a 200-pixel-wide texture with a coefficient of 1.5 gives a base width of 300.
        // Rounding keeps the base at whole pixels.
        defaultAnimalPartWidth1 =
                Math.round(((defaultAnimalPart.getWidth()) * _atLawnGameWindowSprite.getCoefSizeNumber()));
        defaultAnimalPartHeight1 =
                Math.round(((defaultAnimalPart.getHeight()) * _atLawnGameWindowSprite.getCoefSizeNumber()));
        // Sizing must come before addAnimation, which takes the goal position and the scale and
        // rotation pivot from the sprite's current width and height.
        setUnScaled(defaultAnimalPart, defaultAnimalPartWidth1, defaultAnimalPartHeight1, animalPartBoard);
        addAnimation(defaultAnimalPart, animalPartBoard, startHeight);
        _atLawnGameWindowSprite.attachChild(defaultAnimalPart);
        // Second board: same handling, using flag index 1, board 2 and the second set of base
        // sizes.
        defaultAnimalPart2 = new ButtonSprite(animalPartBoard2.getX(),
                animalPartBoard2.getY(), regions2.get(number2),
                resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    isAnimalPartTAken[1] = true;
                    this.setAlpha(0.5f);
                    changeZindexToUpper(this);
                    setScaled(this, defaultAnimalPartWidth2, defaultAnimalPartHeight2);
                    moveCurrentSprite(pSceneTouchEvent, this);
                } else if (pSceneTouchEvent.isActionMove()) {
                    if (isAnimalPartTAken[1]) {
                        moveCurrentSprite(pSceneTouchEvent, this);
                    }

                } else if (pSceneTouchEvent.isActionUp()) {
                    if (isAnimalPartTAken[1]) {
                        isAnimalPartTAken[1] = false;
                        if (currentButtonSpriteIndex == 1) {
                            if (unConstructedAnimalSprite.isEqualToCurrentSpritePosition()) {
                                changeZindexToLower(this);
                                setPartToCurrentUnconstructedAnimalSprite(this);
                            } else {
                                this.setAlpha(1f);
                                changeZindexToLower(this);
                                setUnScaled(this, defaultAnimalPartWidth2, defaultAnimalPartHeight2, animalPartBoard2);
                                setSpritePartToPreviousPosition(this, animalPartBoard2);
                            }
                        } else {
                            this.setAlpha(1f);
                            changeZindexToLower(this);
                            setUnScaled(this, defaultAnimalPartWidth2, defaultAnimalPartHeight2, animalPartBoard2);
                            setSpritePartToPreviousPosition(this, animalPartBoard2);
                        }
                    }
                }
                return true;
            }
        };
        defaultAnimalPartWidth2 =
                Math.round(((defaultAnimalPart2.getWidth()) * _atLawnGameWindowSprite.getCoefSizeNumber()));
        defaultAnimalPartHeight2 =
                Math.round(((defaultAnimalPart2.getHeight()) * _atLawnGameWindowSprite.getCoefSizeNumber()));
        setUnScaled(defaultAnimalPart2, defaultAnimalPartWidth2, defaultAnimalPartHeight2, animalPartBoard2);
        addAnimation(defaultAnimalPart2, animalPartBoard2, startHeight);
        _atLawnGameWindowSprite.attachChild(defaultAnimalPart2);
        // Third board: same handling, using flag index 2, board 3 and the third set of base sizes.
        defaultAnimalPart3 = new ButtonSprite(animalPartBoard3.getX(),
                animalPartBoard3.getY(), regions3.get(number3),
                resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    isAnimalPartTAken[2] = true;
                    this.setAlpha(0.5f);
                    changeZindexToUpper(this);
                    setScaled(this, defaultAnimalPartWidth3, defaultAnimalPartHeight3);
                    moveCurrentSprite(pSceneTouchEvent, this);
                } else if (pSceneTouchEvent.isActionMove()) {
                    if (isAnimalPartTAken[2]) {
                        moveCurrentSprite(pSceneTouchEvent, this);
                    }

                } else if (pSceneTouchEvent.isActionUp()) {
                    if (isAnimalPartTAken[2]) {
                        isAnimalPartTAken[2] = false;
                        if (currentButtonSpriteIndex == 2) {
                            if (unConstructedAnimalSprite.isEqualToCurrentSpritePosition()) {
                                changeZindexToLower(this);
                                setPartToCurrentUnconstructedAnimalSprite(this);
                            } else {
                                this.setAlpha(1f);
                                changeZindexToLower(this);
                                setUnScaled(this, defaultAnimalPartWidth3, defaultAnimalPartHeight3, animalPartBoard3);
                                setSpritePartToPreviousPosition(this, animalPartBoard3);
                            }
                        } else {
                            this.setAlpha(1f);
                            changeZindexToLower(this);
                            setUnScaled(this, defaultAnimalPartWidth3, defaultAnimalPartHeight3, animalPartBoard3);
                            setSpritePartToPreviousPosition(this, animalPartBoard3);
                        }
                    }

                }
                return true;
            }
        };
        defaultAnimalPartWidth3 =
                Math.round(((defaultAnimalPart3.getWidth()) * _atLawnGameWindowSprite.getCoefSizeNumber()));
        defaultAnimalPartHeight3 =
                Math.round(((defaultAnimalPart3.getHeight()) * _atLawnGameWindowSprite.getCoefSizeNumber()));
        setUnScaled(defaultAnimalPart3, defaultAnimalPartWidth3, defaultAnimalPartHeight3, animalPartBoard3);
        addAnimation(defaultAnimalPart3, animalPartBoard3, startHeight);
        _atLawnGameWindowSprite.attachChild(defaultAnimalPart3);
    }

    /**
     * The 0.38 factor is the drag size. It is also the size of restored parts already attached to
     * the animal, so a dropped part matches them.
     */
    private void setScaled(Sprite sprite, float width, float height) {
        sprite.setWidth(width * 0.38f);
        sprite.setHeight(height * 0.38f);
    }

    /**
     * Tries the factors 0.45, 0.39, 0.29, 0.22, 0.19 and 0.16 in turn, stopping at the first that
     * leaves a margin of at least 25 on both axes; 0.16 is kept without a check. Example on a
     * 186x155 board: a 500x300 base fails at 0.45 (225 wide) and at 0.39 (195 wide), then fits at
     * 0.29 as 145x87, since 170 ≤ 186 and 112 ≤ 155.
     */
    private void setUnScaled(Sprite sprite, float width, float height, Sprite animalPartBoardSprite) {
        sprite.setWidth(width * 0.45f);
        sprite.setHeight(height * 0.45f);
        if ((animalPartBoardSprite.getWidth() < sprite.getWidth() + 25) ||
                (animalPartBoardSprite.getHeight() < sprite.getHeight() + 25)) {
            sprite.setWidth(width * 0.39f);
            sprite.setHeight(height * 0.39f);
            if ((animalPartBoardSprite.getWidth() < sprite.getWidth() + 25) ||
                    (animalPartBoardSprite.getHeight() < sprite.getHeight() + 25)) {
                sprite.setWidth(width * 0.29f);
                sprite.setHeight(height * 0.29f);
                if ((animalPartBoardSprite.getWidth() < sprite.getWidth() + 25) ||
                        (animalPartBoardSprite.getHeight() < sprite.getHeight() + 25)) {
                    sprite.setWidth(width * 0.22f);
                    sprite.setHeight(height * 0.22f);
                    if ((animalPartBoardSprite.getWidth() < sprite.getWidth() + 25) ||
                            (animalPartBoardSprite.getHeight() < sprite.getHeight() + 25)) {
                        sprite.setWidth(width * 0.19f);
                        sprite.setHeight(height * 0.19f);
                        if ((animalPartBoardSprite.getWidth() < sprite.getWidth() + 25) ||
                                (animalPartBoardSprite.getHeight() < sprite.getHeight() + 25)) {
                            sprite.setWidth(width * 0.16f);
                            sprite.setHeight(height * 0.16f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Centres the part on its board. Example: board x 600.25, width 186, part width 145 gives x =
     * 600.25 + 93 - 72.5 = 620.75.
     */
    private void setSpritePartToPreviousPosition(Sprite partSprite, Sprite animalPartBoardSprite) {
        partSprite.setX(animalPartBoardSprite.getX() + animalPartBoardSprite.getWidth() / 2
                - partSprite.getWidth() / 2);
        partSprite.setY(animalPartBoardSprite.getY() + animalPartBoardSprite.getHeight() / 2
                - partSprite.getHeight() / 2);
    }

    /**
     * The goal position is the board-centred spot, as in setSpritePartToPreviousPosition. The
     * sequence first holds the scale at 0 for 0.2 s, keeping the part invisible. It then moves the
     * part from (20, startHeight) to the goal over 1 s, grows it from 0.1 to 1 around its centre,
     * and spins it 1440° (four turns) over 1.6 s.
     */
    private void addAnimation(ButtonSprite partSprite, Sprite animalPartBoardSprite, float startHeight) {
        float goalX = animalPartBoardSprite.getX() + animalPartBoardSprite.getWidth() / 2
                - partSprite.getWidth() / 2;
        float goalY = animalPartBoardSprite.getY() + animalPartBoardSprite.getHeight() / 2
                - partSprite.getHeight() / 2;
        partSprite.registerEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(0.2f, 0f, 0f),
                new ParallelEntityModifier(
                        new MoveModifier(1f, 20f, goalX,
                                startHeight, goalY),
                        new ScaleAtModifier(1f, 0.1f, 1f,
                                partSprite.getWidth() / 2, partSprite.getHeight() / 2),
                        new RotationAtModifier(1.6f, 0f, 1440f,
                                partSprite.getWidth() / 2,
                                partSprite.getHeight() / 2)
                )) {
            @Override
            protected void onModifierStarted(IEntity pItem) {
                // Auto-unregistering removes the sequence from the sprite once it completes, so it
                // plays a single time.
                setAutoUnregisterWhenFinished(true);
                super.onModifierStarted(pItem);
            }

            // Touch areas are registered only when the fly-in ends, so the parts cannot be dragged
            // mid-animation. The window's sun, flowers, apples and acorns are registered here as
            // well.
            @Override
            protected void onModifierFinished(IEntity pItem) {
                _mainScene.registerTouchArea(defaultAnimalPart);
                _mainScene.registerTouchArea(defaultAnimalPart2);
                _mainScene.registerTouchArea(defaultAnimalPart3);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._rotatesun);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._redflower);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._yellowflower);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._blueflower);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._applelawn1);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._applelawn2);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._applelawn3);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._applelawn4);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._applelawn5);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._applelawn6);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._applelawn7);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._applelawn8);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._acornlawn1);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._acornlawn2);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._acornlawn3);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._acornlawn4);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._acornlawn5);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._acornlawn6);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._acornlawn7);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._acornlawn8);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._acornlawn9);
                _mainScene.registerTouchArea(_atLawnGameWindowSprite._acornlawn10);
                super.onModifierFinished(pItem);
            }
        });
    }

    /**
     * Passing true sets lostIndex to 0 for the count saved on the next drop. Arguments are
     * evaluated left to right, so in every case the first distractor gets the lower index. Example
     * for a first round with case 1: board 1 gets distractor 0, board 2 gets
     * currentAnimalPartSequence.get(0), and board 3 gets distractor 1.
     */
    protected void showPartsOFAnimal(boolean isStarted) {
        if (isStarted) {
            lostIndex = 0;
        }
        // If the saved set already holds firstTaskCount parts, no round is shown and control
        // passes straight to the second task.
        if (_lawnAnimalPartsToPreferences
                .getHashSetSizeWithIndexesOfItemsForFirstTask() != firstTaskCount) {
            // The random choice decides which board gets the correct part, and
            // currentButtonSpriteIndex records it for the touch handlers.
            int choice = rand.nextInt(3);
            switch (choice) {
                case 0:
                    currentButtonSpriteIndex = 0;
                    addThreeAnimalParts(currentAnimalPartSequence.get(++generatedCurrentAnimalPart),
                            ++generatedOthertAnimalParts, ++generatedOthertAnimalParts,
                            ResourcesManager.getInstance().partsOfCurrentAnimal,
                            ResourcesManager.getInstance().partsOfanotherAnimal,
                            ResourcesManager.getInstance().partsOfanotherAnimal);
                    break;
                case 1:
                    currentButtonSpriteIndex = 1;
                    addThreeAnimalParts(++generatedOthertAnimalParts,
                            currentAnimalPartSequence.get(++generatedCurrentAnimalPart), ++generatedOthertAnimalParts,
                            ResourcesManager.getInstance().partsOfanotherAnimal,
                            ResourcesManager.getInstance().partsOfCurrentAnimal,
                            ResourcesManager.getInstance().partsOfanotherAnimal);
                    break;
                case 2:
                    currentButtonSpriteIndex = 2;
                    addThreeAnimalParts(++generatedOthertAnimalParts,
                            ++generatedOthertAnimalParts, currentAnimalPartSequence.get(++generatedCurrentAnimalPart),
                            ResourcesManager.getInstance().partsOfanotherAnimal,
                            ResourcesManager.getInstance().partsOfanotherAnimal,
                            ResourcesManager.getInstance().partsOfCurrentAnimal);
                    break;
            }
        } else {
            // Hands off to the second task, passing the same preferences helper so the second
            // stage works with the progress loaded here.
            isEndOfFirstTask = true;
            hideSpriteBoards();
            SecondTaskLawn secondTAsk = new SecondTaskLawn(_atLawnGameWindowSprite, _mainScene,
                    animalType, _editor, _sharedPreferences, _lawnAnimalPartsToPreferences);
            secondTAsk.showTableWithAnimalNames();
        }
    }

    /**
     * Rebuilds progress, then completes the order. Each saved index goes into the sequence at its
     * saved position, and a non-interactive copy of that part is attached at its target position
     * at drag scale. partsNumberBeAdded and generatedCurrentAnimalPart count these restored parts.
     */
    private void generateRandomCurrentAnimalPartsSequence() {
        _lawnAnimalPartsToPreferences = new LawnAnimalPartsToPreferences(_sharedPreferences, _editor,
                animalType);
        _lawnAnimalPartsToPreferences.loadPartsIndexForFirstTask();
        if (!_lawnAnimalPartsToPreferences.isEmptyHashSetWithAnimalPartsForFirstTask()) {
            for (int i = 0; i < _lawnAnimalPartsToPreferences
                    .getHashSetSizeWithIndexesOfItemsForFirstTask(); i++) {
                // Saved entries are strings, parsed to ints. Each index must be valid both for the
                // position list and for partsOfCurrentAnimal.
                Integer index = Integer.parseInt(_lawnAnimalPartsToPreferences
                        .getDataFromListForFirstTask().get(i));
                currentAnimalPartSequence.add(i, index);
                ButtonSprite savedAnimalSprite = new ButtonSprite(unConstructedAnimalSprite.getMyAnimalSpritePositionsList().get(index).getPartXPosition(),
                        unConstructedAnimalSprite.getMyAnimalSpritePositionsList().get(index).getPartYPosition(),
                        resourceManager.partsOfCurrentAnimal.get(index), resourceManager.vbom);
                float defAnimalWidth =
                        Math.round(((savedAnimalSprite.getWidth()) * (_atLawnGameWindowSprite.getCoefSizeNumber())));
                float defAnimalHeight =
                        Math.round(((savedAnimalSprite.getHeight()) * (_atLawnGameWindowSprite.getCoefSizeNumber())));
                setScaled(savedAnimalSprite, defAnimalWidth, defAnimalHeight);
                // Ignoring updates freezes the restored part, so it takes no further modifiers or
                // updates.
                savedAnimalSprite.setIgnoreUpdate(true);
                _atLawnGameWindowSprite.attachChild(savedAnimalSprite);
                partsNumberBeAdded++;
                generatedCurrentAnimalPart++;
            }
        }
        // Rejection sampling fills the remaining slots: a duplicate draw steps i back and retries.
        // Example: with firstTaskCount 4 and a saved order [2], draws continue until 0, 1 and 3
        // have each been added once. Saved values must lie in [0, firstTaskCount) for the loop to
        // finish.
        for (int i = partsNumberBeAdded; i < firstTaskCount; i++) {
            int sequenceNumber = rand.nextInt(firstTaskCount);
            if (!currentAnimalPartSequence.contains(sequenceNumber)) {
                currentAnimalPartSequence.add(sequenceNumber);
            } else {
                i--;
            }
            Log.d("AnimalPartSave", "\n formulated list[" + i + "]--->   " + String.valueOf(currentAnimalPartSequence.get(i)));
        }
        // After a restore, generatedCurrentAnimalPart + 1 equals the number of parts already
        // placed (0 when none), which is the next part number.
        unConstructedAnimalSprite.setCurrentPartNumber(generatedCurrentAnimalPart + 1);
    }

    protected boolean isEndOfFirstTask() {
        return isEndOfFirstTask;
    }

    /**
     * Clearing every flag after a placement stops a leftover flag from letting a later move event
     * drag a part.
     */
    private void setAllFlagsToFalse() {
        for (int i = 0; i < isAnimalPartTAken.length; i++) {
            isAnimalPartTAken[i] = false;
        }
    }

    /**
     * Plays the animal sound, snaps the part onto the unconstructed sprite's position, makes it
     * opaque and freezes it. It then unregisters the window's touch areas and slides the two
     * distractors away. The touch areas come back only when the next round's fly-in finishes.
     */
    private void setPartToCurrentUnconstructedAnimalSprite(ButtonSprite sprite) {
        AnimalSounds.playSound(animalType);
        sprite.setPosition(unConstructedAnimalSprite.getPosX(), unConstructedAnimalSprite.getPosY());
        sprite.setAlpha(1f);
        sprite.setIgnoreUpdate(true);
        _atLawnGameWindowSprite.unregisterTouchAreas();
        hideOtherAnimalParts();
        // lostIndex goes back to 1 once the saved set is already full. The saved count is
        // generatedCurrentAnimalPart + 1 + lostIndex; for example, placing the first part after
        // showPartsOFAnimal(true) saves 0 + 1 + 0 = 1.
        if (_lawnAnimalPartsToPreferences.
                getHashSetSizeWithIndexesOfItemsForFirstTask() == firstTaskCount) {
            lostIndex = 1;
        }
        // A fresh helper writes the whole current order together with the count.
        new LawnAnimalPartsToPreferences(_sharedPreferences, _editor, animalType)
                .savePartsIndexOfCurrentAnimalForFirstTask(getSequenceOfAnimalParts(), (getLastTakenAnimalPartNumber() + lostIndex));
        setAllFlagsToFalse();
        // More parts remain while the offered position is below firstTaskCount - 1. For example,
        // with 5 parts, placing position 3 starts another round, while placing position 4 ends the
        // task.
        if (generatedCurrentAnimalPart < firstTaskCount - 1) {
            Log.d("SPRITE", "generatedCurrentAnimalPart>>>" + generatedCurrentAnimalPart);
            Log.d("SPRITE", "firstTaskCount>>>" + firstTaskCount);
            // The unconstructed sprite must know the next part number before the new round is
            // shown, since the drop check compares against its current target.
            unConstructedAnimalSprite.setCurrentPartNumber(generatedCurrentAnimalPart + 1);
            showPartsOFAnimal(false);
        } else {
            isEndOfFirstTask = true;
            hideSpriteBoards();
            SecondTaskLawn secondTAsk = new SecondTaskLawn(_atLawnGameWindowSprite, _mainScene,
                    animalType, _editor, _sharedPreferences, _lawnAnimalPartsToPreferences);
            secondTAsk.showTableWithAnimalNames();
        }
    }

    /**
     * Slides the two distractor parts off screen over 0.3 s, keeping their x. The one on the
     * lower-numbered board goes up to -height, and the other goes down past CAMERA_HEIGHT.
     */
    private void hideOtherAnimalParts() {
        switch (currentButtonSpriteIndex) {
            case 0:
                defaultAnimalPart2.registerEntityModifier(new MoveModifier(0.3f,
                        defaultAnimalPart2.getX(),
                        defaultAnimalPart2.getX(), defaultAnimalPart2.getY(),
                        -defaultAnimalPart2.getHeight()) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        setAutoUnregisterWhenFinished(true);
                        super.onModifierFinished(pItem);
                    }
                });
                defaultAnimalPart3.registerEntityModifier(new MoveModifier(0.3f,
                        defaultAnimalPart3.getX(),
                        defaultAnimalPart3.getX(), defaultAnimalPart3.getY(),
                        GameActivity.CAMERA_HEIGHT + defaultAnimalPart3.getHeight()) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        setAutoUnregisterWhenFinished(true);
                        super.onModifierFinished(pItem);
                    }
                });
                break;
            case 1:
                defaultAnimalPart.registerEntityModifier(new MoveModifier(0.3f,
                        defaultAnimalPart.getX(),
                        defaultAnimalPart.getX(), defaultAnimalPart.getY(),
                        -defaultAnimalPart.getHeight()) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        setAutoUnregisterWhenFinished(true);
                        super.onModifierFinished(pItem);
                    }
                });
                defaultAnimalPart3.registerEntityModifier(new MoveModifier(0.3f,
                        defaultAnimalPart3.getX(),
                        defaultAnimalPart3.getX(), defaultAnimalPart3.getY(),
                        GameActivity.CAMERA_HEIGHT + defaultAnimalPart3.getHeight()) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        setAutoUnregisterWhenFinished(true);
                        super.onModifierFinished(pItem);
                    }
                });
                break;
            case 2:
                defaultAnimalPart.registerEntityModifier(new MoveModifier(0.3f,
                        defaultAnimalPart.getX(),
                        defaultAnimalPart.getX(), defaultAnimalPart.getY(),
                        -defaultAnimalPart.getHeight()) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        setAutoUnregisterWhenFinished(true);
                        super.onModifierFinished(pItem);
                    }
                });
                defaultAnimalPart2.registerEntityModifier(new MoveModifier(0.3f,
                        defaultAnimalPart2.getX(),
                        defaultAnimalPart2.getX(), defaultAnimalPart2.getY(),
                        GameActivity.CAMERA_HEIGHT + defaultAnimalPart2.getHeight()) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        setAutoUnregisterWhenFinished(true);
                        super.onModifierFinished(pItem);
                    }
                });
                break;
        }
    }

    /**
     * Reports whether the board holding the correct part is being dragged.
     */
    public boolean isAnimalPartTAken() {
        return isAnimalPartTAken[currentButtonSpriteIndex];
    }

    /**
     * The boards stay attached but are hidden and frozen, so they neither draw nor update during
     * the second task.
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
     * Re-registers only the three offered parts, not the window decorations registered when the
     * fly-in ends.
     */
    protected void registerTouchAreas() {
        _mainScene.registerTouchArea(defaultAnimalPart);
        _mainScene.registerTouchArea(defaultAnimalPart2);
        _mainScene.registerTouchArea(defaultAnimalPart3);
    }

    /**
     * Centres the sprite on the touch point, using the touch event's scene coordinates as the new
     * position.
     */
    private void moveCurrentSprite(TouchEvent pSceneTouchEvent, Sprite currentSprite) {
        currentSprite.setX((pSceneTouchEvent.getX() - currentSprite.getWidth() / 2));
        currentSprite.setY((pSceneTouchEvent.getY() - currentSprite.getHeight() / 2));
    }

    /**
     * Returns the part on the correct board. This is null before the first round creates the
     * parts.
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

    /**
     * Number of parts taken so far, counting restored ones; for example, it is 0 before any part
     * has been offered and restored.
     */
    protected int getLastTakenAnimalPartNumber() {
        return generatedCurrentAnimalPart + 1;
    }

    /**
     * Returns the field itself, so changes made by the caller alter the order used by later
     * rounds.
     */
    protected ArrayList<Integer> getSequenceOfAnimalParts() {
        return currentAnimalPartSequence;
    }
}
