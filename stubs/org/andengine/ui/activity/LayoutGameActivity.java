/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * An activity that shows the game in a view of its own layout: it creates the engine with the activity, creates the game when the surface would first appear (after the first resume), and runs the engine while resumed.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * Creates the engine and hands it to the layout's view in onCreate, then after the first resume
 * posts to the main thread a run of resources, scene, population and onGameCreated, in that order,
 * starting the engine whenever resumed; unlike AndEngine, game creation waits for no GL surface to
 * be created.
 */
public abstract class LayoutGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    private boolean gameCreated;
    private boolean gameCreationStarted;
    private boolean resumed;

    protected abstract int getLayoutID();

    protected abstract int getRenderSurfaceViewID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        setContentView(getLayoutID());
        ((RenderSurfaceView) findViewById(getRenderSurfaceViewID())).setEngine(mEngine);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (gameCreated) {
            mEngine.start();
        } else if (!gameCreationStarted) {
            gameCreationStarted = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    createGame();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        mEngine.stop();
    }

    private void createGame() {
        try {
            onCreateResources(new OnCreateResourcesCallback() {
                @Override
                public void onCreateResourcesFinished() {
                    try {
                        onCreateScene(new OnCreateSceneCallback() {
                            @Override
                            public void onCreateSceneFinished(final Scene scene) {
                                mEngine.setScene(scene);
                                try {
                                    onPopulateScene(scene, new OnPopulateSceneCallback() {
                                        @Override
                                        public void onPopulateSceneFinished() {
                                            onGameCreated();
                                        }
                                    });
                                } catch (IOException e) {
                                    throw new IllegalStateException(e);
                                }
                            }
                        });
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (resumed) {
            mEngine.start();
        }
    }

    @Override
    public void onGameCreated() {
        gameCreated = true;
    }

    public boolean isGameLoaded() {
        return gameCreated;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }
}
