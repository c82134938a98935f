/*
 * Shows a reset button on the options window that, after a confirmed press and release, wipes the
 * "settings" preferences and returns the three final game screens to their uncolored state. A
 * touch must go down and then up inside the button bounds to open a yes/no dialog, and only the
 * yes choice runs the reset. The dialog is built on the touch path but shown through the
 * activity's UI thread. After clearing, the reset writes placeholder animal-type entries back and
 * then updates the Africa, Farm and Lawn final screens through their static methods.
 */
package com.selbebex.window.preferences.btns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.selbebex.R;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.window.gameafrica.finalw.FinalGameScreenSpriteAfrica;
import com.selbebex.window.gamefarm.finalw.FinalGameScreenSpriteFarm;
import com.selbebex.window.gamelawn.finalw.FinalGameScreenSpriteLawn;
import com.selbebex.window.preferences.OptionsWindowSprite;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class ResetPreferencesButton extends ButtonSprite
{
	private ResourcesManager _resourcesManager;
	
	/**
	 * Set on touch down and cleared on release or when the finger leaves the bounds, so only a
	 * press that starts and ends on the button opens the dialog.
	 */
	private boolean _isButtonClicked;
	
	private Text _resetPreferencesText;
	
	
	public ResetPreferencesButton(OptionsWindowSprite optionsWindowSprite)
	{
		super(355, 200, ResourcesManager.getInstance().resetPreferences_region, ResourcesManager.getInstance().vbom);
		
		// These sizes fix the bounds checked in onAreaTouched: local x must stay within 0..300 and
		// y within 0..190.
		setWidth(300);
		setHeight(190);
		
		_resourcesManager = ResourcesManager.getInstance();
		
		addText();
	}

	
	//Add on this button the __resetPreferencesText.
	private void addText()
	{
		_resetPreferencesText = new Text(0, 0, _resourcesManager.font, _resourcesManager.activity.getResources().getString(R.string.reset_game), 25, _resourcesManager.vbom);
		_resetPreferencesText.setColor(0.6f, 0.2f, 0.2f);
		attachChild(_resetPreferencesText);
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
			
			//Define and show an AlertDialog box.
			showAlertDialog();
		}
		
		//If touch area outside --> alert button should be "up".
		if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth())
		{
			_isButtonClicked = false;
		}
		
		if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight())
		{
			_isButtonClicked = false;
		}
		// Reports every touch as handled, whether or not it changed the pressed state.
		return true;
	}

	
	//Create __alertDialog and show it.
	public void showAlertDialog()
	{	
    	final AlertDialog.Builder alertDialog = new AlertDialog.Builder(_resourcesManager.activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        alertDialog.setMessage(R.string.reset_game_question_message);
        
        alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) 
            {
				clearPreferencesAndAllCurrentData();
            }
        });
        
        alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) 
            {
               ;
            }
        });
        
        // Android dialogs must be shown on the UI thread, while AndEngine delivers touches on its
        // own update thread, so show() is posted to the activity.
        _resourcesManager.activity.runOnUiThread(new Runnable()
        {
        		@Override
        		public void run() 
        		{
                	alertDialog.show();
        		}
        });
	}

	
	//Delete all data.
	private void clearPreferencesAndAllCurrentData()
	{
		SharedPreferences.Editor editor = _resourcesManager.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
		
			// Removes every entry stored under "settings" before the three animal-type keys are
			// written back with the same blank placeholder value.
			editor.clear();
			editor.apply();
			editor.putString("animalTypeOnTheFarm","       ");
			editor.apply();
			editor.putString("animalTypeInAfrica","       ");
			editor.apply();
			editor.putString("animalTypeAtLawn","       ");
			editor.apply();
			// Resets the static state of the final screens: Africa and Farm refresh their animals,
			// and all three are marked uncolored with their colored sprite made fully transparent.
			FinalGameScreenSpriteAfrica.refreshFinalAfricaAnimals();
			FinalGameScreenSpriteFarm.refreshFinalFarmAnimals();
			FinalGameScreenSpriteLawn.setColored(false);
			FinalGameScreenSpriteAfrica.setColored(false);
			FinalGameScreenSpriteFarm.setColored(false);
			FinalGameScreenSpriteLawn.getColoredSprite().setAlpha(0);
			FinalGameScreenSpriteAfrica.getColoredSprite().setAlpha(0);
			FinalGameScreenSpriteFarm.getColoredSprite().setAlpha(0);
	}
	
	
	public Text getResetPreferencesText()
	{
		return _resetPreferencesText;
	}
}
