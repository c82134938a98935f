/*
 * Plays one randomly chosen clip for an animal. onCreateAnimalsSoundsFromXML must run first: it
 * reads mfx/AnimalSounds/sounds.xml into a static list whose entries hold a clip-number range, a
 * folder type and a base name. playSound(index) picks a number from that entry and loads the
 * matching .m4a through onCreateAnimalsSounds, which stores it as the single shared _sound. It
 * then schedules playback 0.1 seconds later on the current scene, and only while Sounds.isSound is
 * true.
 */
package com.selbebex.manager.resources.sounds;

import android.util.Log;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.SceneManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AnimalSounds {
	/**
	 * Filled in document order, and playSound indexes it by animal number, so the order of the
	 * sound tags fixes which index means which animal.
	 */
	private static ArrayList<AnimalSoundsInner> _myAnimalSoundsList;
	/**
	 * Only one loaded clip is held at a time; setSound releases the previous one before replacing
	 * it.
	 */
	private static Sound _sound;
	private static Random _random = new Random();

	/**
	 * Example: type farm, name cow and randomSound 2 give the asset path
	 * mfx/AnimalSounds/farm/cow-sound-2.m4a.
	 */
	public static void onCreateAnimalsSounds(Integer startRandomSound,
			Integer endRandomSound, String soundType, String soundName,
			int randomSound) {
		try {
			Sound sound = SoundFactory.createSoundFromAsset(ResourcesManager
					.getInstance().engine.getSoundManager(),
					ResourcesManager.getInstance().activity,
					"mfx/AnimalSounds/" + soundType + "/" + soundName
							+ "-sound-" + randomSound + ".m4a");

			setSound(sound);
			Log.d("sounds","mfx/AnimalSounds/" + soundType + "/" + soundName
					+ "-sound-" + randomSound + ".m4a");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	public static void onCreateAnimalsSoundsFromXML() {
		// A fresh list on each call, so reloading replaces earlier entries instead of appending to
		// them.
		_myAnimalSoundsList = new ArrayList<AnimalSoundsInner>();

		try {
			XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlFactoryObject.newPullParser();

			InputStream is = ResourcesManager.getInstance().activity
					.getApplicationContext().getAssets()
					.open("mfx/AnimalSounds/sounds.xml");
			parser.setInput(is, null);

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// Only sound elements are read. If firstPos or lastPos does not parse as an
					// integer, the throw ends the whole parse.
					if (name.equals("sound")) {
						Integer first = Integer.parseInt(parser
								.getAttributeValue(null, "firstPos"));
						Integer last = Integer.parseInt(parser
								.getAttributeValue(null, "lastPos"));
						// String.valueOf turns a missing attribute into the text "null" rather
						// than a null reference.
						String type = String.valueOf(parser
								.getAttributeValue(null, "type"));
						String animalName = String.valueOf(parser
								.getAttributeValue(null, "name"));

						_myAnimalSoundsList.add(new AnimalSoundsInner(first
								.intValue(), last.intValue(), type, animalName));
					}
					break;
				}
				event = parser.next();
			}
			is.close();
		} catch (Throwable t) {
			t.getMessage();
		}
	}

	public static void playSound(int animalNumber) {
		if (animalNumber == 12) {
		} else {
			if (Sounds.isSound) {
				// Adding 1 below gives the clip number. With firstPos 1 and lastPos 4, nextInt(4)
				// yields 0 to 3, so the file number is 1 to 4.
				int randomSound = _random
						.nextInt(_myAnimalSoundsList.get(animalNumber)
								.getLastPos()
								- _myAnimalSoundsList.get(animalNumber)
										.getFirstPos() + 1);
				onCreateAnimalsSounds(_myAnimalSoundsList.get(animalNumber)
						.getFirstPos(), _myAnimalSoundsList.get(animalNumber)
						.getLastPos(), _myAnimalSoundsList.get(animalNumber)
						.getType(), _myAnimalSoundsList.get(animalNumber)
						.getName(), randomSound + 1);

				// The one-shot timer unregisters itself and plays whatever _sound holds when it
				// fires. If playSound runs twice within 0.1 s, the first clip is already released
				// and both timers play the second.
				SceneManager.getInstance().getCurrentScene()
						.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
							public void onTimePassed(final TimerHandler pTimerHandler) {
								SceneManager.getInstance().getCurrentScene()
										.unregisterUpdateHandler(pTimerHandler);
								_sound.play();
							}
						}));
			}
		}
	}

	private static void setSound(Sound sound) {
		if (_sound != null) {
			_sound.release();
		}
		_sound = sound;
	}

	/**
	 * One parsed sound entry: the clip-number range plus the folder and base name used to build
	 * asset paths.
	 */
	public static class AnimalSoundsInner {
		private int _firstPos;
		private int _lastPos;
		private String _type;
		private String _name;

		public AnimalSoundsInner(int first, int last, String type, String name) {
			_firstPos = first;
			_lastPos = last;
			_type = type;
			_name = name;
		}

		public int getFirstPos() {
			return _firstPos;
		}

		public int getLastPos() {
			return _lastPos;
		}

		public String getType() {
			return _type;
		}

		public String getName() {
			return _name;
		}
	}
}
