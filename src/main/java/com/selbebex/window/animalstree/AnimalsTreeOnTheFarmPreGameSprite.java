/*
 * Builds the farm's animal-tree window: seven tappable animal tiles on a tree background, plus a
 * dimming shadow and a buy button that stay visible while the farm is locked. Purchase state is
 * read from PurchaseManager at construction, is updated later through onPurchaseDoneFarm, and
 * gates every animal tap. Each time the window is shown, it rereads the "animalTypeOnTheFarm"
 * preference string and switches an animal to tile 1 when its position holds its own digit.
 * Releasing a tap on an unlocked animal clears the scene's touch areas, then either starts that
 * animal's first game round or opens the farm final screen, depending on the saved last task.
 */
package com.selbebex.window.animalstree;

import android.content.SharedPreferences;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.PurchaseManager;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.BaseWindowSprite;
import com.selbebex.window.gamefarm.OnTheFarmGameWindowSprite;
import com.selbebex.window.gamefarm.finalw.FinalGameScreenSpriteFarm;
import com.selbebex.window.gamefarm.pref.FarmAnimalPartsToPreferences;
import com.selbebex.window.menu.btns.BuyButtonAllScenes;
import com.selbebex.window.menu.btns.BuyButtonFarm;
import com.selbebex.window.menu.btns.OnPurchaseUpdateFarm;
import com.selbebex.window.menu.btns.Purchases;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Window sprite that owns the seven animal tiles and listens for farm purchase updates; it is
 * created hidden and off screen, and it becomes active through slideOutWindowsSprite.
 */
public class AnimalsTreeOnTheFarmPreGameSprite extends BaseWindowSprite implements OnPurchaseUpdateFarm {

    /**
     * Animal ids passed around run from 14 to 20; subtracting this value gives the 0..6 position
     * used in the preference string and by FarmAnimalPartsToPreferences, so the donkey is 15 - 14
     * = 1.
     */
    public static final int FARM_ANIMALS_START_NUMBER = 14; // начальное значение id игровых чертежей

    public BuyButtonAllScenes _buyitemallscenes;
    private BuyButtonFarm _buyitemfarm;
    GameActivity mGameActivity;
    private Purchases mPurchases;

    /**
     * Tile 0 shows an animal that is not yet built and tile 1 shows a built one; the order
     * horse..sheep matches positions 0..6.
     */
    private TiledSprite horse, donkey, pig, dog, cat, cow, sheep;

    /**
     * Farm unlock flag, read on every action-down, so that locked animals neither shrink nor start
     * a game.
     */
    private boolean mGotPurchaseFarm;
    private boolean mGotPurchaseFarm2;

    private Sprite mShadowBackground;
    /**
     * Press flag shared by all seven animals: it is set on action-down, required on action-up to
     * start a round, and cleared when the finger leaves the bounds of the tapped sprite.
     */
    private boolean _isClickedOnTheFarmButton;
    /**
     * Count of built animals from the last preference read; it is reset on every show and compared
     * with 7 in loadFinalGameScreen.
     */
    private int _animalAreBuilded;
    /**
     * Copy of the preference string taken on each show; it must hold at least seven characters,
     * because position i is read with substring(i, i + 1).
     */
    private String animalDataFromPreferences;
    /**
     * Recreated on each show; its animal type is set just before the saved last task is read in
     * checkAnimalForFinalGame.
     */
    private FarmAnimalPartsToPreferences _FarmAnimalPartsToPreferences;

    private MainScene _mainScene;
    private SharedPreferences.Editor _editor;
    private SharedPreferences _sharedPreferences;

    public AnimalsTreeOnTheFarmPreGameSprite(MainScene mainScene, ResourcesManager resourcesManager,
                                             VertexBufferObjectManager vbom, SharedPreferences.Editor editor,
                                             SharedPreferences sharedPreferences) {

        // Starts one camera width to the right, just past the screen's right edge, and is as large
        // as the camera.
        super(GameActivity.CAMERA_WIDTH, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, resourcesManager.treeBackground_farm_region, vbom);
        _mainScene = mainScene;
        _editor = editor;
        _sharedPreferences = sharedPreferences;


        // Both a missing key and a stored empty string land here. The seeded seven spaces give one
        // slot per animal, and because a space never equals a digit, all seven animals start on
        // tile 0.
        if (sharedPreferences.getString("animalTypeOnTheFarm", "").isEmpty()) {
            editor.putString("animalTypeOnTheFarm", "       ");// Начальное значение (Дерево уровня)
            editor.apply();
        }

        // The purchase flag must be set before the shadow and the buy button are created, because
        // both take their initial visibility from it.
        updatePurchasesFarm(PurchaseManager.getInstance().isFarmPurchased());
        PurchaseManager.getInstance().setOnPurchaseUpdateFarm(this);

        // Attach order sets draw order: the animals come first, then the shadow above them, then
        // the buy button on top.
        onCreateAnimalsTree();
        createShadowBackground();
        createPurchaseButton();
        // The window starts culled and ignored by updates until showEntities runs.
        hideEntities();

    }

