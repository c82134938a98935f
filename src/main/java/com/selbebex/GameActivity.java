/*
 * Runs the game as an AndEngine activity inside an Android layout, and also hosts ads and in-app
 * purchases. AndEngine drives setup in order: engine options sized from the display, an engine
 * whose creation also starts billing, resources chosen for tablet or handset, and scene population
 * that creates the splash scene and then builds the menu scene about 0.1 s later. onCreate adds a
 * bottom banner to the root layout and registers with AdManager, so game code can open an
 * interstitial through showAd. Purchase outcomes reach PurchaseManager, the menu buttons and the
 * root layout through onIapConnected, onPurchaseSuccessfulDone and onActivityResult.
 */
package com.selbebex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.compatibilityutil.CompatibilityUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.SceneManager;
import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.scene.main.SplashScene;
import com.selbebex.window.menu.btns.OnIapConnectListener;
import com.selbebex.window.menu.btns.OnPurchaseListener;
import com.selbebex.window.menu.btns.OnPurchaseResultListener;
import com.selbebex.window.menu.btns.PurchaseData;
import com.selbebex.window.menu.btns.Purchases;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.LayoutGameActivity;

/**
 * Implements the billing callbacks and OnShowAdListener, so this one activity instance is the
 * target that both PurchaseManager and AdManager call into.
 */
