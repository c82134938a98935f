/*
 * Builds the lawn mini-game window: a full-screen sprite carrying four rotating decorations, ten
 * acorns and eight apples, plus a FirstTaskLawn that shows the animal part boards and, after 1.5
 * s, the animal parts. The constructor pauses music, then creates and attaches the buttons, then
 * builds the task. slideOutWindowsSprite shows the window and registers its touch areas when its
 * move starts. slideInWindowsSprite clears touch areas first, and when its move ends it hides the
 * entities, flags the back button on the main scene and destroys the window, unloading its
 * textures.
 */
package com.selbebex.window.gamelawn;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.BaseWindowSprite;
import com.selbebex.window.menu.btns.MoveButton;
import com.selbebex.window.menu.btns.RotateButton;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AtLawnGameWindowSprite extends BaseWindowSprite 
{
	/**
	 * Scene that receives this window's touch areas and the back-button flag when the window
	 * closes.
	 */
	private MainScene _mainScene;
	
	public RotateButton _redflower;
	public RotateButton _blueflower;
	public RotateButton _yellowflower;
	public RotateButton _rotatesun;
	
	public MoveButton _acornlawn1;
	public MoveButton _acornlawn2;
	public MoveButton _acornlawn3;
	public MoveButton _acornlawn4;
	public MoveButton _acornlawn5;
	public MoveButton _acornlawn6;
	public MoveButton _acornlawn7;
	public MoveButton _acornlawn8;
	public MoveButton _acornlawn9;
	public MoveButton _acornlawn10;
	
	public MoveButton _applelawn1;
	public MoveButton _applelawn2;
	public MoveButton _applelawn3;
	public MoveButton _applelawn4;
	public MoveButton _applelawn5;
	public MoveButton _applelawn6;
	public MoveButton _applelawn7;
	public MoveButton _applelawn8;
	
	/**
	 * Set by checkForDeviceTypeCoef and read through getCoefSizeNumber; stays 0 when neither
	 * device-type branch matches.
	 */
	private float _coefSizeNumber;
	private int _animalType;
	private FirstTaskLawn _firstTaskLawn; 
	public static final String APP_PREF_LAST_TASK_LAWN = "last task lawn";
	public static final String APP_PREF_TURTLE_PARTS = "turtle parts";
	public static final String APP_PREF_FROG_PARTS = "frog parts";
	public static final String APP_PREF_SQUIRRLE_PARTS = "squirrle parts";
	public static final String APP_PREF_BEE_PARTS = "bee parts";
	public static final String APP_PREF_DUCK_PARTS = "duck parts";
	public static final String APP_PREF_FISH_PARTS = "fish parts";
	public static final String APP_PREF_BIRD_PARTS = "bird parts";
	private GameActivity mGameActivity;


	public AtLawnGameWindowSprite(final int animalType, final MainScene mainScene, final ResourcesManager resourcesManager, 
			final VertexBufferObjectManager vbom, SharedPreferences.Editor editor, SharedPreferences sharedPreferences) 
	{
		super(GameActivity.CAMERA_WIDTH, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, resourcesManager.gameBackground_region, vbom);
		this._mainScene = mainScene;
		_animalType = animalType;
		// The coefficient is set before FirstTaskLawn is built and handed this window, so the
		// value is already in place when the task is created.
		checkForDeviceTypeCoef();
		stopMusic();
		onCreateButtons();
		onCreateAnimalResources(editor, sharedPreferences);
	}

	
	private void stopMusic() {
		
		// destroyWindow makes the same pause call, so music is paused both when the window opens
		// and when it closes.
		Sounds.pauseMusic(4);
		
    }


    private void onCreateButtons() 
    {
    	
    	// One duration shared by every acorn and apple, so they all move at the same speed.
    	float fallingtime = 0.25f;
    	
    	this._redflower = new RotateButton(60, 60, 530, 400, 1, 720, ResourcesManager.getInstance().flowerred_region);
    	this.attachChild(_redflower);
    	
    	this._blueflower = new RotateButton(50, 50, 10, 412, 1, 720, ResourcesManager.getInstance().flowerblue_region);
    	this.attachChild(_blueflower);
    	
    	this._yellowflower = new RotateButton(60, 60, 450, 327, 1, 720, ResourcesManager.getInstance().floweryellow_region);
    	this.attachChild(_yellowflower);
    	
    	this._rotatesun = new RotateButton(145, 161, 180, -70, 2, 360, ResourcesManager.getInstance().sun_region);
    	this.attachChild(_rotatesun);
    	
    	// Each acorn and apple gets a three-point path at its own x, with y 465, then 457 or 460,
    	// then 465 again; then its start x and y, its size and the shared fallingtime. The start x
    	// always equals the path x.
    	this._acornlawn1 = new MoveButton(new Point[]{new Point(113,465), new Point(113,460), new Point(113,465)},113, 185, 40, 40, fallingtime, ResourcesManager.getInstance().acorn2_region);
    	this.attachChild(_acornlawn1);
    	
    	this._acornlawn2 = new MoveButton(new Point[]{new Point(87,465), new Point(87,460), new Point(87,465)},87, 147, 42, 42, fallingtime, ResourcesManager.getInstance().acorn1_region);
    	this.attachChild(_acornlawn2);
    	
    	this._acornlawn3 = new MoveButton(new Point[]{new Point(105,465), new Point(105,457), new Point(105,465)},105, 107, 35, 35, fallingtime, ResourcesManager.getInstance().acorn2_region);
    	this.attachChild(_acornlawn3);
    	
    	this._acornlawn4 = new MoveButton(new Point[]{new Point(53,465), new Point(53,457), new Point(53,465)},53, 57, 45, 45, fallingtime, ResourcesManager.getInstance().acorn1_region);
    	this.attachChild(_acornlawn4);
    	
    	this._acornlawn5 = new MoveButton(new Point[]{new Point(64,465), new Point(64,457), new Point(64,465)},64, 110, 35, 35, fallingtime, ResourcesManager.getInstance().acorn1_region);
    	this.attachChild(_acornlawn5);
    	
    	this._acornlawn6 = new MoveButton(new Point[]{new Point(18,465), new Point(18,460), new Point(18,465)},18, 83, 40, 40, fallingtime, ResourcesManager.getInstance().acorn2_region);
    	this.attachChild(_acornlawn6);
    	
    	this._acornlawn7 = new MoveButton(new Point[]{new Point(8,465), new Point(8,460),new Point(8,465)},8, 180, 40, 40, fallingtime, ResourcesManager.getInstance().acorn2_region);
    	this.attachChild(_acornlawn7);
    	
    	this._acornlawn8 = new MoveButton(new Point[]{new Point(60,465), new Point(60,460), new Point(60,465)},60, 190, 40, 40, fallingtime, ResourcesManager.getInstance().acorn2_region);
    	this.attachChild(_acornlawn8);
    	
    	this._acornlawn9 = new MoveButton(new Point[]{new Point(5,465), new Point(5,460), new Point(5,465)},5, 135, 35, 40, fallingtime, ResourcesManager.getInstance().acorn1_region);
    	this.attachChild(_acornlawn9);
    	
    	this._acornlawn10 = new MoveButton(new Point[]{new Point(47,465), new Point(47,460), new Point(47,465)},47, 147, 35, 38, fallingtime, ResourcesManager.getInstance().acorn2_region);
    	this.attachChild(_acornlawn10);   	
    	
    	this._applelawn1 = new MoveButton(new Point[]{new Point(462,465), new Point(462,460), new Point(462,465)},462, 30, 40, 40, fallingtime, ResourcesManager.getInstance().applecentered_region);
    	this.attachChild(_applelawn1);
    	
    	this._applelawn2 = new MoveButton(new Point[]{new Point(430,465), new Point(430,460), new Point(430,465)},430, 81, 35, 40, fallingtime, ResourcesManager.getInstance().applecentered_region);
    	this.attachChild(_applelawn2);
    	
    	this._applelawn3 = new MoveButton(new Point[]{new Point(470,465), new Point(470,460),new Point(470,465)},470, 110, 45, 50, fallingtime, ResourcesManager.getInstance().applecentered_region);
    	this.attachChild(_applelawn3);
    	
    	this._applelawn4 = new MoveButton(new Point[]{new Point(540,465), new Point(540,460), new Point(540,465)},540, 80, 45, 50, fallingtime, ResourcesManager.getInstance().applecentered_region);
    	this.attachChild(_applelawn4);
    	
    	this._applelawn5 = new MoveButton(new Point[]{new Point(495,465), new Point(495,460),new Point(495,465)},495, 177, 45, 50, fallingtime, ResourcesManager.getInstance().applecentered_region);
    	this.attachChild(_applelawn5);
    	
    	this._applelawn6 = new MoveButton(new Point[]{new Point(520,465), new Point(520,460),new Point(520,465)},520, 25, 45, 50, fallingtime, ResourcesManager.getInstance().applecentered_region);
    	this.attachChild(_applelawn6);
    	
    	this._applelawn7 = new MoveButton(new Point[]{new Point(560,465), new Point(560,460),new Point(560,465)},560, 157, 45, 50, fallingtime, ResourcesManager.getInstance().applecentered_region);
    	this.attachChild(_applelawn7);
    	
    	this._applelawn8 = new MoveButton(new Point[]{new Point(420,465), new Point(420,460),new Point(420,465)},420, 167, 45, 50, fallingtime, ResourcesManager.getInstance().applecentered_region);
    	this.attachChild(_applelawn8);
    	
    }

    public void onCreateAnimalResources(SharedPreferences.Editor editor, SharedPreferences sharedPreferences)
    {
    	// The part count comes from animalResLoader for this animal type; the editor and
    	// preferences are passed on so the task can store progress.
    	_firstTaskLawn = new FirstTaskLawn(_mainScene, this,
				_resourcesManager.animalResLoader.getAnimalsPartsCount(_animalType), _animalType, editor, sharedPreferences);

		_firstTaskLawn.showAnimalPartBoards();

		// One-shot delay: the handler unregisters itself before acting, so showPartsOFAnimal(true)
		// runs once, 1.5 s after the boards appear.
		this.registerUpdateHandler(new TimerHandler(1.5f,
				new ITimerCallback() {
	
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
	
						AtLawnGameWindowSprite.this
								.unregisterUpdateHandler(pTimerHandler);
						_firstTaskLawn.showPartsOFAnimal(true);
					}
				}));

    }


	/**
	 * Left empty, so this window positions no text.
	 */
	@Override
	protected void setTextToParentsCenter(Text baseName, Sprite parentSprite) {
		
	}


	@Override
	public void slideOutWindowsSprite(float fromX, float toX) 
	{
		
		// Half-second horizontal move from fromX to toX.
		this.registerEntityModifier(new MoveXModifier(0.5f, fromX, toX)
		{
			
			@Override
			protected void onModifierStarted(IEntity pItem)
			{
				// Auto-unregister removes the modifier once it ends. Showing and registering touch
				// areas at the start makes the window visible and touchable during the move, not
				// only after it.
				this.setAutoUnregisterWhenFinished(true);
				showEntities();
				registerTouchAreas();
				super.onModifierStarted(pItem);       
			}
		});
		
	}


	@Override
	public void slideInWindowsSprite(float fromX, float toX) 
	{
		
		// Touch areas are cleared before the move starts, so no button can be tapped while the
		// window slides.
		unregisterTouchAreas();   
		
		this.registerEntityModifier(new MoveXModifier(0.5f, fromX, toX)
		{
			
			@Override
			protected void onModifierFinished(IEntity pItem)
			{
				// Order matters: hide, set the back flag on the scene, then destroyWindow, which
				// detaches and disposes this sprite; nothing after it may rely on the window's
				// children.
				this.setAutoUnregisterWhenFinished(true);
				hideEntities();
				_mainScene.setClickedBackButton(true);
				destroyWindow();		
				super.onModifierFinished(pItem);
			}
		});
		
	}


	@Override
	public void hideEntities() 
	{
		
		// For each direct child, culling stops drawing and ignoreUpdate stops its updates and
		// modifiers; the window itself is then culled too.
		for(int i = 0; i < this.getChildCount(); i++)
		{
			this.getChildByIndex(i).setCullingEnabled(true);
			this.getChildByIndex(i).setIgnoreUpdate(true);
		}
		this.setCullingEnabled(true);
	}
	
	
	@Override
	public void showEntities() 
	{
		
		for(int i = 0; i < this.getChildCount(); i++)
		{
			// Reverses hideEntities child by child, so animations and modifiers run again.
			this.getChildByIndex(i).setCullingEnabled(false);
			this.getChildByIndex(i).setIgnoreUpdate(false);
		}
		this.setCullingEnabled(false);
	}


	@Override
	protected void unregisterTouchAreas() 
	{
		
		// Clears every touch area registered on the scene, not only the ones this window added.
		_mainScene.clearTouchAreas();
	}


	@Override
	protected void registerTouchAreas() 
	{
		
		// Must match onCreateButtons: a button created there but missing here gets no touches.
		// Items owned by FirstTaskLawn are not registered here.
		_mainScene.registerTouchArea(_rotatesun);
		_mainScene.registerTouchArea(_redflower);
		_mainScene.registerTouchArea(_yellowflower);
		_mainScene.registerTouchArea(_blueflower);
		
		_mainScene.registerTouchArea(_acornlawn1);
		_mainScene.registerTouchArea(_acornlawn2);
		_mainScene.registerTouchArea(_acornlawn3);
		_mainScene.registerTouchArea(_acornlawn4);
		_mainScene.registerTouchArea(_acornlawn5);
		_mainScene.registerTouchArea(_acornlawn6);
		_mainScene.registerTouchArea(_acornlawn7);
		_mainScene.registerTouchArea(_acornlawn8);
		_mainScene.registerTouchArea(_acornlawn9);
		_mainScene.registerTouchArea(_acornlawn10);
		
		_mainScene.registerTouchArea(_applelawn1);
		_mainScene.registerTouchArea(_applelawn2);
		_mainScene.registerTouchArea(_applelawn3);
		_mainScene.registerTouchArea(_applelawn4);
		_mainScene.registerTouchArea(_applelawn5);
		_mainScene.registerTouchArea(_applelawn6);
		_mainScene.registerTouchArea(_applelawn7);
		_mainScene.registerTouchArea(_applelawn8);

	}
	
	
	private void checkForDeviceTypeCoef() {
		
		// _coefSizeNumber is 2 for the handset branch and 1 for the tablet branch; any other case
		// leaves it at its default of 0.
		if(ResourcesManager.getInstance().deviceType == "handset"){
			_coefSizeNumber = 2;
		}else if(ResourcesManager.getInstance().deviceType == "tablet"){
			_coefSizeNumber = 1;
		}
		return;
	}
	
	/**
	 * Tears the window down in order: pause music, unload texture group 1, detach all children,
	 * detach this sprite from its parent, then dispose it.
	 */
	public void destroyWindow() {
	
		Sounds.pauseMusic(4);
		_resourcesManager.unloadGameTextures(1);
		this.detachChildren();
		this.detachSelf();
		this.dispose();
		
		Log.d("lol","lawn game window destroyed");
	}	
	
	/**
	 * Size coefficient set when the window was built; 0 when neither device branch matched.
	 */
	public float getCoefSizeNumber() {
		
		return _coefSizeNumber;
	}



}
