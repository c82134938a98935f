/*
 * Builds the full-screen main menu: a background, play and preferences buttons, six RotateButton
 * decorations, three butterflies that fly along point paths, and looping gear and cloud
 * animations. Music and touch handling start one second after construction. Touch areas are
 * registered on the owning MainScene then, and again each time the window slides out. Sliding in
 * hides and freezes every child once the move ends and sets the scene's back-button flag. Sliding
 * out shows them again as the move begins.
 */
package com.selbebex.window.menu;

import android.graphics.Point;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.BaseWindowSprite;
import com.selbebex.window.menu.btns.MoveButton;
import com.selbebex.window.menu.btns.PerferencesButton;
import com.selbebex.window.menu.btns.PlayButton;
import com.selbebex.window.menu.btns.RotateButton;
import com.selbebex.window.preferences.Scroller;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MainMenuWindowSprite extends BaseWindowSprite {

	private PlayButton _playButton;
	private PerferencesButton _perferencesButton;
	private MainScene _mainScene;

	private MoveButton _moveButton1;
	private MoveButton _moveButton2;
	private MoveButton _moveButton3;

	private RotateButton _rotateButton1;
	private RotateButton _rotateButton2;
	private RotateButton _rotateButton3;
	private RotateButton _rotateButton4;
	private RotateButton _rotateButton5;
	private RotateButton _rotateButtonSun;

	public MainMenuWindowSprite(MainScene mainScene,
			ResourcesManager resourcesManager,
			VertexBufferObjectManager vbom) {
		// The window covers the whole camera from the origin, so its children are placed in screen
		// coordinates.
		super(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, resourcesManager.mainMenuBackground_region, vbom);
		_mainScene = mainScene;
		Scroller.changeLocalization("");
		onCreateButtons();
		onCreateGearParts();

		// The delay keeps the buttons inert for the first second. The callback removes its own
		// handler so it is no longer attached to the window after it fires.
		registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				unregisterUpdateHandler(timerHandler);
				Sounds.playMusic(0);
				registerTouchAreas();
			}
		}));
	}

	/**
	 * Children are drawn in attach order, so the butterflies cover the flowers and sun. The gears
	 * and clouds attached later in onCreateGearParts draw above all of these.
	 */
	private void onCreateButtons() {
		_playButton = new PlayButton(_mainScene, this);
		attachChild(_playButton);

		_perferencesButton = new PerferencesButton(_mainScene, this);
		attachChild(_perferencesButton);

		_rotateButton1 = new RotateButton(60, 60, 35, 374, 1, 720, ResourcesManager.getInstance().flower1_region);
		attachChild(_rotateButton1);

		_rotateButton2 = new RotateButton(88, 60, 90, 247, 1, 720, ResourcesManager.getInstance().flower2_region);
		attachChild(_rotateButton2);

		_rotateButton3 = new RotateButton(88, 60, 290, 383, 1, 720, ResourcesManager.getInstance().flower3_region);
		attachChild(_rotateButton3);

		_rotateButton4 = new RotateButton(60, 60, 527, 397, 1, 720, ResourcesManager.getInstance().flower4_region);
		attachChild(_rotateButton4);

		_rotateButton5 = new RotateButton(88, 60, 590, 255, 1, 720, ResourcesManager.getInstance().flower5_region);
		attachChild(_rotateButton5);

		_rotateButtonSun = new RotateButton(184, 200, 480, -50, 1.5f, 360, ResourcesManager.getInstance().sun_region);
		attachChild(_rotateButtonSun);

		// Shared butterfly size and per-leg time. MoveButton gives each point its own 5-second
		// leg, so butterfly 1's ten points take 50 seconds per tap.
		int bwidth=79;
		float bheight=78f;
		float sec=5.0f;
		// The last point equals the start (107, 217), so the butterfly ends where it began. After
		// reaching (850, 200), x is above 819, so the final leg starts from x = -50.
		_moveButton1 = new MoveButton(new Point[] { new Point(200, 100), new Point(250, 150), new Point(300, 150),new Point(400, 150), new Point(500, 150), new Point(600, 120), new Point(700, 200),new Point(750, 200), new Point(850, 200),new Point(107, 217)}, 107f,217f,bwidth, bheight, sec,ResourcesManager.getInstance().butterfly1_region);
		attachChild(_moveButton1);

		// After (860, 350) the wrap rule restarts the next leg at x = -50 towards (100, 370). The
		// path ends at its start, (311, 349).
		_moveButton2 = new MoveButton(new Point[] { new Point(400, 323), new Point(500, 360), new Point(540, 340),new Point(600, 300), new Point(650, 280), new Point(700, 250), new Point(750, 250),new Point(860, 350), new Point(100, 370),new Point(150,360),new Point(211,349),new Point(311,349)}, 311f, 349f,bwidth, bheight, sec,ResourcesManager.getInstance().butterfly2_region);
		attachChild(_moveButton2);

		// After (-76, 211) x is below -20, so the next leg starts from 800 and moves to (600,
		// 211). The path ends at its start, (582, 219).
		_moveButton3 = new MoveButton(new Point[] { new Point(450, 300), new Point(300, 300), new Point(200, 211),new Point(100, 211), new Point(-76, 211), new Point(600,211), new Point(582, 219)}, 582f,219f, bwidth, bheight,sec, ResourcesManager.getInstance().butterfly3_region);
		attachChild(_moveButton3);
	}

	/**
	 * The loops have no count, so they repeat forever. The big gear turns +360 degrees every 20 s
	 * and the small one turns -360 every 25 s, so they spin in opposite directions.
	 */
	private void onCreateGearParts() {
		Sprite gearbig = new Sprite(706, 393, 70, 70,_resourcesManager.gearbig_region, _vbom);
		attachChild(gearbig);
		RotationModifier rotate=new RotationModifier(20, 0, 360);
		gearbig.registerEntityModifier(new LoopEntityModifier(rotate));

		Sprite gearsmall = new Sprite(682, 357, 45, 45,_resourcesManager.gearsmall_region, _vbom);
		attachChild(gearsmall);
		RotationModifier rotate2=new RotationModifier(25, 0, -360);

		gearsmall.registerEntityModifier(new LoopEntityModifier(rotate2));
		
		Sprite clouds1 = new Sprite(0, 2, 800, 86,_resourcesManager.clouds1_region, _vbom);
		attachChild(clouds1);
		// Both strips travel 2400 px in 150 s (16 px/s). clouds2 starts 800 px further left, so it
		// trails clouds1 by one strip width at every moment.
		MoveXModifier movex=new MoveXModifier(150, -800, 1600);
		clouds1.registerEntityModifier(new LoopEntityModifier(movex));
		
		Sprite clouds2 = new Sprite(0, 2, 800, 86,_resourcesManager.clouds2_region, _vbom);
		attachChild(clouds2);
		MoveXModifier movex2=new MoveXModifier(150, -1600, 800);
		clouds2.registerEntityModifier(new LoopEntityModifier(movex2));

	}

	/**
	 * Called from the startup timer and from slideOutWindowsSprite. The gears and clouds are never
	 * registered, so they receive no touches.
	 */
	@Override
	protected void registerTouchAreas() {
		_mainScene.registerTouchArea(_perferencesButton);
		_mainScene.registerTouchArea(_playButton);

		_mainScene.registerTouchArea(_rotateButton1);
		_mainScene.registerTouchArea(_rotateButton2);
		_mainScene.registerTouchArea(_rotateButton3);
		_mainScene.registerTouchArea(_rotateButton4);
		_mainScene.registerTouchArea(_rotateButton5);
		_mainScene.registerTouchArea(_rotateButtonSun);

		_mainScene.registerTouchArea(_moveButton1);
		_mainScene.registerTouchArea(_moveButton2);
		_mainScene.registerTouchArea(_moveButton3);
	}
	
	/**
	 * Clears every touch area of the scene, not only the ones this window registered.
	 */
	@Override
	public void unregisterTouchAreas() {
		_mainScene.clearTouchAreas();
	}

	/**
	 * Left empty because this window has no text to center.
	 */
	@Override
	protected void setTextToParentsCenter(Text text, Sprite parentSprite) {
	}

	/**
	 * Culling lets each child be skipped while outside the camera view, and ignoring updates
	 * freezes their modifiers, such as the butterfly paths and the gear spins. The window itself
	 * is culled as well.
	 */
	@Override
	protected void hideEntities() {
		Sounds.pauseMusic(4);
		for (int i = 0; i < this.getChildCount(); i++) {
			getChildByIndex(i).setCullingEnabled(true);
			getChildByIndex(i).setIgnoreUpdate(true);
		}
		setCullingEnabled(true);
	}

	/**
	 * Reverses hideEntities so the children draw again when on camera and their animations resume.
	 */
	@Override
	protected void showEntities() {
		Sounds.pauseMusic(4);
		for (int i = 0; i < this.getChildCount(); i++) {
			getChildByIndex(i).setCullingEnabled(false);
			getChildByIndex(i).setIgnoreUpdate(false);
		}
		setCullingEnabled(false);
	}

	/**
	 * The play label is refreshed to the current locale before the window moves. Children are
	 * shown and touch areas registered as soon as the 0.5 s move starts, so the buttons respond
	 * while the window is still sliding.
	 */
	@Override
	public void slideOutWindowsSprite(float fromX, float toX) {
		Sounds.pauseMusic(4);

		_playButton.setTextToLocale();

		this.registerEntityModifier(new MoveXModifier(0.5f, fromX, toX) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				this.setAutoUnregisterWhenFinished(true);
				showEntities();
				registerTouchAreas();
				super.onModifierStarted(pItem);
			}
		});
	}

	/**
	 * Children are hidden and the back-button flag is set only after the 0.5 s move finishes, so
	 * the window stays visible for the whole slide.
	 */
	@Override
	public void slideInWindowsSprite(float fromX, float toX) {
		Sounds.pauseMusic(4);

		this.registerEntityModifier(new MoveXModifier(0.5f, fromX, toX) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				this.setAutoUnregisterWhenFinished(true);
				hideEntities();
				_mainScene.setClickedBackButton(true);
				super.onModifierFinished(pItem);
			}
		});
	}
}
