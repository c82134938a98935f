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
 * Shown while sound is on. It overlaps SoundsOffButton exactly, and each tap hides one and shows
 * the other.
 */
public class SoundsOnButton extends Sprite
{
	private MainScene _mainScene;
	private OptionsWindowSprite _preferencesWindowSprite;
	private SharedPreferences.Editor _editor;
	
	private boolean _isButtonClicked;
	
	private Text _soundsText;
	
	
	public SoundsOnButton(MainScene mainScene, OptionsWindowSprite preferencesWindowSprite, SharedPreferences.Editor editor)
	{
		super(480, 30, 300, 190, ResourcesManager.getInstance().soundsPreferences_on_region, ResourcesManager.getInstance().vbom);
		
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
			
			//If SoundsOnButton is clicked, then set String "sounds" to "OFF".
			_editor.putString("sounds", "OFF").apply();
			//Hide this button and show the SoundsOffButton which will be clicked to set String "sounds" to "ON".
			_preferencesWindowSprite.getSoundOffButton().showButton();
			hideButton();
			//Pause music and set boolean variable __isSound to FALSE.
			Sounds.pauseMusic(0);
			Sounds.isSound = false;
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
	 * Unregistering keeps the hidden button from catching taps meant for SoundsOffButton at the
	 * same place.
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

	
	public Text getSoundsOnText() 
	{
		return _soundsText;
	}

}