    @Override
    protected void setTextToParentsCenter(Text _buttonText, Sprite parentSprite) {
        // Subtracting the text's scale center from the parent's midpoint places that center on the
        // midpoint of the parent sprite.
        _buttonText.setPosition((parentSprite.getWidth() / 2) - _buttonText.getScaleCenterX(),
                (parentSprite.getHeight() / 2) - _buttonText.getScaleCenterY());
    }

    /**
     * Registers the buy button and all seven animals with the main scene; slideOutWindowsSprite
     * calls this as its move starts.
     */
    @Override
    protected void registerTouchAreas() {
        // While the farm is locked the buy button also goes first, so the dog and the sheep it
        // overlaps do not take its taps.
        if (!mGotPurchaseFarm) {
            _mainScene.registerTouchArea(_buyitemfarm);
        }
        _mainScene.registerTouchArea(horse);
        _mainScene.registerTouchArea(donkey);
        _mainScene.registerTouchArea(pig);
        _mainScene.registerTouchArea(dog);
        _mainScene.registerTouchArea(cat);
        _mainScene.registerTouchArea(cow);
        _mainScene.registerTouchArea(sheep);
        _mainScene.registerTouchArea(_buyitemfarm);
    }

    @Override
    protected void unregisterTouchAreas() {
        // Clears every touch area on the main scene, not only this window's, so anything else
        // registered there stops receiving touches until it is registered again.
        _mainScene.clearTouchAreas();
    }

    @Override
    protected void hideEntities() {
        // For each direct child, culling stops drawing and ignoreUpdate stops its update handlers
        // and modifiers; the window itself is then culled as well.
        for (int i = 0; i < getChildCount(); i++) {
            getChildByIndex(i).setCullingEnabled(true);
            getChildByIndex(i).setIgnoreUpdate(true);
        }
        setCullingEnabled(true);
    }

