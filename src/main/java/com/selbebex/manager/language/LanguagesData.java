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
	 * Keyed by the "number" attribute, so a repeated number replaces the earlier entry.
	 */
	protected Hashtable<Integer, LanguagesName> _languagesList = new Hashtable<Integer, LanguagesName>();

	private boolean _isXmlLoaded;
	private int n = 0;

	public LanguagesData() {
		parseXML();
	}

	/** the languages Data from xml file is loaded */
	public int parseXML() {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser partsXmlFile = factory.newPullParser();
			InputStream is = ResourcesManager.getInstance().activity
					.getApplicationContext().getAssets()
					.open("gfx/languages/language.xml");

			partsXmlFile.setInput(is, null);
			int eventType = partsXmlFile.getEventType();
			Log.d("LANG", "xml start prepare to load ");
			Integer partNumber;
			String lang;
			String flag;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (partsXmlFile.getName().equals("dict")) {
						// A missing or non-numeric "number" throws here and ends the parse.
						partNumber = Integer.parseInt(partsXmlFile.getAttributeValue(null, "number"));
						// A missing attribute becomes the text "null" rather than a null
						// reference.
						lang = String.valueOf(partsXmlFile.getAttributeValue(null, "string"));
						flag = String.valueOf(partsXmlFile.getAttributeValue(null, "flag"));
						Log.d("LANG", "loading... ");
						_languagesList
								.put(partNumber, new LanguagesName(lang, flag));
						n++;
						Log.d("LANG", ">>>>>>>>>> " + n);
					}
				}
				eventType = partsXmlFile.next();
				// Set only when the end of the document is reached with no exception.
				if (eventType == XmlPullParser.END_DOCUMENT) {
					_isXmlLoaded = true;
					Log.d("LANG", "isXmlLoaded>>>>>>>>>> " + _isXmlLoaded);
				}

			}
			is.close();

		} catch (Throwable e) {
			e.getMessage();
		}

		return n;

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
