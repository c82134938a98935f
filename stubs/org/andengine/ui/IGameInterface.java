/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * The steps a game goes through as the engine creates it.
 */
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {
    EngineOptions onCreateEngineOptions();

    Engine onCreateEngine(EngineOptions engineOptions);

    void onCreateResources(OnCreateResourcesCallback onCreateResourcesCallback) throws IOException;

    boolean onCreateScene(OnCreateSceneCallback onCreateSceneCallback) throws IOException;

    void onPopulateScene(Scene scene, OnPopulateSceneCallback onPopulateSceneCallback) throws IOException;

    void onGameCreated();

    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene scene);
    }

    interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }
}
