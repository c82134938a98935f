package com.selbebex.window.preferences.btns;

import android.content.SharedPreferences;

import com.selbebex.R;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.Sounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.preferences.OptionsWindowSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * Shown while sound is off. It sits at the same spot and size as SoundsOnButton, and the two swap
 * places on each tap, so only one should be visible and touchable.
 */
public class SoundsOffButton extends Sprite
{
	private MainScene _mainScene;
	private OptionsWindowSprite _preferencesWindowSprite;
	private SharedPreferences.Editor _editor;
	
	private boolean _isButtonClicked;
	
	private Text _soundsText;
	
	
	public SoundsOffButton(MainScene mainScene, OptionsWindowSprite preferencesWindowSprite, SharedPreferences.Editor editor)
	{
		// Same position (480, 30) and size (300 x 190) as SoundsOnButton, so they overlap exactly.
		super(480, 30, 300, 190, ResourcesManager.getInstance().soundsPreferences_off_region, ResourcesManager.getInstance().vbom);
		
		_mainScene = mainScene;
		_preferencesWindowSprite = preferencesWindowSprite;
		_editor = editor;
		
		addText();
	}

	
	//Add on this button the __soundsText.
	private void addText()
	{
		_soundsText = new Text(0, 0, ResourcesManager.getInstance().font, ResourcesManager.getInstance().activity.getResources().getString(R.string.sounds), 25, ResourcesManager.getInstance().vbom);
		_soundsText.setColor(0.2f, 0.4f, 0.7f);
		attachChild(_soundsText);
	}
	
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if(pSceneTouchEvent.isActionDown())
		{
			_isButtonClicked = true;
		}
		else if(pSceneTouchEvent.isActionUp() && _isButtonClicked)
		{
			_isButtonClicked = false;
			
			//If SoundsOffButton is clicked, then set String "sounds" to "ON".
			_editor.putString("sounds", "ON").apply();
			//Hide this button and show the SoundsOnButton which will be clicked to set String "sounds" to "OFF".
			_preferencesWindowSprite.getSoundOnButton().showButton();
			// Hiding also unregisters the touch area, so this invisible button can no longer catch
			// taps meant for SoundsOnButton.
			hideButton();
			//Play music and set boolean variable __isSound to TRUE.
			Sounds.isSound = true;
			Sounds.playMusic(0);
		}
		
		//If touch area outside button "alert button should be up".
		if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth())
		{
			_isButtonClicked = false;
		}
		
		if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight())
		{
			_isButtonClicked = false;
		}
		return true;
	}
	

	/**
	 * Without unregistering, an invisible button would still take touches. setIgnoreUpdate stops
	 * its updates while hidden.
	 */
	public void hideButton()
	{
		_mainScene.unregisterTouchArea(this);
		this.setVisible(false);
		this.setIgnoreUpdate(true);
	}
	
	
	public void showButton()
	{
		_mainScene.registerTouchArea(this);
		this.setVisible(true);
		this.setIgnoreUpdate(false);
	}

	
	public Text getSoundsOffText() 
	{
		return _soundsText;
	}

}
