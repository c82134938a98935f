/*
 * Shows a vertical, touch-scrolled list of 22 language flags and their names inside a transparent
 * 175x300 rectangle, and applies the chosen language as the app locale. A drag on the rectangle
 * shifts every flag by 10 units per move event and moves a scroll-line sprite that fades out on
 * release. Each flag hides itself whenever its y falls outside the rectangle. A press on a visible
 * flag or its label shows the selector highlight; the matching release moves a bold copy of the
 * label onto that flag, calls changeLocalization, stores the resulting code under "language"
 * through the editor and asks the options window to refresh its texts. Presses, releases and drags
 * all share the _isButtonClicked flag.
 */
package com.selbebex.window.preferences;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.util.Log;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.language.LanguagesData;
import com.selbebex.scene.main.MainScene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class Scroller extends Rectangle
{	
	/**
	 * Index i holds flag i and, as first child, the name of language i, so a position in this list
	 * is also a position in the languages list.
	 */
	private ArrayList<Sprite> _languageArrayList;
	/**
	 * Set only on ACTION_DOWN, so each move compares against the press point, and every move event
	 * scrolls a fixed 10 units however far the finger went.
	 */
	private float startTouchCoordinates;
	private Sprite scrollLineSprite;
	private MainScene _mainScene;
	/**
	 * Set by a press on the scroller, a flag or a label, and cleared on release or when a touch
	 * leaves the bounds; a release only acts while it is set.
	 */
	private boolean _isButtonClicked;
	private Sprite selector;
	private Text selectedBoldText;
	/**
	 * Static because changeLocalization is static; the release handlers read it right after
	 * calling that method.
	 */
	private static String languageToLoad;
	private OptionsWindowSprite _OptionsWindowSprite;
	private Editor _editor;
	
	public Scroller(final OptionsWindowSprite preferencesWindowSprite, final MainScene mainScene, Editor editor)
	{
		super(10, 100, 175, 300, ResourcesManager.getInstance().vbom);
		_OptionsWindowSprite = preferencesWindowSprite;
		_mainScene = mainScene;
		_editor = editor;
		setColor(Color.TRANSPARENT);
		
		// The selector is attached before the flags, so the flags and labels draw over the
		// highlight.
		onCreateSelector();
		onCreateScrollLine();
		onCreateLanguagesSprites();
	}
	
	private void onCreateSelector()
	{
		selector = new Sprite(-10, -4, 160, 33, ResourcesManager.getInstance().settings_list_selector_region, ResourcesManager.getInstance().vbom);
		selector.setAlpha(0);
		attachChild(selector);
		
		// Only one bold Text exists, starting empty with room for 15 characters; showBoldLabel
		// moves it to whichever flag was chosen last.
		selectedBoldText = new Text(0, 0, ResourcesManager.getInstance().boldFont, "", 15, ResourcesManager.getInstance().vbom)
		{
			// Copies only the alpha values 0 and 1, the two values the flag's own update sets.
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				//follow the visibility of the language sprite it is attached to
				if(getParent().getAlpha() == 0)
				{
					setAlpha(0);
				}
				else
				if(getParent().getAlpha() == 1)
				{
					setAlpha(1);
				}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		selectedBoldText.setColor(Color.BLACK);
		selectedBoldText.setScale(0.34f);
	}
	
	private void onCreateScrollLine()
	{
		// x equal to the width puts the line just right of the list; y starts at 0 and moves 4.35
		// per scroll step.
		scrollLineSprite = new Sprite(this.getWidth(), this.getHeight()*0, ResourcesManager.getInstance().scroll_line_region, ResourcesManager.getInstance().vbom);	
		attachChild(scrollLineSprite);
	}
	
	private void showAllPlainLabels(Text text)
	{
		for(Iterator<Sprite> it = _languageArrayList.iterator(); it.hasNext();)
		{
			Sprite eachlanguage = it.next();
			// Undoes the hiding done by showBoldLabel on the flag chosen before, so after the next
			// release only the newly chosen label is hidden.
			if(!eachlanguage.getFirstChild().isVisible())
			{
				eachlanguage.getFirstChild().setVisible(true);
			}
		}
	}
	
	private void showBoldLabel(Sprite selectedLanguageSprite, Text text)
	{
		// A label with alpha 0 is scrolled out of view, so nothing changes for it.
		if(text.getAlpha() > 0)
		{
			// Detaching first lets the single bold Text move from the previously chosen flag to
			// this one.
			if(selectedBoldText.hasParent())
			{
				selectedBoldText.detachSelf();
			}
			
			if(!selectedBoldText.hasParent())
			{
				selectedLanguageSprite.attachChild(selectedBoldText);
			}
			
			selectedBoldText.setText(text.getText());
			_OptionsWindowSprite.setTextToParentsCenter(selectedBoldText, selectedLanguageSprite);
			// The plain label is hidden, not removed, because getFlagIndex and showAllPlainLabels
			// still read it.
			text.setVisible(false);
		}
	}
	
	private void showSelector(Sprite selectedLanguageSprite, Text text)
	{
		showAllPlainLabels(text);
		// The selector is 33 high and a flag 25, so y-4 leaves 4 units above and 4 below the flag.
		selector.setPosition(selector.getX(), selectedLanguageSprite.getY()-4);
		selector.setAlpha(1);
	}
	
	private void onCreateLanguagesSprites()
	{
		_languageArrayList = new ArrayList<Sprite>();
		// Reads indices 0 to 21 of both the flag regions and the languages list, so each must hold
		// at least 22 entries.
		for (int i = 0; i < 22; i++)
		{
			_languageArrayList.add(i, new Sprite(0, 40*i, 37, 25, ResourcesManager.getInstance()._FlagsArrayList.get(i), 
					ResourcesManager.getInstance().vbom)
					{	
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX, float pTouchAreaLocalY) 
						{
							if(pSceneTouchEvent.isActionDown())
							{
								// Alpha 0 means the flag is outside the rectangle, so presses on
								// hidden flags are ignored.
								if(this.getAlpha() > 0)
								{
									_isButtonClicked = true;
									showSelector(this, (Text)this.getFirstChild());
								}
								
								Log.d("LANG", "clicked");
							}
							else
							if(pSceneTouchEvent.isActionUp() && _isButtonClicked)
							{
								if(this.getAlpha() > 0)
								{
									_isButtonClicked = false;
									showBoldLabel(this, (Text)this.getFirstChild());
									selector.setAlpha(0);
									// changeLocalization must run first, since it sets
									// languageToLoad, which the next line stores.
									changeLocalization(ResourcesManager.getInstance()._languagesData.getLanguagesList().get(getFlagIndex(_languageArrayList, (Text)this.getFirstChild())).getFlagName());
									_editor.putString("language", Scroller.languageToLoad).apply();
									_OptionsWindowSprite.setTextToLocale();
								}
							}
					
							// A touch reported outside the sprite clears the pending press and
							// hides the selector, so a later release does not pick this language.
							if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth() && this.getAlpha() > 0)
							{
								_isButtonClicked = false;
								selector.setAlpha(0);
							}
							if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight() && this.getAlpha() > 0)
							{
								_isButtonClicked = false;
								selector.setAlpha(0);
							}
							return true;
						}
						
						// A flag counts as inside while 0 <= y < 300; outside that, it and its
						// label get alpha 0 and culling, which also disables their touch handlers.
						@Override
						protected void onManagedUpdate(float pSecondsElapsed) 
						{
							//check if in/out of scroller
							if(this.getY() < 0f || this.getY() >= Scroller.this.getHeight())
							{
								this.setAlpha(0);
								this.getFirstChild().setAlpha(0);
								
								this.setCullingEnabled(true);
								this.getFirstChild().setCullingEnabled(true);
							}
							else
							{
								this.setAlpha(1);
								this.getFirstChild().setAlpha(1);
								
								this.setCullingEnabled(false);
								this.getFirstChild().setCullingEnabled(false);
							}
							super.onManagedUpdate(pSecondsElapsed);
						}
					});
			attachChild(_languageArrayList.get(i));
			// The name Text must be the first child, because every getFirstChild cast relies on
			// it; the bold Text is attached later and stays behind it.
			_languageArrayList.get(i).attachChild(new Text(47, 12.5f, ResourcesManager.getInstance().normalFont, ResourcesManager.getInstance()._languagesData.getLanguagesList().get(i).getLanguageName(), 15, 
					ResourcesManager.getInstance().vbom)
					{	
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX, float pTouchAreaLocalY) 
						{
							if(pSceneTouchEvent.isActionDown())
							{
								if(this.getAlpha() > 0)
								{
									_isButtonClicked = true;	
									showSelector((Sprite)this.getParent(), this);
								}
								
								Log.d("LANG", "clicked");
							}
							else
							if(pSceneTouchEvent.isActionUp() && _isButtonClicked)
							{
								if(this.getAlpha() > 0)
								{
									_isButtonClicked = false;
									showBoldLabel((Sprite)this.getParent(), this);
									selector.setAlpha(0);
									changeLocalization(ResourcesManager.getInstance()._languagesData.getLanguagesList().get(getFlagIndex(_languageArrayList, this)).getFlagName());
									_editor.putString("language", Scroller.languageToLoad).apply();
									_OptionsWindowSprite.setTextToLocale();
								}
							}
					
							if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth() && this.getAlpha() > 0)
							{
								_isButtonClicked = false;
								selector.setAlpha(0);
							}
							if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight() && this.getAlpha() > 0)
							{
								_isButtonClicked = false;
								selector.setAlpha(0);
							}
							return true;
						}
					});
			_languageArrayList.get(i).getFirstChild().setColor(Color.BLACK);
			_languageArrayList.get(i).getFirstChild().setScale(0.34f);
			_OptionsWindowSprite.setTextToParentsCenter((Text)_languageArrayList.get(i).getFirstChild(), _languageArrayList.get(i));
			// Both the flag and its label are registered, so a tap on either one selects the
			// language.
			_mainScene.registerTouchArea(_languageArrayList.get(i));
			_mainScene.registerTouchArea((Text)_languageArrayList.get(i).getFirstChild());
		}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown())
		{
			_isButtonClicked = true;
			startTouchCoordinates = pTouchAreaLocalY;
		}
		else
		if(pSceneTouchEvent.isActionMove())
		{
			scrollLineSprite.setAlpha(1);
			
			//check if can scroll up
			if(startTouchCoordinates-pTouchAreaLocalY > 0)
			{
				// With flags 25 high, the last one starts at y 840 with its bottom at 865; each
				// step lowers both by 10, so scrolling stops after 57 steps, when y is 270 and the
				// bottom is 295, below 300.
				if(_languageArrayList.get(21).getY()+_languageArrayList.get(21).getHeight() > getHeight())//only scroll while the last language still reaches below the bottom edge
				{
					//move up
					Iterator<Sprite> it = _languageArrayList.iterator();
					while(it.hasNext())
					{
						Sprite eachSpriteLanguage = it.next();	
						eachSpriteLanguage.setY(eachSpriteLanguage.getY()-10);
					}
					// The line moves opposite to the flags; after the full 57 steps it sits about
					// 247.95 down.
					scrollLineSprite.setY(scrollLineSprite.getY()+4.35f);
				}
			}
			else
			//check if can scroll down
			if(startTouchCoordinates-pTouchAreaLocalY < 0 && _languageArrayList.get(0).getY() < 0)
			{
				//move down
				Iterator<Sprite> it = _languageArrayList.iterator();
				while(it.hasNext())
				{
					Sprite eachSpriteLanguage = it.next();	
					eachSpriteLanguage.setY(eachSpriteLanguage.getY()+10);
				}
				// Downward scrolling stops once the first flag is back at y 0, since it starts
				// there and moves in steps of 10.
				scrollLineSprite.setY(scrollLineSprite.getY()-4.35f);
			}
		}
		else
		if(pSceneTouchEvent.isActionUp() && _isButtonClicked)
		{
			_isButtonClicked = false;
			fadeOutScrollLineSprite();
		}
		
		// Leaving the rectangle ends the drag like a release, so the scroll line fades out.
		if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth())
		{
			_isButtonClicked = false;
			fadeOutScrollLineSprite();
		}
		if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight())
		{
			_isButtonClicked = false;
			fadeOutScrollLineSprite();
		}
		return true;
	}
	
	private void fadeOutScrollLineSprite()
	{
		//fade out scrollline
		scrollLineSprite.clearEntityModifiers();
		// Clearing first stops an earlier fade that is still running from competing with this one,
		// which goes from alpha 1 to 0 over 0.5 seconds.
		scrollLineSprite.registerEntityModifier(new AlphaModifier(0.5f, 1f, 0f)
		{
			@Override
			protected void onModifierFinished(IEntity pItem) {
				setAutoUnregisterWhenFinished(true);
				super.onModifierFinished(pItem);
			}
		});
	}
	
	/**
	 * Registers each flag and its label as touch areas on the main scene, the same pair the
	 * constructor registers.
	 */
	protected void registerLanguageSpritesRegion()
	{
		Iterator<Sprite> it = _languageArrayList.iterator();
		while(it.hasNext())
		{
			Sprite eachSprite = it.next();
			_mainScene.registerTouchArea(eachSprite);
			_mainScene.registerTouchArea((Text)eachSprite.getFirstChild());
		}
	}
	
	//set the app locale; an empty string loads the stored language
	public static void changeLocalization(String langStr)
	{
		if("".equals(langStr))
		{
			//load stored language, if don't have stored language, then default load english
			langStr = ResourcesManager.getInstance().activity.getSharedPreferences(
				"sounds preferences", Context.MODE_PRIVATE).getString("language", "");
			
			Log.d("LANG", ResourcesManager.getInstance().activity.getSharedPreferences(
					"sounds preferences", Context.MODE_PRIVATE).getString("language", ""));
			
			if(langStr.isEmpty())
		    {
		        //set default language
		        langStr = "en";
		    }
		}

		// Locale.setDefault changes the JVM default locale, and updateConfiguration applies the
		// locale to the base context's resources, so later string lookups use it.
		languageToLoad  = langStr;
	    Locale locale = new Locale(languageToLoad);
	    Locale.setDefault(locale);
	    Configuration config = new Configuration();
	    config.locale = locale;
	    ResourcesManager.getInstance().activity.getBaseContext().getResources().updateConfiguration(config, ResourcesManager.getInstance().activity.getBaseContext().getResources().getDisplayMetrics());
	}
	
	/**
	 * Returns the index of the first flag whose plain label text equals the given text; if none
	 * matches, it returns the list size, 22, and the callers' get on the languages list then
	 * receives an index past the 22 entries the constructor read.
	 */
	private int getFlagIndex(ArrayList<Sprite> _lang, Text text)
	{
		int n = 0;
		for(Iterator<Sprite> l = _lang.iterator();l.hasNext();)
		{
			if(((Text)l.next().getFirstChild()).getText().equals(text.getText()))
			{
				break;
			}
			n++;
		}
		return n;
	}
	
	/**
	 * Returns the live list that the scroller moves, not a copy.
	 */
	public ArrayList<Sprite> getLangArrayList()
	{
		return _languageArrayList;
	}
}
