/*
 * A full-screen preferences window that starts one camera width to the right and slides in and out
 * horizontally. It holds a language Scroller, a reset button and a pair of sound on/off buttons.
 * The sound setting is the string "ON" or "OFF" under APP_SOUNDS_ENABLED in a private preferences
 * file, and one shared editor is handed to the children, so they stage their changes together.
 * Sliding out shows the children and registers touches; sliding in hides them and then flags the
 * back button on the main scene.
 */
package com.selbebex.window.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.selbebex.GameActivity;
import com.selbebex.R;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.BaseWindowSprite;
import com.selbebex.window.preferences.btns.ResetPreferencesButton;
import com.selbebex.window.preferences.btns.SoundsOffButton;
import com.selbebex.window.preferences.btns.SoundsOnButton;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class OptionsWindowSprite extends BaseWindowSprite{

    private Scroller _scroller;
    private ResetPreferencesButton _resetPreferencesButton;
    private SoundsOnButton _soundsOnButton;
    private SoundsOffButton _soundsOffButton;

    private MainScene _mainScene;

    public static final String APP_SECOND_PREFERENCES = "sounds preferences";
    public static final String APP_SOUNDS_ENABLED = "sounds";
    public static final String APP_LANGUAGE = "language";

    private SharedPreferences _sharedPreferences;
    private SharedPreferences.Editor _editor;

    public OptionsWindowSprite(MainScene mainScene, ResourcesManager resourcesManager, VertexBufferObjectManager vbom) {
        // An x of CAMERA_WIDTH keeps the window just off the right edge until a slide moves it
        // into view.
        super(GameActivity.CAMERA_WIDTH, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, resourcesManager.preferencesBackground_region, vbom);

        _mainScene = mainScene;

        _sharedPreferences = _resourcesManager.activity.getSharedPreferences(APP_SECOND_PREFERENCES, Context.MODE_PRIVATE);
        _editor = _sharedPreferences.edit();

        // The default "ON" is only staged in the editor and is not committed here;
        // checkSoundsButtonForAviable treats an empty value as ON anyway.
        if(_sharedPreferences.getString(APP_SOUNDS_ENABLED, "").isEmpty()){
            _editor.putString(APP_SOUNDS_ENABLED,"ON");
        }

        // Children must exist before hideEntities culls them and before the sound check shows one
        // of the sound buttons.
        onCreateSprites();

        hideEntities();

        checkSoundsButtonForAviable();


    }

    private void onCreateSprites() {
        // Every child gets the same editor instance, so its pending edits include this
        // constructor's default.
        _scroller = new Scroller(this, _mainScene, _editor);
        this.attachChild(_scroller);

        _resetPreferencesButton = new ResetPreferencesButton(this);
        this.attachChild(_resetPreferencesButton);

        _soundsOnButton = new SoundsOnButton(_mainScene, this, _editor);
        this.attachChild(_soundsOnButton);
        _soundsOffButton = new SoundsOffButton(_mainScene, this, _editor);
        this.attachChild(_soundsOffButton);
    }

    @Override
    protected void registerTouchAreas(){
        _mainScene.registerTouchArea(_scroller);
        _mainScene.registerTouchArea(_resetPreferencesButton);

        // The sound buttons are not registered here; the check below shows the button that matches
        // the stored value.
        checkSoundsButtonForAviable();
    }

    @Override
    protected void unregisterTouchAreas(){
        // Clears every touch area on the main scene, not only the ones this window added.
        _mainScene.clearTouchAreas();
    }

    @Override
    protected void hideEntities(){
        // Only direct children are culled and frozen; anything they contain follows through its
        // parent.
        for(int i = 0; i < this.getChildCount(); i++){
            this.getChildByIndex(i).setCullingEnabled(true);
            this.getChildByIndex(i).setIgnoreUpdate(true);
        }

        this.setCullingEnabled(true);
    }

    @Override
    protected void showEntities(){
        for(int i = 0; i < this.getChildCount(); i++){
            this.getChildByIndex(i).setCullingEnabled(false);
            this.getChildByIndex(i).setIgnoreUpdate(false);
        }

        // The scroller's language regions become touchable only while the window is shown.
        _scroller.registerLanguageSpritesRegion();

        this.setCullingEnabled(false);
    }

    @Override
    protected void setTextToParentsCenter(Text text, Sprite parentSprite){
        // Centres the text's middle on the parent, shifted 70 to the right.
        text.setPosition(
                (parentSprite.getWidth() / 2) - text.getScaleCenterX() + 70,
                (parentSprite.getHeight() / 2) - text.getScaleCenterY()
        );
    }

    @Override
    public void slideOutWindowsSprite(final float fromX, final float toX) {
        // Labels are refreshed before the slide starts, so a language picked since the last
        // opening is already shown.
        setTextToLocale();

        this.registerEntityModifier(new MoveXModifier(0.5f, fromX, toX) {
            @Override
            protected void onModifierStarted(IEntity pItem) {
                this.setAutoUnregisterWhenFinished(true);

                showEntities();

                // Both sound buttons are hidden first; registerTouchAreas then runs the sound
                // check, which shows only the one that matches the preference.
                _soundsOffButton.hideButton();
                _soundsOnButton.hideButton();

                registerTouchAreas();
                super.onModifierStarted(pItem);
            }
        });
    }

    @Override
    public void slideInWindowsSprite(final float fromX, final float toX) {

        this.registerEntityModifier(new MoveXModifier(0.5f, fromX, toX) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                // Hiding waits until the slide-in has finished, so the window stays visible while
                // it moves off screen.
                this.setAutoUnregisterWhenFinished(true);

                hideEntities();

                _mainScene.setClickedBackButton(true);

                super.onModifierFinished(pItem);
            }
        });
    }

    private void checkSoundsButtonForAviable() {

        // An empty or "ON" value turns sound on and "OFF" turns it off; any other stored string
        // changes neither the buttons nor Sounds.isSound.
        if (_sharedPreferences.getString(APP_SOUNDS_ENABLED,"").equals("ON") || _sharedPreferences.getString(APP_SOUNDS_ENABLED,"").isEmpty() == true) {
            _soundsOnButton.showButton();
            _soundsOffButton.hideButton();

            Sounds.isSound = true;

        } else if (_sharedPreferences.getString(APP_SOUNDS_ENABLED,"").equals("OFF")) {
            _soundsOffButton.showButton();
            _soundsOnButton.hideButton();

            // Switching off also pauses track 0.
            Sounds.pauseMusic(0);

            Sounds.isSound = false;
        }



    }

    public SoundsOnButton getSoundOnButton(){
        return _soundsOnButton;
    }

    public SoundsOffButton getSoundOffButton(){
        return _soundsOffButton;
    }

    public void setTextToLocale (){
        // Reset_game text
        _resetPreferencesButton.getResetPreferencesText()
                .setText(ResourcesManager.getInstance().activity.getResources().getString(R.string.reset_game));
        _resetPreferencesButton.getResetPreferencesText().setPosition(
                (_resetPreferencesButton.getWidth() / 1.4f) - _resetPreferencesButton.getResetPreferencesText().getScaleCenterX() - 7,
                (_resetPreferencesButton.getHeight() / 2) - _resetPreferencesButton.getResetPreferencesText().getScaleCenterY() + 30
                );
        // The reset label is sized after its position has been set from its current scale centre.
        setSizeOfTheText(_resetPreferencesButton.getResetPreferencesText(), _resetPreferencesButton);

        // Sounds text
        _soundsOffButton.getSoundsOffText()
                .setText(ResourcesManager.getInstance().activity.getResources().getString(R.string.sounds));
        _soundsOffButton.getSoundsOffText().setPosition(
                (_soundsOffButton.getWidth() / 5.3f) - _soundsOffButton.getSoundsOffText().getScaleCenterX() + 13,
                (_soundsOffButton.getHeight() / 2.7f) - _soundsOffButton.getSoundsOffText().getScaleCenterY() + 65
        );

        _soundsOnButton.getSoundsOnText()
                .setText(ResourcesManager.getInstance().activity.getResources().getString(R.string.sounds));
        _soundsOnButton.getSoundsOnText().setPosition(
                (_soundsOnButton.getWidth() / 5.3f) - _soundsOnButton.getSoundsOnText().getScaleCenterX() + 13,
                (_soundsOnButton.getHeight() / 2.7f) - _soundsOnButton.getSoundsOnText().getScaleCenterY() + 65

        );

        // Both sound labels share the same string, offsets, scaling and -38 degree tilt; only the
        // off label gets the blue colour.
        setSizeOfTheText(_soundsOffButton.getSoundsOffText(), _soundsOffButton);
        setSizeOfTheText(_soundsOnButton.getSoundsOnText(), _soundsOnButton);

        _soundsOffButton.getSoundsOffText().setRotation(-38f);
        _soundsOnButton.getSoundsOnText().setRotation(-38f);
        _soundsOffButton.getSoundsOffText().setColor(0.2f, 0.4f, 0.7f);

    }

    // Shrinks the text step by step until it fits into the button
    private void setSizeOfTheText(Text textChield, Sprite parentSprite) {
        // The limit is 2.5 times narrower than the parent: with a 250-wide parent the limit is
        // 100, and a text 250 wide unscaled measures 120 at 0.48, then 110 at 0.44, then 100 at
        // 0.4, which stops the shrinking. Scale 0.29 is applied without a further check, so a very
        // long text can still be wider than the limit.
        textChield.setScale(0.48f);

        if (textChield.getWidthScaled() > (parentSprite.getWidth() / 2.5f)) {
            textChield.setScale(0.44f);
        }

        if (textChield.getWidthScaled() > (parentSprite.getWidth() / 2.5f)) {
            textChield.setScale(0.4f);
        }

        if (textChield.getWidthScaled() > (parentSprite.getWidth() / 2.5f)) {
            textChield.setScale(0.35f);
        }

        if (textChield.getWidthScaled() > (parentSprite.getWidth() / 2.5f)) {
            textChield.setScale(0.29f);
        }

    }

}
