/*
 * Builds the final Africa screen as a full-screen sprite that starts just off the right edge of
 * the camera. It holds a colored overlay, seven animals-with-kids sprites, seven note sprites and
 * seven parent sprites, which AnimalWithKids, MediumNotes and AnimalParentAfrica create into lists
 * this class owns. The constructor fills a position table, creates and attaches every sprite, then
 * turns off drawing and updates for the children. fadeOutScreen slides the screen in and calls
 * showAnimalsWithKids, which uses a progress string in shared preferences to reveal unlocked
 * animals. fadeInScreen slides it back out and hides everything again. The colored flag and the
 * overlay are static, so every instance shares them.
 */
package com.selbebex.window.gameafrica.finalw;

import android.content.SharedPreferences;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FinalGameScreenSpriteAfrica extends Sprite {

    // ===========================================================
    // Constants
    // ===========================================================

    public static final String APP_PREF_COLORED_SCREEN_AFRICA = "colored africa screen";

    // ===========================================================
    // Fields
    // ===========================================================

    private static Sprite coloredSprite;

    /**
     * Index 0..6 into the three sprite lists; it selects the current parent and animal-with-kids.
     */
    private int _animalType;

    private ResourcesManager _resourceManager;
    private MainScene _mainScene;
    private AnimalWithKids _animalWithKids;
    private AnimalParentAfrica _animalParent;
    private MediumNotes _mediumNotes;

    private SharedPreferences _sharedPreferences;
    private SharedPreferences.Editor _editor;

    private ArrayList<Sprite> _animalsWithKidsList;
    private ArrayList<Sprite> _notesSpritesList;
    private ArrayList<Sprite> _animalParentSpritesList;
    private ActiveAnimalsPositions activeAnimalsPositions;

    /**
     * Keys 0..6 hold animal-with-kids positions and keys 7..13 hold note positions, so note i is
     * read at key i + 7.
     */
    private HashMap<Integer, ActiveAnimalsPositions> animalsPositionList;

    private boolean isFinalGameShowedFromGameWindow = false;
    private boolean _isAnimalWithAnimation;
    private static boolean _isColored;

    // ===========================================================
    // Constructors
    // ===========================================================

    public FinalGameScreenSpriteAfrica(MainScene scene, ResourcesManager rm, VertexBufferObjectManager vbom, SharedPreferences sharedPreferences, SharedPreferences.Editor editor) {
        // Places the sprite at x = CAMERA_WIDTH, fully off screen to the right, until
        // fadeOutScreen moves it to 0.
        super(GameActivity.CAMERA_WIDTH, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, rm.finalGameBackground_africa_region, vbom);
        this._mainScene = scene;
        this._resourceManager = rm;
        this._sharedPreferences = sharedPreferences;
        this._editor = editor;
        this.setCullingEnabled(true);

        // Order matters: the overlay is attached before any other child, the position map must
        // exist before createAnimalsAndNotes reads it, and hideEntities runs last so the screen
        // starts culled and frozen.
        onCreateColoredFonSprite();
        addPositionsEachAnimal();
        createAnimalsAndNotes();
        hideEntities();
    }

    private void onCreateColoredFonSprite() {
        coloredSprite = new Sprite(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, _resourceManager.finalGameBackground_africa_Colored_region, _resourceManager.vbom);
        coloredSprite.setAlpha(0f);
        coloredSprite.setVisible(false);
        this.attachChild(coloredSprite);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    protected void checkForColorShading() {
        // Three cases: colored and already recorded shows the overlay at full alpha at once;
        // colored but not yet recorded fades it in over 3 seconds; not colored leaves it as it is.
        if(_isColored && !_sharedPreferences.getString(APP_PREF_COLORED_SCREEN_AFRICA, "").isEmpty()) {
            Log.d("COLORED", "colored = true");
            coloredSprite.setAlpha(1f);
            coloredSprite.setVisible(true);
        } else if(_isColored && _sharedPreferences.getString(APP_PREF_COLORED_SCREEN_AFRICA, "").isEmpty()){
            coloredSprite.setVisible(true);
            coloredSprite.registerEntityModifier(new AlphaModifier(3f, 0f, 1f) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    setAutoUnregisterWhenFinished(true);
                    Log.d("COLORED", "colored = false");
                    super.onModifierFinished(pItem);
                }
            });
        }
        // Records the reveal so the next call takes the immediate branch. This writes through a
        // fresh editor, not _editor.
        if(_isColored) {
            _sharedPreferences.edit().putString(APP_PREF_COLORED_SCREEN_AFRICA, "colored").apply();
        }
    }

    private void createAnimalsAndNotes() {
        _animalsWithKidsList = new ArrayList<Sprite>();
        _notesSpritesList = new ArrayList<Sprite>();
        _animalParentSpritesList = new ArrayList<Sprite>();

        _animalWithKids = new AnimalWithKids(_resourceManager, this, _animalsWithKidsList);
        _mediumNotes = new MediumNotes(_resourceManager, _mainScene, _notesSpritesList, this);
        _animalParent = new AnimalParentAfrica(_resourceManager, this, _mainScene, _animalParentSpritesList);
        // Each pass creates, scales and attaches one triple. For example, i = 3 puts the animal at
        // (320, 208) and the note at key 10, (348, 192).
        for(int i = 0 ; i < 7 ; i++) {
                activeAnimalsPositions = animalsPositionList.get(i);
                _animalWithKids.onCreateAnimalsWithKidsSprites(activeAnimalsPositions, i);
                activeAnimalsPositions = animalsPositionList.get(i + 7);
                _mediumNotes.onCreateMediumNoteSprites(activeAnimalsPositions, i);
                _animalParent.onCreateAnimalParents(i);
                checkForScaleType(i);
                attachChild(_animalsWithKidsList.get(i));
                attachChild(_notesSpritesList.get(i));
                attachChild(_animalParentSpritesList.get(i));
                // Gives each parent a z-index equal to the current child count, so after
                // sortChildren it draws above every child attached before it.
                _animalParentSpritesList.get(i).setZIndex(getChildCount());
        }
        sortChildren();
        // All animals are hidden first; showAnimalsWithKids then re-reveals only the ones saved in
        // preferences.
        _animalWithKids.hideAllAnimalsWithKids();
        showAnimalsWithKids();
    }

    private void addPositionsEachAnimal() {
        animalsPositionList  = new HashMap<Integer, ActiveAnimalsPositions>();
        // animals with kids sprites
        animalsPositionList.put(0, new ActiveAnimalsPositions(43, 24));
        animalsPositionList.put(1, new ActiveAnimalsPositions(542, 29));
        animalsPositionList.put(2, new ActiveAnimalsPositions(7, 181));
        animalsPositionList.put(3, new ActiveAnimalsPositions(320, 208));
        animalsPositionList.put(4, new ActiveAnimalsPositions(562, 193));
        animalsPositionList.put(5, new ActiveAnimalsPositions(109, 347));
        animalsPositionList.put(6, new ActiveAnimalsPositions(446, 373));

        // notes sprites
        animalsPositionList.put(7, new ActiveAnimalsPositions(86, 24));
        animalsPositionList.put(8, new ActiveAnimalsPositions(572, 29));
        animalsPositionList.put(9, new ActiveAnimalsPositions(7, 200));
        animalsPositionList.put(10, new ActiveAnimalsPositions(348, 192));
        animalsPositionList.put(11, new ActiveAnimalsPositions(646, 180));
        animalsPositionList.put(12, new ActiveAnimalsPositions(149, 440));
        animalsPositionList.put(13, new ActiveAnimalsPositions(474, 381));
    }

    private void checkForScaleType(int i) {
        // Handset sprites are shrunk to 78.3% × 73% of their size (parents to 74%), other devices
        // to 39.3% × 36.8% (parents to 34%). For example, a 200-wide animal becomes 156.6 wide on
        // a handset and 78.6 otherwise.
        if(ResourcesManager.getInstance().deviceType == "handset") {
            _animalsWithKidsList.get(i).setWidth(_animalsWithKidsList.get(i).getWidth() * 0.783f);
            _animalsWithKidsList.get(i).setHeight(_animalsWithKidsList.get(i).getHeight() * 0.730f);
            _notesSpritesList.get(i).setWidth(_notesSpritesList.get(i).getWidth() * 0.783f);
            _notesSpritesList.get(i).setHeight(_notesSpritesList.get(i).getHeight() * 0.730f);
            _animalParentSpritesList.get(i).setWidth(_animalParentSpritesList.get(i).getWidth() * 0.74f);
            _animalParentSpritesList.get(i).setHeight(_animalParentSpritesList.get(i).getHeight() * 0.74f);
        } else {
            _animalsWithKidsList.get(i).setWidth(_animalsWithKidsList.get(i).getWidth() * 0.393f);
            _animalsWithKidsList.get(i).setHeight(_animalsWithKidsList.get(i).getHeight() * 0.368f);
            _notesSpritesList.get(i).setWidth(_notesSpritesList.get(i).getWidth() * 0.393f);
            _notesSpritesList.get(i).setHeight(_notesSpritesList.get(i).getHeight() * 0.368f);
            _animalParentSpritesList.get(i).setWidth(_animalParentSpritesList.get(i).getWidth() * 0.34f);
            _animalParentSpritesList.get(i).setHeight(_animalParentSpritesList.get(i).getHeight() * 0.34f);
        }
    }

    /**
     * Turns drawing back on and reveals the saved animals. With animation enabled, it shuffles the
     * animals, starts a queued reveal after 0.35 s and shows the current parent with the hidden
     * count. Note touch areas are registered in every case.
     */
    public void showAnimalsWithKids() {
        this.setCullingEnabled(false);
        getDataFromPreferences();
        if(_isAnimalWithAnimation) {
            _animalWithKids.mixRandomlyAnimalsWithKids();
            this.registerUpdateHandler(new TimerHandler(0.35f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // The timer removes itself so the queued reveal starts only once.
                    unregisterUpdateHandler(pTimerHandler);
                    _animalWithKids.showAnimalsWithKidsWithQueue(6);
                }
            }));

            _animalParent.showCurrentParentAnimal(_animalType, _animalWithKids.getHidedAnimalCount());
        }
        _mediumNotes.registerNotesClickRegion();
    }

    /**
     * Re-localizes the note message, re-enables the children and applies overlay shading before
     * the move, so everything is visible while the screen slides from x = CAMERA_WIDTH to 0.
     */
    public void fadeOutScreen() {
        _mediumNotes.setTextToLocale();
        this.showEntities();
        checkForColorShading();
        this.registerEntityModifier(new MoveXModifier(0.35f, GameActivity.CAMERA_WIDTH, 0) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                setAutoUnregisterWhenFinished(true);
                _animalWithKids.setFinalWindowClosed(false);
                showAnimalsWithKids();
                // When opened from the game window, that window is destroyed and this screen is
                // raised above every child of the scene.
                if (isFinalGameShowedFromGameWindow) {
                    _mainScene.get_InAfricaGameWindowSprite().destroyWindow();
                    setZIndex(_mainScene.getChildCount() + 1);
                    _mainScene.sortChildren();
                }
                _mainScene.setClickedBackButton(true);
                super.onModifierFinished(pItem);
            }
        });
    }

    /**
     * Hides the message and parent and clears the game-window flag right away. Children are culled
     * only after the 0.35 s slide-out finishes, so they stay visible during the move.
     */
    public void fadeInScreen() {
        _mediumNotes.hideGiraffeMsg();
        _animalWithKids.setFinalWindowClosed(true);
        _animalParent.hideCurrentParentAnimal(_animalType);
        isFinalGameShowedFromGameWindow = false;
        this.registerEntityModifier(new MoveXModifier(0.35f, 0, GameActivity.CAMERA_WIDTH) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                setAutoUnregisterWhenFinished(true);
                hideEntities();
                _mainScene.setClickedBackButton(true);
                super.onModifierFinished(pItem);
            }
        });
    }

    private void hideEntities(){
        // Index 0 is skipped here and handled below with culling only, so the first child keeps
        // receiving updates such as a running alpha fade.
        for(int i = 1 ; i < this.getChildCount() ; i++) {
            this.getChildByIndex(i).setCullingEnabled(true);
            this.getChildByIndex(i).setIgnoreUpdate(true);
        }
        this.getFirstChild().setCullingEnabled(true);
        this.setCullingEnabled(true);
    }

    private void showEntities(){
        for(int i = 1 ; i < this.getChildCount() ; i++) {
            this.getChildByIndex(i).setCullingEnabled(false);
            this.getChildByIndex(i).setIgnoreUpdate(false);
        }
        this.getFirstChild().setCullingEnabled(false);
        this.setCullingEnabled(false);
    }

    /**
     * Replaces the character at position index with the digit index. For example, a stored
     * "-------" with index 2 becomes "--2----". The stored string must be longer than index, or
     * substring throws; the empty default therefore fails.
     */
    protected void saveDataToPreferences(int index) {
        String oldString = _sharedPreferences.getString("animalTypeInAfrica", "");
        String newString = oldString.substring(0,index) + index + oldString.substring(index + 1);
        _editor.putString("animalTypeInAfrica", newString);
        _editor.apply();
        Log.d("PREFERENCES", ">>>>>>>>>>>   " + _sharedPreferences.getString("animalTypeInAfrica", ""));
    }

    protected void getDataFromPreferences() {
        int i = 0;
        while(i < 7) {
            // Animal i counts as unlocked when character i equals the digit i. The stored string
            // needs at least 7 characters, or substring throws.
            if (_sharedPreferences.getString("animalTypeInAfrica", "").substring(i,i + 1).equals(String.valueOf(i))) {
                _animalsWithKidsList.get(i).setAlpha(1f);
                _animalsWithKidsList.get(i).setCullingEnabled(false);
            }
            i++;
        }
    }

    /**
     * Static: resets parent and animal-with-kids placement through static methods, without needing
     * an instance.
     */
    public static void refreshFinalAfricaAnimals() {
        AnimalParentAfrica.setParentAnimalToPreviousPosition();
        AnimalWithKids.setToPreviousFinalAfricaAnimals();
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public boolean isFinalGameShowedFromGameWindow() {
        return isFinalGameShowedFromGameWindow;
    }

    /**
     * Static, so it affects every instance; it takes effect on the next checkForColorShading.
     */
    public static void setColored(boolean isColored) {
        _isColored = isColored;
    }

    public void setAnimalType(int animalType) {
        this._animalType = animalType;
    }

    public void setFinalGameShowedFromGameWindow(boolean isFinalGameShowedFromGameWindow) {
        this.isFinalGameShowedFromGameWindow = isFinalGameShowedFromGameWindow;
    }

    protected Sprite getCurrentAnimalParent() {
        // Valid only while _animalType is within 0..6.
        return _animalParentSpritesList.get(_animalType);
    }

    protected Sprite getCurrentAnimalWithKids() {
        return _animalsWithKidsList.get(_animalType);
    }

    protected AnimalWithKids getAnimalsWithKids() {
        return _animalWithKids;
    }

    public void setAnimalsWithAnimation(boolean _isAnimalWithAnimation) {
        this._isAnimalWithAnimation = _isAnimalWithAnimation;
    }

    public static Sprite getColoredSprite() {
        return coloredSprite;
    }

    public int getAnimalType() {
        return _animalType;
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    public class ActiveAnimalsPositions {

        /**
         * Plain immutable coordinate pair, read once when a sprite is created at that position.
         */
        private float x;
        private float y;

        public ActiveAnimalsPositions(final float pX, final float pY){
            this.x = pX;
            this.y = pY;
        }

        public float getAnimalXPosition() {
            return x;
        }

        public float getAnimalYPosition() {
            return y;
        }
    }

}
