/*
 * Hosts the first Africa task for one animal in a full-screen window that slides horizontally
 * across the camera. The constructor turns the global animal type into a local index and picks a
 * size coefficient from the device type. It then builds a FirstTaskAfrica, shows its part boards,
 * and reveals the animal parts after a one-shot 1.5 second timer. slideOutWindowsSprite brings the
 * window in and enables it, while slideInWindowsSprite clears touch areas, moves it away and then
 * destroys it.
 */
package com.selbebex.window.gameafrica;

import android.content.SharedPreferences;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.BaseWindowSprite;
import com.selbebex.window.animalstree.AnimalsTreeInAfricaPreGameSprite;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class InAfricaGameWindowSprite extends BaseWindowSprite{

    private MainScene _mainScene;

    private FirstTaskAfrica _firstTaskAfrica;

    private int _animalType;

    private float coefSizeNumber;

    /**
     * Preference key names for the stored part progress of each African animal and for the last
     * Africa task.
     */
    public final static String APP_PREF_ELEPHANT_PARTS = "elephant parts";
    public final static String APP_PREF_LION_PARTS = "lion parts";
    public final static String APP_PREF_MONKEY_PARTS = "monkey parts";
    public final static String APP_PREF_RHINO_PARTS = "rhino parts";
    public final static String APP_PREF_ZEBRA_PARTS = "zebra parts";
    public final static String APP_PREF_GIRAFFE_PARTS = "giraffe parts";
    public final static String APP_PREF_CROCODILE_PARTS = "crocodile parts";
    public final static String APP_PREF_LAST_TASK_AFRICA = "last task africa";

    public InAfricaGameWindowSprite(int animalType, MainScene scene, ResourcesManager resourcesManager, VertexBufferObjectManager vbom, SharedPreferences.Editor prefsEditor, SharedPreferences prefs) {
        // The window starts at x = CAMERA_WIDTH, just past the right edge, with the size of the
        // camera and the game background as texture.
        super(GameActivity.CAMERA_WIDTH,0f,GameActivity.CAMERA_WIDTH,GameActivity.CAMERA_HEIGHT,resourcesManager.gameBackground_region,vbom);

        _mainScene = scene;

        // African animal types start at index 7
        _animalType = animalType - AnimalsTreeInAfricaPreGameSprite.AFRICA_ANIMALS_START_NUMBER;

        checkForDeviceTypeCoef();

        onCreateAnimalResources(prefsEditor,prefs);
    }

    private void onCreateAnimalResources(SharedPreferences.Editor prefsEditor, SharedPreferences prefs) {
        // The parts-count lookup takes the global animal type, so the start number is added back,
        // while FirstTaskAfrica receives the local index.
        _firstTaskAfrica = new FirstTaskAfrica(_mainScene,this,_resourcesManager.animalResLoader.getAnimalsPartsCount(_animalType + AnimalsTreeInAfricaPreGameSprite.AFRICA_ANIMALS_START_NUMBER),_animalType,prefsEditor,prefs);

        _firstTaskAfrica.showAnimalPartBoards();

        // The callback unregisters its own handler, so the parts are shown exactly once, 1.5
        // seconds after the boards appear.
        registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                unregisterUpdateHandler(pTimerHandler);
                _firstTaskAfrica.showPartsOFAnimal(true);
            }
        }));
    }

    protected void setTextToParentsCenter(Text text, Sprite parentSprite) {

    }

    public void slideOutWindowsSprite(float positionStart, float positionEnd){
        // Children are shown and touch registered as the 0.5 second move begins, and the scene's
        // back-button flag is set at the same moment.
        registerEntityModifier(new MoveXModifier(0.5f, positionStart, positionEnd){
            @Override
            protected void onModifierStarted(IEntity pItem) {
                setAutoUnregisterWhenFinished(true);
                showEntities();
                registerTouchAreas();
                _mainScene.setClickedBackButton(true);
                super.onModifierStarted(pItem);
            }
        });
    }

    public void slideInWindowsSprite(float positionStart, float positionEnd){
        // Touch areas are cleared before the move starts, so nothing can be tapped during the 0.5
        // second slide; teardown waits for the move to finish.
        unregisterTouchAreas();
        registerEntityModifier(new MoveXModifier(0.5f, positionStart, positionEnd){
            @Override
            protected void onModifierFinished(IEntity pItem) {
                setAutoUnregisterWhenFinished(true);
                hideEntities();
                destroyWindow();
                super.onModifierFinished(pItem);
            }
        });
    }

    @Override
    protected void hideEntities() {
        // Hiding only culls children and stops their updates without detaching them, so
        // showEntities can undo it loop for loop.
        for (int i = 0; i < getChildCount(); i++) {
            this.getChildByIndex(i).setCullingEnabled(true);
            this.getChildByIndex(i).setIgnoreUpdate(true);
        }
        setCullingEnabled(true);
    }

    @Override
    protected void showEntities() {
        for (int i = 0; i < getChildCount(); i++) {
            this.getChildByIndex(i).setCullingEnabled(false);
            this.getChildByIndex(i).setIgnoreUpdate(false);
        }
        setCullingEnabled(false);
    }

    @Override
    protected void unregisterTouchAreas() {
        _mainScene.clearTouchAreas();
    }

    @Override
    protected void registerTouchAreas() {

    }

    private void checkForDeviceTypeCoef(){
        // A handset gets coefficient 2 and a tablet gets 1.
        if (ResourcesManager.getInstance().deviceType == "handset"){
            coefSizeNumber = 2;
        }else if (ResourcesManager.getInstance().deviceType == "tablet"){
            coefSizeNumber = 1;
        }
    }

    public void destroyWindow(){
        // Game textures are unloaded first, then children and the window itself are detached
        // before dispose, so the scene no longer holds the disposed entity.
        _resourcesManager.unloadGameTextures(2);

        detachChildren();
        detachSelf();
        dispose();
        Log.d("lol","africa game are deleted");
    }

    /**
     * Returns the coefficient chosen by checkForDeviceTypeCoef during construction.
     */
    public float getCoefSizeNumber(){
        return coefSizeNumber;
    }

}
