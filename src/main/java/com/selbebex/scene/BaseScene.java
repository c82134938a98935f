/*
 * Base for game scenes. The constructor copies the engine, activity, camera and vertex buffer
 * manager from the ResourcesManager singleton. It then opens the private settings preferences with
 * one editor shared by subclasses, and calls createScene last. Subclasses provide navigation,
 * disposal and touch-area handling through the abstract methods.
 */
package com.selbebex.scene;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------
    public static final String APP_PREFERENCES = "settings";
    public static final String APP_PREFERENCES_LAWN = "animalTypeAtLawn";
    public static final String APP_PREFERENCES_AFRICA = "animalTypeInAfrica";
    public static final String APP_PREFERENCES_THE_FARM = "animalTypeOnTheFarm";

    protected ResourcesManager resourcesManager;
    protected Engine engine;
    protected Activity activity;
    protected SharedPreferences sharedPreferences;
    protected VertexBufferObjectManager vbom;
    protected Camera camera;
    protected SharedPreferences.Editor editor;

    // ---------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------
    public BaseScene() {

        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // MODE_PRIVATE makes the preferences file readable only by this app.
        this.sharedPreferences = resourcesManager.activity.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Edits made through this editor reach storage only after a caller commits or applies it.
        this.editor = sharedPreferences.edit();
        // createScene runs inside this constructor, before the subclass's field initializers. A
        // subclass field set in createScene must therefore have no initializer, or the initializer
        // would overwrite it afterward. All fields above are already set by this point.
        createScene();
    }

    // ---------------------------------------------
    // ABSTRACTION
    // ---------------------------------------------
    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();

    public abstract void setNextWindowSprite(int windowStep, boolean moveByClickedInside, String levelType);

    protected abstract void createScene();

    protected abstract void unregisterAllTouchAreas();
}
