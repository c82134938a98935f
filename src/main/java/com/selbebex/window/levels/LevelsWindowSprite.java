/*
 * Builds and drives the level-select window: a screen-sized background that starts one camera
 * width to the right, holding three tilted signboards that open the lawn, Africa and farm levels,
 * plus animated scenery and tappable acorns and apples. The constructor reads the Africa and farm
 * purchase states from PurchaseManager before building any sprites, because the owl, bee, chain
 * and board setup reads those flags to choose visibility and tile frames. slideOutWindowsSprite
 * brings the window on screen, refreshes the board labels, restores the fruit, re-enables children
 * and registers touch areas. slideInWindowsSprite moves it away and culls and freezes the children
 * again. A board tap clears every touch area of the main scene, then hands control to MainScene
 * with the level key and swaps the music track.
 */
package com.selbebex.window.levels;

import android.graphics.Point;

import com.selbebex.GameActivity;
import com.selbebex.PurchaseManager;
import com.selbebex.R;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.BaseWindowSprite;
import com.selbebex.window.menu.btns.MoveButton;
import com.selbebex.window.menu.btns.OnPurchaseUpdate;
import com.selbebex.window.menu.btns.OnPurchaseUpdateFarm;
import com.selbebex.window.menu.btns.RotateButton;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LevelsWindowSprite extends BaseWindowSprite implements OnPurchaseUpdate, OnPurchaseUpdateFarm {

	/**
	 * Set on touch-down and checked on touch-up, so a level opens only when the press began on a
	 * board. One field is shared by all three boards.
	 */
	private boolean isClickedBoardButton;
	private Text _textBoard1;
	private Text _textBoard2;
	private Text _textBoard3;
	
	private RotateButton _rotateButtonSun;
	
	private MainScene _mainScene;
	
	private MoveButton _acornButton1;
	private MoveButton _acornButton2;
	private MoveButton _acornButton3;
	private MoveButton _acornButton4;
	private MoveButton _acornButton5;
	private MoveButton _acornButton6;
	
	private MoveButton _appleButton1;
	private MoveButton _appleButton2;
	private MoveButton _appleButton3;
	private MoveButton _appleButton4;
	private MoveButton _appleButton5;
	private MoveButton _appleButton6;
	private MoveButton _appleButton7;
	
	public ButtonSprite _atLawnBoardButton;
	public ButtonSprite _inAfricaBoardButton;
	public ButtonSprite _onTheFarmBoardButton;
	
	public Sprite mChain;
	public Sprite mChain2;
	
	public Sprite mOwlBody;
	public Sprite mOwlHead;
	
	public Sprite mBee1;
	public Sprite mBee2;
	
	/**
	 * Copied from PurchaseManager.isAfricaPurchased() in the constructor; it drives the owl and
	 * first chain visibility and the Africa board tile.
	 */
	private boolean mGotPurchaseAfricaLevel;
	public boolean mGotPurchaseAfricaLevel2;
	
	public boolean mGotPurchaseFarmLevel;
	/**
	 * Copied from PurchaseManager.isFarmPurchased() in the constructor; it drives the bee and
	 * second chain visibility and the farm board tile.
	 */
	private boolean mGotPurchaseFarmLevel2;
	
	public boolean mGotPurchaseAfrica;
	 
	public LevelsWindowSprite(final MainScene mainScene, final ResourcesManager resourcesManager, final VertexBufferObjectManager vbom) { 
		
		// Placed at x = CAMERA_WIDTH with full camera size, so the window starts just past the
		// right edge until a slide moves it in.
		super(GameActivity.CAMERA_WIDTH,0,GameActivity.CAMERA_WIDTH,GameActivity.CAMERA_HEIGHT,resourcesManager.locationBackground_region, vbom);
		
		_mainScene     = mainScene;
		stopMusic();
		
		// Must come before the sprite builders below, which read these flags only once, at
		// creation.
		updatePurchasesAfrica(PurchaseManager.getInstance().isAfricaPurchased());
		updatePurchasesFarm(PurchaseManager.getInstance().isFarmPurchased());
			
		onCreateOtherSprites();
		onCreateButtons();
		onCreateOwlSprite();
		
		// Leaves every child culled and skipping updates until showEntities runs at the start of a
		// slide-out.
		hideEntities();
		
	}


	private void stopMusic() {
		Sounds.pauseMusic(4);
		
	}
	
	private void onCreateOtherSprites() {
		AnimatedSprite squirrelAnim = new AnimatedSprite(115, 352, 62, 82, _resourcesManager.squirrelAnim_region, _vbom);
		// Shows frame 0 for 6000 ms, then frames 1 to 3 for 100 ms each, looping every 6.3 s.
		squirrelAnim.animate(new long[]{6000,100,100,100},0,3,true);
		attachChild(squirrelAnim);
		
		_rotateButtonSun = new RotateButton(184, 200, 230,-100, 1.5f, 360 , ResourcesManager.getInstance().sun_region);
		attachChild(_rotateButtonSun);
		
		Sprite secondTree = new Sprite(300, 41, 300, 400,_resourcesManager.secondTree_region, _vbom);
		attachChild(secondTree);
	}
	
	private void updatePurchasesAfrica(boolean purchase) {
		mGotPurchaseAfricaLevel = purchase;
	}

	private void updatePurchasesFarm(boolean purchase) {
		mGotPurchaseFarmLevel2 = purchase;
	}
	
	private void onCreateOwlSprite() {
		
		mOwlBody = new Sprite(463, 110, 61, 53,_resourcesManager.owlBody_region, _vbom);
		attachChild(mOwlBody);
		
		// The owl body and head appear only when the Africa purchase flag is set; the first chain
		// below uses the opposite value.
		mOwlBody.setVisible(mGotPurchaseAfricaLevel);
		
		mOwlHead = new Sprite(463, 63, 68, 58,_resourcesManager.owlHead_region, _vbom);
		// One 6-second loop around local point (34, 29): tilt from 0 to -30 degrees in 1 s, hold 2
		// s, return to 0 in 1 s, hold 2 s.
		mOwlHead.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
		        new RotationAtModifier(1.0f, 0, -30, 34, 29),
		        new RotationAtModifier(2.0f, -30, -30, 34, 29),
		        new RotationAtModifier(1.0f, -30, 0, 34, 29),
		        new RotationAtModifier(2.0f, 0, 0, 34, 29)
		)));
		attachChild(mOwlHead);

		mOwlHead.setVisible(mGotPurchaseAfricaLevel);
		
		mBee1 = new Sprite(550, 410, 65, 54,_resourcesManager.bee1_region, _vbom);
		// An 8-second loop through (550,410), (560,408), (570,410), (560,420) and back to the
		// start, so the bee hovers in a small circle.
		mBee1.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
		        new MoveModifier(2.0f, 550,560, 410, 408),
		        new MoveModifier(2.0f, 560,570, 408, 410),
		        new MoveModifier(2.0f, 570,560, 410, 420),
		        new MoveModifier(2.0f, 560,550, 420, 410)
		)));
		attachChild(mBee1);

		// Both bees follow the farm purchase flag, and the second chain takes its inverse, so
		// exactly one of bees or chain shows.
		mBee1.setVisible(mGotPurchaseFarmLevel2);
		
		mBee2 = new Sprite(730, 420, 65, 54,_resourcesManager.bee2_region, _vbom);
		mBee2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
		        new MoveModifier(2.0f, 730,740, 420, 418),
		        new MoveModifier(2.0f, 740,750, 418, 414),
		        new MoveModifier(2.0f, 750,740, 414, 410),
		        new MoveModifier(2.0f, 740,730, 410, 420)
		)));
		attachChild(mBee2);
		
		mBee2.setVisible(mGotPurchaseFarmLevel2);
		
		// Same chain texture as mChain2, placed over the Africa board at (343,145) so it reads as
		// locked while unpurchased.
		this.mChain = new Sprite(373,173, 150,73,_resourcesManager.chain_region, _vbom);
		attachChild(mChain);
		mChain.setVisible(!mGotPurchaseAfricaLevel);
		
		this.mChain2 = new Sprite(635,350, 150,73,_resourcesManager.chain_region, _vbom);
		attachChild(mChain2);
		
		mChain2.setVisible(!mGotPurchaseFarmLevel2);
	}

	@Override
	protected void setTextToParentsCenter(final Text textChield, final Sprite parentSprite) {
		textChield.setPosition(parentSprite.getWidth()/2f - textChield.getScaleCenterX(), parentSprite.getHeight()/2f - textChield.getScaleCenterY());
	}
	
	private void onCreateButtons() {
		// All three boards share this touch logic and differ only in level key, music track and
		// position.
		_atLawnBoardButton = new ButtonSprite(40,250,_resourcesManager.boardButton_region, _vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{
					// The -14 degree tilt around (103.5, 5), the top middle of a 207-wide board,
					// makes the sign swing while pressed.
					isClickedBoardButton = true;
					this.setRotation(-14);
				}
				else if(pSceneTouchEvent.isActionUp() && isClickedBoardButton) 
				{
					isClickedBoardButton = false;
					this.setRotation(0);
					// Touch areas are cleared before the scene switch, so no further taps reach
					// this window during the transition. slideOutWindowsSprite registers them
					// again.
					unregisterTouchAreas();
					
					_mainScene.setNextWindowSprite(2, false, "lawn");
					Sounds.pauseMusic(0);
					Sounds.pauseMusic(4);
					// Tracks 0 and 4 are paused first, so only this level's track 1 plays. Africa
					// uses track 2 and farm uses track 3.
					Sounds.playMusic(1);
				}
				// Runs after the up branch for every event: a finger that leaves the board bounds
				// cancels the press and straightens the sign. A later up then does nothing.
				if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()){
					isClickedBoardButton = false;
					this.setRotation(0);
				}
				if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()){
					isClickedBoardButton = false;
					this.setRotation(0);
				}
				
				// The event is always consumed, so touches on a board never pass to areas under
				// it.
				return true;
			}
		};
		// Width and height are forced to 207 x 85 after creation, and the text is centred only
		// after that, so it uses the final size.
		_atLawnBoardButton.setRotationCenter(103.5f, 5);
		// Tile 0 is used for an open board. The lawn board always gets it, while Africa and farm
		// start on tile 1.
		_atLawnBoardButton.setCurrentTileIndex(0);
		_atLawnBoardButton.setWidth(207);
		_atLawnBoardButton.setHeight(85);
		attachChild(_atLawnBoardButton);
		
		_textBoard1 = new Text(0f, 0f, _resourcesManager.font, _resourcesManager.activity.getResources().getString(R.string.level1_title), 15, _vbom);
		_textBoard1.setScale(0.9f);
		_textBoard1.setColor(1f, 1f, 0f);
		setTextToParentsCenter(_textBoard1, _atLawnBoardButton);
		
		_atLawnBoardButton.attachChild(_textBoard1);
		
		
		_inAfricaBoardButton = new ButtonSprite(343,145,_resourcesManager.boardButton_region, _vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{
					isClickedBoardButton = true;
					this.setRotation(-14);
				}
				else if(pSceneTouchEvent.isActionUp() && isClickedBoardButton) 
				{
					isClickedBoardButton = false;
					this.setRotation(0);
					unregisterTouchAreas();
					
					_mainScene.setNextWindowSprite(2, false, "africa");
					Sounds.pauseMusic(0);
					Sounds.pauseMusic(4);
					Sounds.playMusic(2);
				}
				if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()){
					isClickedBoardButton = false;
					this.setRotation(0);
				}
				if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()){
					isClickedBoardButton = false;
					this.setRotation(0);
				}
				
				return true;
			}
		};
		_inAfricaBoardButton.setRotationCenter(103.5f, 5);
		_inAfricaBoardButton.setCurrentTileIndex(1);
		// Either flag switches the board to the open tile; both false keeps tile 1.
		if(mGotPurchaseAfricaLevel)
			_inAfricaBoardButton.setCurrentTileIndex(0);
		if(mGotPurchaseAfricaLevel2)
			_inAfricaBoardButton.setCurrentTileIndex(0);
		_inAfricaBoardButton.setWidth(207);
		_inAfricaBoardButton.setHeight(85);
		attachChild(_inAfricaBoardButton);
		
		// The last Text argument, 15, is the glyph capacity, so later setText calls in
		// setTextToLocale must fit it.
		_textBoard2 = new Text(0f, 0f, _resourcesManager.font,_resourcesManager.activity.getResources().getString(R.string.level2_title), 15, _vbom);
		_textBoard2.setScale(0.9f);
		_textBoard2.setColor(0.4f, 0.8f, 0.9f);
		setTextToParentsCenter(_textBoard2, _inAfricaBoardButton);
		_inAfricaBoardButton.attachChild(_textBoard2);

		_onTheFarmBoardButton = new ButtonSprite(600,320,_resourcesManager.boardButton_region, _vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{
					isClickedBoardButton = true;
					this.setRotation(-14);
				}
				else if(pSceneTouchEvent.isActionUp() && isClickedBoardButton) 
				{
					isClickedBoardButton = false;
					this.setRotation(0);
					unregisterTouchAreas();
					
					_mainScene.setNextWindowSprite(2, false, "farm");
					Sounds.pauseMusic(0);
					Sounds.pauseMusic(4);
					Sounds.playMusic(3);
				}
				if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth()){
					isClickedBoardButton = false;
					this.setRotation(0);
				}
				if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()){
					isClickedBoardButton = false;
					this.setRotation(0);
				}
				
				return true;
			}
		};
		_onTheFarmBoardButton.setRotationCenter(103.5f, 5);
		_onTheFarmBoardButton.setCurrentTileIndex(1);
		if(mGotPurchaseFarmLevel)
			_onTheFarmBoardButton.setCurrentTileIndex(0);
		if(mGotPurchaseFarmLevel2)
			_onTheFarmBoardButton.setCurrentTileIndex(0);
		_onTheFarmBoardButton.setWidth(207);
		_onTheFarmBoardButton.setHeight(85);
		attachChild(_onTheFarmBoardButton);
		
		_textBoard3 = new Text(0f, 0f, _resourcesManager.font,_resourcesManager.activity.getResources().getString(R.string.level3_title), 15, _vbom);
		_textBoard3.setScale(0.9f);
		_textBoard3.setColor(0.3f, 1f, 0.3f);
		setTextToParentsCenter(_textBoard3, _onTheFarmBoardButton);
		_onTheFarmBoardButton.attachChild(_textBoard3);
		
		// Shared size and fall time for the fruit buttons; only _acornButton2 uses its own 0.4 s
		// fall time.
		int iwidth = 45;
		int iheight = 50;
		float falltime = 0.2f;

		// The (x, y) after the point array is the resting position that restoreposition reapplies
		// on each slide-out.
		_acornButton1 = new MoveButton(new Point[] { new Point(103,465), new Point(103,460), new Point(103,465)}, 103, 177, iwidth, iheight, falltime, ResourcesManager.getInstance().acorn1_region);
		attachChild(_acornButton1);
		
		_acornButton2 = new MoveButton(new Point[] { new Point(170,465), new Point(170,455), new Point(170,465)}, 170, 139, iwidth, iheight, 0.4f, ResourcesManager.getInstance().acorn2_region);
		attachChild(_acornButton2);
		
		_acornButton3 = new MoveButton(new Point[] { new Point(15,465), new Point(15,460), new Point(15,465)}, 15, 200, iwidth, iheight, falltime, ResourcesManager.getInstance().acorn1_region);
		attachChild(_acornButton3);
		
		_acornButton4 = new MoveButton(new Point[] { new Point(110,465), new Point(110,460), new Point(110,465)}, 110, 105, iwidth, iheight, falltime, ResourcesManager.getInstance().acorn2_region);
		attachChild(_acornButton4);
		
		_acornButton5 = new MoveButton(new Point[] { new Point(35,465), new Point(35,460), new Point(35,465)}, 35, 129, iwidth, iheight, falltime, ResourcesManager.getInstance().acorn1_region);
		attachChild(_acornButton5);
		
		_acornButton6 = new MoveButton(new Point[] { new Point(210,465), new Point(210,460), new Point(210,465)}, 210, 200, iwidth, iheight, falltime, ResourcesManager.getInstance().acorn1_region);
		attachChild(_acornButton6);
		
		
		_appleButton1 = new MoveButton(new Point[] { new Point(590,465), new Point(590,460), new Point(590,465)}, 590, 240, iwidth, iheight, falltime, ResourcesManager.getInstance().applecentered_region);
		attachChild(_appleButton1);
		
		_appleButton2 = new MoveButton(new Point[] { new Point(620,465), new Point(620,460), new Point(620,465)}, 620, 170, iwidth, iheight, falltime, ResourcesManager.getInstance().appleright_region);
		attachChild(_appleButton2);
		
		_appleButton3 = new MoveButton(new Point[] { new Point(560,465), new Point(560,460), new Point(560,465)}, 560, 300, iwidth, iheight, falltime, ResourcesManager.getInstance().applerotated_region);
		attachChild(_appleButton3);
		
		_appleButton4 = new MoveButton(new Point[] { new Point(670,465), new Point(670,460), new Point(670,465)}, 670, 230, iwidth, iheight, falltime, ResourcesManager.getInstance().applerotated_region);
		attachChild(_appleButton4);
		
		_appleButton5 = new MoveButton(new Point[] { new Point(700,465), new Point(700,460), new Point(700,465)}, 695, 170, iwidth, iheight, falltime, ResourcesManager.getInstance().applerotated_region);
		attachChild(_appleButton5);
		
		_appleButton6 = new MoveButton(new Point[] { new Point(730,465), new Point(730,460), new Point(730,465)}, 735, 270, iwidth, iheight, falltime, ResourcesManager.getInstance().applerotated_region);
		attachChild(_appleButton6);
		
		_appleButton7 = new MoveButton(new Point[] { new Point(730,465), new Point(730,460), new Point(730,465)}, 745, 202, iwidth, iheight, falltime, ResourcesManager.getInstance().applecentered_region);
		attachChild(_appleButton7);
		
	}

	@Override
	protected void registerTouchAreas() {
		_mainScene.registerTouchArea(_acornButton1);
		_mainScene.registerTouchArea(_acornButton2);
		_mainScene.registerTouchArea(_acornButton3);
		_mainScene.registerTouchArea(_acornButton4);
		_mainScene.registerTouchArea(_acornButton5);
		_mainScene.registerTouchArea(_acornButton6);
		
		_mainScene.registerTouchArea(_appleButton1);
		_mainScene.registerTouchArea(_appleButton2);
		_mainScene.registerTouchArea(_appleButton3);
		_mainScene.registerTouchArea(_appleButton4);
		_mainScene.registerTouchArea(_appleButton5);
		_mainScene.registerTouchArea(_appleButton6);
		_mainScene.registerTouchArea(_appleButton7);
		
		_mainScene.registerTouchArea(_rotateButtonSun);
		_mainScene.registerTouchArea(_atLawnBoardButton);
		_mainScene.registerTouchArea(_inAfricaBoardButton);
		_mainScene.registerTouchArea(_onTheFarmBoardButton);
	}

	@Override
	protected void unregisterTouchAreas() {
		// Clears every touch area on the main scene, not only the ones this window added.
		_mainScene.clearTouchAreas();
	}

	@Override
	protected void hideEntities() {
		// Culls each direct child and stops its updates, which also freezes the owl, bee and
		// squirrel loops while the window is away.
		for(int i =0; i < this.getChildCount();i++){
			Sounds.pauseMusic(4);
			getChildByIndex(i).setCullingEnabled(true);
			getChildByIndex(i).setIgnoreUpdate(true);
		}
		this.setCullingEnabled(true);
	}

	@Override
	protected void showEntities() {
		// Mirrors hideEntities, so entity modifiers resume from where they stopped.
		for(int i =0; i < this.getChildCount();i++){
			getChildByIndex(i).setCullingEnabled(false);
			getChildByIndex(i).setIgnoreUpdate(false);
			Sounds.pauseMusic(4);
		}
		this.setCullingEnabled(false);
	}

	
	/***
	 * 
	 * @param fromX start position.
	 * @param toX finish position.
	 */
	@Override
	public void slideOutWindowsSprite(final float fromX, final float toX) {
		// Labels are reloaded from resources on every slide-out, so a language change made while
		// away shows up here.
		setTextToLocale();
		
		registerEntityModifier(new MoveXModifier(0.5f, fromX, toX) {
			
			@Override
			protected void onModifierStarted(final IEntity pItem) {
				// Touch areas are registered when the slide starts, so boards respond while the
				// window is still moving. The track switch stops tracks 1 to 4 and starts track 0.
				this.setAutoUnregisterWhenFinished(true);
				showEntities();
				registerTouchAreas();
				super.onModifierStarted(pItem);
				Sounds.pauseMusic(1);
				Sounds.pauseMusic(2);
				Sounds.pauseMusic(3);
				Sounds.pauseMusic(4);
				Sounds.playMusic(0);
			}
			
			@Override
			protected void onModifierFinished(final IEntity pItem) {
			
				// The main scene's back-button flag is set only after the 0.5 s move ends.
				_mainScene.setClickedBackButton(true);
				super.onModifierFinished(pItem);
			}
		});
		
		// Runs at once, before the modifier's first update, so the fruits are already back in
		// place when the window becomes visible.
		restoreposition();
	}	
	
	/**
	 * 
	 * @param fromX start position.
	 * @param toX finish position.
	 */
	@Override
	public void slideInWindowsSprite(float fromX, float toX) {
		
		registerEntityModifier(new MoveXModifier(0.5f, fromX , toX) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				// When the 0.5 s move ends, this hides and freezes the children, sets the main
				// scene's back-button flag and loads the preference resources.
				this.setAutoUnregisterWhenFinished(true);
				hideEntities();
				_mainScene.setClickedBackButton(true);
				ResourcesManager.getInstance().loadPreferencesResources();
				super.onModifierFinished(pItem);
			}
		});
		
	}

	@Override
	public void onPurchaseDoneAfrica() {
		
	}
	
	private void setTextToLocale(){
		// Each label gets the same sequence: new text, centre on the board, shrink to fit, then a
		// 3 degree tilt.
		_textBoard1.setText(_resourcesManager.activity.getResources().getString(R.string.level1_title));
		setTextToParentsCenter(_textBoard1, _atLawnBoardButton);
		setSizeOfTheText(_textBoard1, _atLawnBoardButton);
		
		_textBoard1.setRotation(3f);
		
		_textBoard2.setText(_resourcesManager.activity.getResources().getString(R.string.level2_title));
		setTextToParentsCenter(_textBoard2,_inAfricaBoardButton);
		setSizeOfTheText(_textBoard2, _inAfricaBoardButton);

		_textBoard2.setRotation(3f);
		
		_textBoard3.setText(_resourcesManager.activity.getResources().getString(R.string.level3_title));
		setTextToParentsCenter(_textBoard3,_onTheFarmBoardButton);
		setSizeOfTheText(_textBoard3, _onTheFarmBoardButton);
		
		_textBoard3.setRotation(3f);
	}
	
	private void setSizeOfTheText(final Text textChield, final Sprite parentSprite){

		// Starts at scale 0.65 and drops to 0.6 if the scaled width still exceeds 2/5 of the
		// parent's width. For a 207-wide board the limit is 82.8, so a label 90 wide at 0.65 ends
		// at 0.6; wider labels are not shrunk further.
		textChield.setScale(0.65f);
		if(textChield.getWidthScaled() > parentSprite.getWidth()/2.5f){
			textChield.setScale(0.65f);
		}
		if(textChield.getWidthScaled() > parentSprite.getWidth()/2.5f){
			textChield.setScale(0.65f);
		}
		if(textChield.getWidthScaled() > parentSprite.getWidth()/2.5f){
			textChield.setScale(0.6f);
		}
		if(textChield.getWidthScaled() > parentSprite.getWidth()/2.5f){
			textChield.setScale(0.6f);
		} 
		
	}
	
	private void restoreposition(){

		// Each value matches the (x, y) given to that button's constructor, so fruit that ended
		// anywhere on the last visit starts fresh.
		_acornButton1.setPosition(103, 177);
		_acornButton2.setPosition(170, 139);
		_acornButton3.setPosition(15, 200);
		_acornButton4.setPosition(110, 105);
		_acornButton5.setPosition(35, 129);
		_acornButton6.setPosition(210, 200);
		
		_appleButton1.setPosition(590, 240);
		_appleButton2.setPosition(620, 170);
		_appleButton3.setPosition(560, 300);
		_appleButton4.setPosition(670, 230);
		_appleButton5.setPosition(695, 170);
		_appleButton6.setPosition(735, 270);
		_appleButton7.setPosition(745, 202);

	}



	@Override
	public void onPurchaseDoneFarm() {
		
	}
}
