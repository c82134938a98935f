/*
 * Builds the farm game window: a full-camera background sprite that holds a FirstTaskFarm task and
 * five apple MoveButtons. The constructor turns the global animal number into a farm-local index,
 * sets a size coefficient by device type, and creates the task and shows its part boards; 1.5
 * seconds later the animal's parts are shown. slideOutWindowsSprite enables drawing, updates and
 * the apple touch areas as its move starts. slideInWindowsSprite clears touch areas at once and,
 * when its move ends, hides everything and destroys the window, unloading its textures.
 */
package com.selbebex.window.gamefarm;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.BaseWindowSprite;
import com.selbebex.window.animalstree.AnimalsTreeOnTheFarmPreGameSprite;
import com.selbebex.window.menu.btns.MoveButton;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class OnTheFarmGameWindowSprite extends BaseWindowSprite {
    /**
     * Preference key names for each farm animal's saved parts and for the farm last-task string.
     */
    public static final String APP_PREF_CAT_PARTS = "cat parts";
    public static final String APP_PREF_DOG_PARTS = "dog parts";
    public static final String APP_PREF_SHEEP_PARTS = "sheep parts";
    public static final String APP_PREF_HORSE_PARTS = "horse parts";
    public static final String APP_PREF_COW_PARTS = "cow parts";
    public static final String APP_PREF_PIG_PARTS = "pig parts";
    public static final String APP_PREF_DONKEY_PARTS = "donkey parts";
    public static final String APP_PREF_LAST_TASK_FARM = "last task farm";

    public MoveButton _applefarm1;
    public MoveButton _applefarm2;
    public MoveButton _applefarm3;
    public MoveButton _applefarm4;
    public MoveButton _applefarm5;

    /**
     * 2 on a handset, 1 on a tablet; stays 0 for any other device type string.
     */
    private float coefSizeNumber;
    private FirstTaskFarm _firstTaskFarm;
    private MainScene _mainScene;
    private int _animalType;


    public OnTheFarmGameWindowSprite(int animalType, MainScene mainScene, ResourcesManager resourses, VertexBufferObjectManager vbo, SharedPreferences.Editor editor, SharedPreferences sharedPreferences) {
        // Starts at x = CAMERA_WIDTH, one camera width to the right of the origin, and covers the
        // whole camera.
        super(GameActivity.CAMERA_WIDTH, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, resourses.gameBackground_region, vbo);
        _mainScene = mainScene;
        // Farm animal types start at 14
        _animalType = animalType - AnimalsTreeOnTheFarmPreGameSprite.FARM_ANIMALS_START_NUMBER;
        // The coefficient is set before FirstTaskFarm receives this window.
        checkForDeviceTypeCoef();
        onCreateAnimalResources(editor, sharedPreferences);
        onCreateAppleParts();

    }


    public void onCreateAppleParts() {
        float fallingtime = 0.35f;
        // Each apple gets a three-point path at its own x with y 465, 460, 465, plus its own
        // numeric arguments, the same 0.35 value and the shared apple texture region.
        _applefarm1 = new MoveButton(new Point[]{new Point(330, 465), new Point(330, 460), new Point(330, 465)},
                330, 7, 40, 40, fallingtime, ResourcesManager.getInstance().applecentered_region);
        attachChild(_applefarm1);


        _applefarm2 = new MoveButton(new Point[]{new Point(360, 465), new Point(360, 460), new Point(360, 465)},
                360, 60, 35, 40, fallingtime, ResourcesManager.getInstance().applecentered_region);
        attachChild(_applefarm2);

        _applefarm3 = new MoveButton(new Point[]{new Point(270, 465), new Point(270, 460), new Point(270, 465)},
                277, 50, 33, 39, fallingtime, ResourcesManager.getInstance().applecentered_region);
        attachChild(_applefarm3);

        _applefarm4 = new MoveButton(new Point[]{new Point(235, 465), new Point(235, 460), new Point(235, 465)},
                230, 5, 45, 50, fallingtime, ResourcesManager.getInstance().applecentered_region);
        attachChild(_applefarm4);

        _applefarm5 = new MoveButton(new Point[]{new Point(170, 465), new Point(170, 460), new Point(170, 465)},
                170, 10, 35, 40, fallingtime, ResourcesManager.getInstance().applecentered_region);
        attachChild(_applefarm5);

    }


    private void onCreateAnimalResources(SharedPreferences.Editor editor, SharedPreferences sharedPreferences) {
        // The parts count is looked up by the global animal number, so the start offset is added
        // back, while FirstTaskFarm gets the local index; e.g. global 16 gives local 2 but counts
        // the parts of animal 16.
        _firstTaskFarm = new FirstTaskFarm(_mainScene, OnTheFarmGameWindowSprite.this, _resourcesManager.animalResLoader.getAnimalsPartsCount(_animalType + AnimalsTreeOnTheFarmPreGameSprite.FARM_ANIMALS_START_NUMBER), _animalType, editor, sharedPreferences);
        _firstTaskFarm.showAnimalPartBoards();

        // The timer unregisters itself on its first tick, so showPartsOFAnimal(true) runs only
        // once.
        registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                unregisterUpdateHandler(pTimerHandler);
                _firstTaskFarm.showPartsOFAnimal(true);
            }
        }));
    }


    /**
     * Left empty, so the base-class text centering does nothing in this window.
     */
    @Override
    protected void setTextToParentsCenter(Text text, Sprite parentSprite) {
    }

    @Override
    public void slideOutWindowsSprite(float xFrom, float xTo) {
        registerEntityModifier(new MoveXModifier(0.5f, xFrom, xTo) {

            @Override
            protected void onModifierStarted(IEntity pItem) {
                // Entities and touch areas are switched on when the 0.5-second move starts, so the
                // apples can be tapped while the window is still sliding.
                setAutoUnregisterWhenFinished(true);
                showEntities();
                registerTouchAreas();
                _mainScene.setClickedBackButton(true);
                super.onModifierStarted(pItem);
            }
        });

    }

    @Override
    public void slideInWindowsSprite(float xFrom, float xTo) {
        // Touch areas are cleared before the slide begins, so no apple responds during the
        // outgoing move.
        unregisterTouchAreas();
        registerEntityModifier(new MoveXModifier(0.5f, xFrom, xTo) {

            @Override
            protected void onModifierFinished(IEntity pItem) {
                setAutoUnregisterWhenFinished(true);
                // Hiding and destroying wait for the move to finish, so the window stays visible
                // while it slides; once disposed, this sprite must not be reused.
                hideEntities();
                destroyWindow();
                super.onModifierFinished(pItem);

            }
        });
    }

    @Override
    protected void hideEntities() {

        // Culling stops drawing and ignore-update stops updates for each child and then for the
        // window itself; showEntities reverses both.
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildByIndex(i).setCullingEnabled(true);
            this.getChildByIndex(i).setIgnoreUpdate(true);
        }
        this.setCullingEnabled(true);


    }

    @Override
    protected void showEntities() {

        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildByIndex(i).setCullingEnabled(false);
            this.getChildByIndex(i).setIgnoreUpdate(false);
        }
        this.setCullingEnabled(false);


    }

    @Override
    protected void unregisterTouchAreas() {
        // Clears every touch area of the main scene, not only the five apples that
        // registerTouchAreas adds.
        _mainScene.clearTouchAreas();

    }

    @Override
    protected void registerTouchAreas() {
        _mainScene.registerTouchArea(_applefarm1);
        _mainScene.registerTouchArea(_applefarm2);
        _mainScene.registerTouchArea(_applefarm3);
        _mainScene.registerTouchArea(_applefarm4);
        _mainScene.registerTouchArea(_applefarm5);
    }

    private void checkForDeviceTypeCoef() {
        if ("handset".equals(ResourcesManager.getInstance().deviceType)) {
            coefSizeNumber = 2;
        } else if ("tablet".equals(ResourcesManager.getInstance().deviceType)) {
            coefSizeNumber = 1;
        }
    }

    public void destroyWindow() {
        // Unloads the game textures first, then detaches all children, removes this window from
        // its parent and disposes it.
        _resourcesManager.unloadGameTextures(3);
        detachChildren();
        detachSelf();
        dispose();
        Log.d("lol", "farm game are deleted");
    }

    float getCoefSizeNumber() {
        return coefSizeNumber;
    }

}