    @Override
    protected void showEntities() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildByIndex(i).setCullingEnabled(false);
            getChildByIndex(i).setIgnoreUpdate(false);
        }
        setCullingEnabled(false);

        // Rereads the saved progress on every show, so the tiles reflect animals built since the
        // window was last visible.
        onCheckDataFromPreferences(_editor, _sharedPreferences);
    }

    @Override
    public void slideOutWindowsSprite(float fromPosition_X, float toPosition_X) {
        // The window becomes active as soon as the 0.5 second move starts: touch areas, drawing
        // and the back-button flag are all switched on before the slide finishes.
        registerEntityModifier(new MoveXModifier(0.5f, fromPosition_X, toPosition_X) {
            @Override
            protected void onModifierStarted(IEntity pItem) {
                setAutoUnregisterWhenFinished(true);
                registerTouchAreas();
                showEntities();
                _mainScene.setClickedBackButton(true);
                super.onModifierStarted(pItem);
            }
        });
    }

    @Override
    public void slideInWindowsSprite(float fromPosition_X, float toPosition_X) {
        registerEntityModifier(new MoveXModifier(0.5f, fromPosition_X, toPosition_X) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                setAutoUnregisterWhenFinished(true);
                // Entities are hidden only after the 0.5 second move ends, so the window stays
                // drawn while it slides away.
                hideEntities();
                super.onModifierFinished(pItem);
            }
        });
    }

    @Override
    public void onPurchaseDoneFarm() {
        // Called through the PurchaseManager listener set in the constructor. It removes the lock
        // overlay, unregisters the buy button, sets the unlock flag that every animal tap reads,
        // and updates the farm elements of the levels window to match.
        _buyitemfarm.setVisible(false);
        _mainScene.unregisterTouchArea(_buyitemfarm);
        mShadowBackground.setVisible(false);
        mGotPurchaseFarm = true;
        _isClickedOnTheFarmButton = true;
        _mainScene.get_LevelsWindowSprite().mBee2.setVisible(true);
        _mainScene.get_LevelsWindowSprite().mBee1.setVisible(true);
        _mainScene.get_LevelsWindowSprite().mChain2.setVisible(false);
        _mainScene.get_LevelsWindowSprite().mGotPurchaseFarmLevel = true;
        _mainScene.get_LevelsWindowSprite()._onTheFarmBoardButton.setCurrentTileIndex(0);
    }

    /**
     * Forwards the flag to the buy button only; this class's own purchase flag is not changed
     * here.
     */
    public void updateButtonFarm(boolean gotPurchaseFarm) {
        _buyitemfarm.setEnabledFarm(gotPurchaseFarm);
    }

    private void onCreateFirstRoundWindowSprite(final SharedPreferences.Editor editor,
                                                final SharedPreferences sharedPreferences, final int animalType) {
        // The back-button flag is cleared while the game window loads, and slideOutWindowsSprite
        // sets it again when this window becomes active.
        _mainScene.setClickedBackButton(false);
        ResourcesManager.getInstance().loadGameResources(3, animalType);
        // The timer unregisters itself on its first firing, so the game window is created once per
        // tap, 0.1 s after the resources are requested.
        registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                unregisterUpdateHandler(pTimerHandler);
                _mainScene.set_OnTheFarmGameWindowSprite(new OnTheFarmGameWindowSprite(
                       animalType, _mainScene, _resourcesManager, _vbom, editor, sharedPreferences));
                _mainScene.attachChild(_mainScene.get_OnTheFarmGameWindowSprite());
                // Switches to window 3 only after the new game window has been attached to the
                // scene.
                _mainScene.setNextWindowSprite(3, false, "farm");
            }
        }));
    }

    /**
     * Resets the built count before checkTiledSpriteForIndex recounts it, so repeated shows do not
     * add up. For example, with "0 2    " stored, the horse and the pig get tile 1 and the count
     * ends at 2.
     */
    private void onCheckDataFromPreferences(SharedPreferences.Editor editor, SharedPreferences sharedPreferences) {
        // Проверяем чертежи на наличие
        _animalAreBuilded = 0;
        animalDataFromPreferences = sharedPreferences.getString("animalTypeOnTheFarm", "");
        // Created with 0 as its animal type; checkAnimalForFinalGame sets the real type before any
        // read.
        _FarmAnimalPartsToPreferences = new FarmAnimalPartsToPreferences(
                _sharedPreferences, _editor, 0);
        checkTiledSpriteForIndex();
    }

    private void checkAnimalForFinalGame(final TiledSprite anymal, final int animalType) {
        // Converts the 14..20 id to its 0..6 position, so the cow, 19, becomes 5. The same
        // position goes to the preference helper and to the final screen.
        _FarmAnimalPartsToPreferences.setAnimalType(animalType - FARM_ANIMALS_START_NUMBER);
        // The saved last task is compared with this animal's 0..6 index. If they differ and the
        // animal is not built yet (tile 0), the first game round starts. If they match, the final
        // screen opens, with its animation only when the tile is still 0.
        if (_FarmAnimalPartsToPreferences.loadLastTaskFromPreferences() !=
                animalType - FARM_ANIMALS_START_NUMBER) {
            if (anymal.getCurrentTileIndex() == 0) {
                onCreateFirstRoundWindowSprite(_editor, _sharedPreferences, animalType);
            }
        } else {
            if (anymal.getCurrentTileIndex() == 0) {
                loadFinalGameScreen(animalType - FARM_ANIMALS_START_NUMBER, true);
            } else {
                loadFinalGameScreen(animalType - FARM_ANIMALS_START_NUMBER, false);
            }
        }
    }

    /**
     * Position i in the string maps to the i-th animal, so the calls here must stay in step with
     * the tile regions the seven sprites were built from.
     */
    private void checkTiledSpriteForIndex() {
        horse.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(0));
        donkey.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(1));
        pig.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(2));
        dog.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(3));
        cat.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(4));
        cow.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(5));
        sheep.setCurrentTileIndex(setCurrentTiledIndexFromPreferences(6));
    }

    private int setCurrentTiledIndexFromPreferences(int i) {
        int tileIndex = 0;
        // Position i counts as built only when its character is the digit i itself; for example,
        // "3" at index 3 marks the dog. Any other character, a space included, leaves tile 0.
        if ((animalDataFromPreferences.substring(i, i + 1)).equals(String.valueOf(i))) {
            tileIndex = 1;
            _animalAreBuilded++;
        }
        // Logs only the first character of the string, whichever position was checked.
        Log.d("PREFERENCES", " animalDataFromPreferences >>  '" +
                (animalDataFromPreferences.substring(0, 1)) + "' ||   n >>  " + tileIndex);
        // Returns 1 or 0, which is used directly as the tile index.
        return tileIndex;
    }

    private void loadFinalGameScreen(int animalType, boolean withAnimation) {
        _mainScene.getFinalGameScreenSpriteFarm().setFinalGameShowedFromGameWindow(false);
        _mainScene.getFinalGameScreenSpriteFarm().setAnimalType(animalType);
        _mainScene.getFinalGameScreenSpriteFarm().setAnimalsWithAnimation(withAnimation);
        // Colored mode is set only when all seven animals counted at the last show are built;
        // setColored is static, so it applies to the final screen class as a whole.
        if (_animalAreBuilded == 7) {
            FinalGameScreenSpriteFarm.setColored(true);
        } else {
            FinalGameScreenSpriteFarm.setColored(false);
        }
        // The final screen's show-from-game flag, animal type and animation flag are all set
        // before the switch to window 4.
        _mainScene.setNextWindowSprite(4, false, "farm");
    }

    private void createPurchaseButton() {
        _buyitemfarm = new BuyButtonFarm(170, 70, 344, 430,
                ResourcesManager.getInstance().buybutton_region);
        this.attachChild(_buyitemfarm);
        // Visible only while the farm is locked; onPurchaseDoneFarm hides it after a purchase.
        _buyitemfarm.setVisible(!mGotPurchaseFarm);
    }

    private void createShadowBackground() {
        // this rectangle will occupy the whole screen
        mShadowBackground = new Sprite(-2, -2, 805, 525,
                _resourcesManager.shadowBackground_region, _vbom);
        this.attachChild(mShadowBackground);
        // Shown together with the buy button while the farm is locked, dimming the animals beneath
        // it.
        mShadowBackground.setVisible(!mGotPurchaseFarm);
    }

    /**
     * Only stores the flag; the visibility of the shadow and the button is set when they are
     * created, not here.
     */
    private void updatePurchasesFarm(boolean purchaseValue) {
        mGotPurchaseFarm = purchaseValue;
    }

    private void onCreateAnimalsTree() {
        // Лошадь
        horse = new TiledSprite(60, 20, 160, 153, _resourcesManager.animal_farm_tree_region.get(0), _vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // A press registers only when the farm is unlocked; the 0.8 scale gives visual
                // feedback while the finger is down.
                if (pSceneTouchEvent.isActionDown()) {
                    _isClickedOnTheFarmButton = mGotPurchaseFarm;
                    if (_isClickedOnTheFarmButton) {
                        this.setScale(0.8f);
                    }
                } else if (pSceneTouchEvent.isActionUp()) {
                    // Launching on action-up rather than action-down lets a press be cancelled by
                    // sliding off the sprite. Touch areas are cleared first, so no second tap can
                    // start another window in the meantime.
                    if (_isClickedOnTheFarmButton) {
                        _isClickedOnTheFarmButton = false;
                        this.setScale(1.0f);
                        unregisterTouchAreas();
                        checkAnimalForFinalGame(this, FARM_ANIMALS_START_NUMBER + 0);
                    }
                }
                // Checked on every event, so a move outside the sprite's local bounds drops the
                // press and restores the scale before any release.
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                // Returning true consumes each event, so no touch area underneath receives it.
                return true;
            }
        };
        attachChild(horse);
        // Осел
        donkey = new TiledSprite(540, 26, 160, 153, _resourcesManager.animal_farm_tree_region.get(1), _vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    _isClickedOnTheFarmButton = mGotPurchaseFarm2;
                    _isClickedOnTheFarmButton = mGotPurchaseFarm;
                    if (_isClickedOnTheFarmButton) {
                        this.setScale(0.8f);
                    } else {
                        if (_isClickedOnTheFarmButton == true) {
                            _isClickedOnTheFarmButton = false;
                            this.setScale(1.0f);
                        }
                    }

                } else if (pSceneTouchEvent.isActionUp()) {

                    if (_isClickedOnTheFarmButton) {
                        _isClickedOnTheFarmButton = false;
                        this.setScale(1.0f);
                        unregisterTouchAreas();
                        checkAnimalForFinalGame(this, FARM_ANIMALS_START_NUMBER + 1);
                    }
                }
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                return true;
            }
        };
        attachChild(donkey);
        // Свинья
        pig = new TiledSprite(42, 200, 160, 153, _resourcesManager.animal_farm_tree_region.get(2), _vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    _isClickedOnTheFarmButton = mGotPurchaseFarm;
                    if (_isClickedOnTheFarmButton) {
                        this.setScale(0.8f);
                    } else {
                        if (_isClickedOnTheFarmButton == true) {
                            _isClickedOnTheFarmButton = false;
                            this.setScale(1.0f);
                        }
                    }

                } else if (pSceneTouchEvent.isActionUp()) {
                    if (_isClickedOnTheFarmButton) {
                        _isClickedOnTheFarmButton = false;
                        this.setScale(1.0f);
                        unregisterTouchAreas();
                        checkAnimalForFinalGame(this, FARM_ANIMALS_START_NUMBER + 2);
                    }
                }
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                return true;
            }
        };
        attachChild(pig);
        // Собака
        dog = new TiledSprite(313, 230, 168, 153, _resourcesManager.animal_farm_tree_region.get(3), _vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    _isClickedOnTheFarmButton = mGotPurchaseFarm;
                    if (_isClickedOnTheFarmButton) {
                        this.setScale(0.8f);
                    }
                } else if (pSceneTouchEvent.isActionUp()) {
                    if (_isClickedOnTheFarmButton) {
                        _isClickedOnTheFarmButton = false;
                        this.setScale(1.0f);
                        unregisterTouchAreas();
                        checkAnimalForFinalGame(this, FARM_ANIMALS_START_NUMBER + 3);
                    }
                }
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                return true;
            }
        };
        attachChild(dog);
        // Кошка
        cat = new TiledSprite(634, 184, 160, 153, _resourcesManager.animal_farm_tree_region.get(4), _vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    _isClickedOnTheFarmButton = mGotPurchaseFarm;
                    if (_isClickedOnTheFarmButton) {
                        this.setScale(0.8f);
                    } else {
                        if (_isClickedOnTheFarmButton == true) {
                            _isClickedOnTheFarmButton = false;
                            this.setScale(1.0f);
                        }
                    }

                } else if (pSceneTouchEvent.isActionUp()) {

                    if (_isClickedOnTheFarmButton) {
                        _isClickedOnTheFarmButton = false;
                        this.setScale(1.0f);
                        unregisterTouchAreas();
                        checkAnimalForFinalGame(this, FARM_ANIMALS_START_NUMBER + 4);
                    }
                }
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                return true;
            }
        };
        attachChild(cat);
        // Корова
        cow = new TiledSprite(124, 324, 160, 153, _resourcesManager.animal_farm_tree_region.get(5), _vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    _isClickedOnTheFarmButton = mGotPurchaseFarm;
                    if (_isClickedOnTheFarmButton) {
                        this.setScale(0.8f);
                    } else {
                        if (_isClickedOnTheFarmButton == true) {
                            _isClickedOnTheFarmButton = false;
                            this.setScale(1.0f);
                        }
                    }

                } else if (pSceneTouchEvent.isActionUp()) {

                    if (_isClickedOnTheFarmButton) {
                        _isClickedOnTheFarmButton = false;
                        this.setScale(1.0f);
                        unregisterTouchAreas();
                        checkAnimalForFinalGame(this, FARM_ANIMALS_START_NUMBER + 5);
                    }
                }
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                return true;
            }
        };
        attachChild(cow);
        // Овечка
        sheep = new TiledSprite(500, 332, 160, 153, _resourcesManager.animal_farm_tree_region.get(6), _vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    _isClickedOnTheFarmButton = mGotPurchaseFarm;
                    if (_isClickedOnTheFarmButton) {
                        this.setScale(0.8f);
                    } else {
                        if (_isClickedOnTheFarmButton == true) {
                            _isClickedOnTheFarmButton = false;
                            this.setScale(1.0f);
                        }
                    }

                } else if (pSceneTouchEvent.isActionUp()) {
                    if (_isClickedOnTheFarmButton) {
                        _isClickedOnTheFarmButton = false;
                        this.setScale(1.0f);
                        unregisterTouchAreas();
                        checkAnimalForFinalGame(this, FARM_ANIMALS_START_NUMBER + 6);
                    }
                }
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
                    _isClickedOnTheFarmButton = false;
                    this.setScale(1.0f);
                }
                return true;
            }
        };
        // The sheep is attached last, so it draws on top of the other animals; the shadow and the
        // buy button are attached after this method returns and cover all seven.
        attachChild(sheep);
    }
}
