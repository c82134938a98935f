/*
 * Reads the language list from an XML asset into a table keyed by language number, where each
 * entry holds a language name and a flag name. Parsing runs in the constructor, and
 * getLanguagesList returns that same table.
 */
package com.selbebex.manager.language;

import android.util.Log;

import com.selbebex.manager.ResourcesManager;

import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** the langiages data from xml file is loaded */
public class LanguagesData {

	/**
	 * The key is the number attribute, so a repeated number replaces the earlier entry while
	 * languagesCount still goes up.
	 */
	protected Hashtable<Integer, LanguagesName> _languagesList = new Hashtable<Integer, LanguagesName>();

	private boolean _isXmlLoaded;
	private int languagesCount = 0;

	public LanguagesData() {
		parseXML();
	}

	/** the languages Data from xml file is loaded */
	public int parseXML() {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			InputStream is = ResourcesManager.getInstance().activity
					.getApplicationContext().getAssets()
					.open("gfx/languages/language.xml");

			parser.setInput(is, null);
			int eventType = parser.getEventType();
			Log.d("LANG", "xml start prepare to load ");
			Integer languageNumber;
			String lang;
			String flag;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("dict")) {
						languageNumber = Integer.parseInt(parser.getAttributeValue(null, "number"));
						// When an attribute is missing, String.valueOf stores the text "null"
						// rather than a null reference.
						lang = String.valueOf(parser.getAttributeValue(null, "string"));
						flag = String.valueOf(parser.getAttributeValue(null, "flag"));
						Log.d("LANG", "loading... ");
						_languagesList
								.put(languageNumber, new LanguagesName(lang, flag));
						languagesCount++;
						Log.d("LANG", ">>>>>>>>>> " + languagesCount);
					}
				}
				eventType = parser.next();
				// The flag is set only when the parser actually reaches the document end, so a
				// failed parse leaves it false.
				if (eventType == XmlPullParser.END_DOCUMENT) {
					_isXmlLoaded = true;
					Log.d("LANG", "isXmlLoaded>>>>>>>>>> " + _isXmlLoaded);
				}

			}
			is.close();

		} catch (Throwable e) {
			e.getMessage();
		}

		return languagesCount;

	};

	public Hashtable<Integer, LanguagesName> getLanguagesList() {
		return _languagesList;
	}

	public class LanguagesName {

		private String _languageName;
		private String _flagName;

		// Constructors
		public LanguagesName(String languageName, String flagName) {
			_languageName = languageName;
			_flagName = flagName;
		}

		public String getFlagName() {
			return _flagName;
		}

		public String getLanguageName() {
			return _languageName;
		}

	}

}
