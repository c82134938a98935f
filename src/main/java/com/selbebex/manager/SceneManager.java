/*
 * Keeps one shared SceneManager that builds the splash and main scenes, loads their assets through
 * ResourcesManager and hands the chosen scene to the engine. Each create method loads assets,
 * builds the scene, shows it through setScene and keeps a reference to it. The SceneType overloads
 * can only switch to a scene that a create method has already built. Every setScene call updates
 * currentScene and currentSceneType together.
 */
package com.selbebex.manager;

import com.selbebex.scene.BaseScene;
import com.selbebex.scene.main.MainScene;
import com.selbebex.scene.main.SplashScene;

import org.andengine.engine.Engine;

public class SceneManager {

//	---------------------------------------------
// VARIABLES
//---------------------------------------------	
	private static final SceneManager INSTANCE = new SceneManager();
	private SceneType previuosSceneType = SceneType.SCENE_SPLASH;
	private SceneType currentSceneType = SceneType.SCENE_MAIN;
	private BaseScene splashScene;
	private BaseScene previousScene;
	private BaseScene mainScene;
	private BaseScene currentScene;
	/**
	 * This is read once, when INSTANCE is built during class initialization, so the
	 * ResourcesManager engine has to be set before SceneManager is first touched.
	 */
	private Engine engine = ResourcesManager.getInstance().engine;

	protected void setLoadingScene(BaseScene loadingScene) {
		engine.setScene(loadingScene);
		previousScene = loadingScene;
		loadingScene.getSceneType();
	}

	/**
	 * Only SCENE_SPLASH has a case, and it goes through setScene, so it also updates currentScene
	 * and currentSceneType. Any other type does nothing.
	 */
	public void setLoadingScene(SceneType sceneType) {
		switch (sceneType) {
		case SCENE_SPLASH:
			setScene(splashScene);
			break;

		default:
			break;
		}
	}

	protected void setScene(BaseScene scene) {
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}

	/**
	 * Only SCENE_MAIN is handled. It needs createMenuScene to have run first, because setScene
	 * calls getSceneType on the stored scene.
	 */
	public void setScene(SceneType sceneType) {
		switch (sceneType) {
		case SCENE_MAIN:
			setScene(mainScene);
			break;

		default:
			break;
		}
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	public enum SceneType {
		SCENE_SPLASH, SCENE_MAIN
	}

//---------------------------------------------
// SCENES
//---------------------------------------------

	public SplashScene createSplashScene() {
		ResourcesManager.getInstance().loadMenuResources();
		splashScene = new SplashScene();
		getInstance().setScene(splashScene);
		return (SplashScene) splashScene;

	}

	public MainScene createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		ResourcesManager.getInstance().loadPreferencesResources();
		ResourcesManager.getInstance().loadLocationResources();
		ResourcesManager.getInstance().loadTreeResources();
		ResourcesManager.getInstance().loadFinalGameScreenResources(1);
		mainScene = new MainScene();
		getInstance().setScene(mainScene);
		return (MainScene) mainScene;
	}

	public BaseScene getMainScene() {
		return mainScene;
	}

}