public class GameActivity extends LayoutGameActivity implements OnIapConnectListener,
																			  OnPurchaseListener,
																			  OnPurchaseResultListener, 
																			  OnShowAdListener{
	public static final String ITEM_ID_LIST = "";
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 520;
	public SplashScene _splashScene;
	private MainScene _mainScene;
	
	private Camera camera;
	public ResourcesManager resourcesManager; 
	private Purchases mPurchases;
	/**
	 * Set in onCreateResources to "tablet" or "handset" and handed to ResourcesManager.
	 */
	private static String deviceType;
	/**
	 * Filled in onCreateEngineOptions; getDisplayWidth and getDisplayHeight read it, so they need
	 * that step to have run first.
	 */
	private DisplayMetrics metrics;
	RelativeLayout relativeLayout;
	/**
	 * Replaced by a new instance on every getInterstitialAd call.
	 */
	InterstitialAd mInterstitialAd;
	private OnShowAdListener mOnShowAdListener;

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
    	// Billing is set up before the engine is returned; this activity gets the connect callback
    	// (onIapConnected) and purchase results (onPurchaseSuccessfulDone).
    	mPurchases = new Purchases(GameActivity.this);
		mPurchases.setOnIapConnectListener(this);
		mPurchases.start();
		mPurchases.setOnPurchaseResultListener(this);
		// Caps the engine at 60 updates per second.
		return new LimitedFPSEngine(pEngineOptions, 60);
    }

	@Override
	public void onPurchaseSuccessfulDone(final PurchaseData data) {
		// Only these two product ids are acted on; any other successful purchase is ignored.
		// Clearing the root layout also removes the banner added in onCreate.
		if ("com.selbebex.africa".equals(data.getProductId())) {
			// Needs an OnPurchaseUpdate already registered in PurchaseManager, and the Farm branch
			// below needs an OnPurchaseUpdateFarm.
			PurchaseManager.getInstance().updateSpriteAfrica();
			relativeLayout.removeAllViews();
		}
		else if("android.test.purchased".equals(data.getProductId())){
			PurchaseManager.getInstance().updateSpriteFarm();
			relativeLayout.removeAllViews();
		}
	}
    
    @Override
	public EngineOptions onCreateEngineOptions() {
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The surface takes the display's own aspect ratio while the camera stays 800x520, so
		// scaling can differ per axis: a 1920x1080 display gives 2.4 pixels per unit across and
		// about 2.08 down.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(this.metrics.widthPixels, this.metrics.heightPixels),this.camera );
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		// Keeps the screen on while the game runs.
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		return engineOptions;
	}
	
	public int getDisplayHeight(){
		return metrics.heightPixels;
	}

	public int getDisplayWidth(){
			return metrics.widthPixels;
	}

    @Override
    public void onCreateResources(OnCreateResourcesCallback resCallBack) throws IOException {
    	if (CompatibilityUtil.isTablet(this)) {
			deviceType = "tablet";
			Log.d("RESOURCES", "isTablet"); 
		}
    	else{
			deviceType = "handset";
			Log.d("RESOURCES", "isHandset");
		}
    	// prepareManager has to run before getInstance so the returned manager is set up;
    	// onCreateResourcesFinished then lets AndEngine move on to onCreateScene.
    	ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager(), deviceType);
        resourcesManager = ResourcesManager.getInstance();
        resCallBack.onCreateResourcesFinished();
    }
    
    @Override
    public boolean onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
    	// A null scene is passed here; the scenes are created through SceneManager in
    	// onPopulateScene.
    	pOnCreateSceneCallback.onCreateSceneFinished(null);
		return true;
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
    	// One-shot timer: on its first tick, about 0.1 s later, it unregisters itself and builds
    	// the menu scene, so the menu is created after the splash scene made below.
    	mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                    mEngine.unregisterUpdateHandler(pTimerHandler);
                    _mainScene = SceneManager.getInstance().createMenuScene();
            }
		}));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
        _splashScene = SceneManager.getInstance().createSplashScene();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// Mutes each listed track, but only once the game has loaded.
		if (isGameLoaded()) {
			Sounds.background_audio_general.setVolume(0.0f);
			Sounds.background_audio_level_1.setVolume(0.0f);
			Sounds.background_audio_level_2.setVolume(0.0f);
			Sounds.background_audio_level_3.setVolume(0.0f);
			Sounds.rotate_audio.setVolume(0.0f);
			Sounds.atlawn_audio.setVolume(0.0f);
			
			Sounds.atlawn_audio.setVolume(0.0f);
			Sounds.inafrica_audio.setVolume(0.0f);
			Sounds.onthefarm_audio.setVolume(0.0f);
		}
	}
	
	@Override
	protected synchronized void onResume() {
		super.onResume();
        System.gc();
        // Restores the same tracks to a fixed 0.5 volume, so any other level set elsewhere is
        // replaced on every resume.
        if (isGameLoaded()) {
			Sounds.background_audio_general.setVolume(0.5f);
			Sounds.background_audio_level_1.setVolume(0.5f);
			Sounds.background_audio_level_2.setVolume(0.5f);
			Sounds.background_audio_level_3.setVolume(0.5f);
			Sounds.rotate_audio.setVolume(0.5f);
			Sounds.atlawn_audio.setVolume(0.5f);
			
			Sounds.atlawn_audio.setVolume(0.5f);
			Sounds.inafrica_audio.setVolume(0.5f);
			Sounds.onthefarm_audio.setVolume(0.5f);
		}
	}
	
	@Override
	public void onGameCreated(){
		super.onGameCreated();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is passed to the current scene; every key, back included, returns false to the
		// framework.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
		}
		return false; 
	}
    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Billing is torn down before System.exit ends the whole process, so it must come first.
		mPurchases.destroy();
		System.exit(0);
	}

	@Override
	public void onError() {
		// Posting to the main looper lets onError be called from any thread, because the Toast has
		// to be shown on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
			    Toast.makeText(GameActivity.this, "Error", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void purchase(final String sku) {
		mPurchases.purchase(sku);
	}

	@Override
	public void onIapConnected() {
		// Until this runs, PurchaseManager has no purchase listener and drops purchase requests;
		// here it is wired to this activity and both purchased flags are copied from the billing
		// client.
		PurchaseManager mPurchaseManager = PurchaseManager.getInstance();
        mPurchaseManager.setOnPurchaseListener(this);
        
        mPurchaseManager.setAfricaPurchased(mPurchases.isAfricaPurchased());
        mPurchaseManager.setFarmPurchased(mPurchases.isFarmPurchased());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The billing client sees the result first so its purchased flags are current before the
		// buttons change; _mainScene must already exist, meaning the timer in onPopulateScene has
		// fired.
		mPurchases.onActivityResult(requestCode, resultCode, data);
		if (mPurchases.isAfricaPurchased()) {
			_mainScene.get_AnimalsTreeInAfricaPreGameSprite().updateButtonAfrica(true);
		}
		if (mPurchases.isFarmPurchased()) {
			_mainScene.get_AnimalsTreeOnTheFarmPreGameSprite().updateButtonFarm(true);
		}
	}
	
	/**
	 * LayoutGameActivity inflates this layout, which must hold the root RelativeLayout and the
	 * render surface named by getRenderSurfaceViewID.
	 */
	protected int getLayoutID() {
		return R.layout.game_layout;
	}

	protected int getRenderSurfaceViewID() {
		return R.id.SurfaceViewId;
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// super.onCreate sets the content view from getLayoutID, so the root layout can only be
		// found after it.
		this.relativeLayout = this.findViewById(R.id.root); 
		RelativeLayout.LayoutParams my_adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		final AdView adView = new AdView(this);  
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");    
		adView.setAdSize(AdSize.BANNER);   
		// Rules place the banner at the bottom of the root layout and center it; it stays until a
		// purchase clears the root layout.
		my_adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE); 
		my_adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); 
		this.relativeLayout.addView(adView, my_adParams);
		
		Bundle extras = new Bundle();
		// The banner request is tagged child-directed and carries the designed-for-families extra
		// to the ad adapter.
		extras.putBoolean("is_designed_for_families", true);
		
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
																								 .tagForChildDirectedTreatment(true)
																								 .build();
		
		adView.loadAd(adRequest);
		// From here on, AdManager.showAd opens an interstitial through this activity's showAd.
		AdManager.getAdInstance().setOnShowAdListener(this);
	}

	private void beginPlayingGame() {
	}

	public void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		// Uses the mInterstitialAd set by getInterstitialAd, which has to have run first.
		mInterstitialAd.loadAd(adRequest);
	}

	public void getInterstitialAd(){

		// Each call builds a new interstitial and listener; the ad is shown from onAdLoaded when
		// loading ends, and the isLoaded check after the request only shows one that is already
		// loaded at that moment.
		mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        
        mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				mInterstitialAd.show();
				super.onAdLoaded();
			}

			@Override
			public void onAdClosed() {
				// keep playing
				beginPlayingGame();
			}
        });
        requestNewInterstitial();

		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@Override
	public void showAd() {
		// Reached through AdManager.showAd.
		showInterstitial();
	}
    
	public void showInterstitial(){
		// Ad objects are created and shown on the UI thread, so calls from the game's update
		// thread go through runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				getInterstitialAd();
				if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}
		});
	}
}
