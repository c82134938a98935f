/*
 * Loads looping music tracks once and starts or pauses them by number. onCreateSounds must run
 * before playMusic or pauseMusic. Those methods map 0 to the general track, 1 to atlawn, 2 to
 * inafrica, 3 to onthefarm and 4 to rotate, and other numbers do nothing. The public isSound flag
 * gates both methods. The private helpers only start a track that is not playing and only pause
 * one that is.
 */
package com.selbebex.manager.resources.sounds;

import com.selbebex.manager.ResourcesManager;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;

public class Sounds {
	public static Music background_audio_general;
	public static Music background_audio_level_1;
	public static Music background_audio_level_2;
	public static Music background_audio_level_3;

	public static Music atlawn_audio;
	public static Music onthefarm_audio;
	public static Music inafrica_audio;

	public static Music rotate_audio;

	private static ResourcesManager _resourcesManager;

	/**
	 * When false, playMusic and pauseMusic return without touching any track and AnimalSounds
	 * plays no clips. A track that is already playing keeps playing.
	 */
	public static boolean isSound = true;

	public static void onCreateSounds() {
		_resourcesManager = ResourcesManager.getInstance();
		// All loads share one try, so an IOException on any asset skips every later load and
		// leaves those fields null.
		try {
			background_audio_general = MusicFactory.createMusicFromAsset(
					_resourcesManager.engine.getMusicManager(),
					_resourcesManager.activity,
					"mfx/sounds/background-audio-general.m4a");
			// The general track keeps its default volume; every other track is set to 0.5.
			background_audio_general.setLooping(true);

			background_audio_level_1 = MusicFactory.createMusicFromAsset(
					_resourcesManager.engine.getMusicManager(),
					_resourcesManager.activity,
					"mfx/sounds/background-level-1.m4a");
			background_audio_level_1.setVolume(0.5f);
			background_audio_level_1.setLooping(true);

			background_audio_level_2 = MusicFactory.createMusicFromAsset(
					_resourcesManager.engine.getMusicManager(),
					_resourcesManager.activity,
					"mfx/sounds/background-level-2.m4a");
			background_audio_level_2.setVolume(0.5f);
			background_audio_level_2.setLooping(true);

			background_audio_level_3 = MusicFactory.createMusicFromAsset(
					_resourcesManager.engine.getMusicManager(),
					_resourcesManager.activity,
					"mfx/sounds/background-level-3.m4a");
			background_audio_level_3.setVolume(0.5f);
			background_audio_level_3.setLooping(true);

			rotate_audio = MusicFactory.createMusicFromAsset(
					_resourcesManager.engine.getMusicManager(),
					_resourcesManager.activity,
					"mfx/sounds/flower-spin.m4a");
			rotate_audio.setVolume(0.5f);
			rotate_audio.setLooping(true);

			atlawn_audio = MusicFactory.createMusicFromAsset(
					_resourcesManager.engine.getMusicManager(),
					_resourcesManager.activity,
					"mfx/sounds/monkeys.m4a");
			atlawn_audio.setVolume(0.5f);
			atlawn_audio.setLooping(true);

			inafrica_audio = MusicFactory.createMusicFromAsset(
					_resourcesManager.engine.getMusicManager(),
					_resourcesManager.activity,
					"mfx/sounds/beach.m4a");
			inafrica_audio.setVolume(0.5f);
			inafrica_audio.setLooping(true);

			onthefarm_audio = MusicFactory.createMusicFromAsset(
					_resourcesManager.engine.getMusicManager(),
					_resourcesManager.activity,
					"mfx/sounds/farm.m4a");
			onthefarm_audio.setVolume(0.5f);
			onthefarm_audio.setLooping(true);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: playMusic(2) passes inafrica_audio to checkMusicForPlaying, so repeated calls never
	 * restart a track that is already running.
	 */
	public static void playMusic(int music) {
		if(isSound) {
			switch (music) {
			case 0:
				checkMusicForPlaying(background_audio_general);
				break;
			case 1:
				checkMusicForPlaying(atlawn_audio);
				break;
			case 2:
				checkMusicForPlaying(inafrica_audio);
				break;
			case 3:
				checkMusicForPlaying(onthefarm_audio);
				break;
			case 4:
				checkMusicForPlaying(rotate_audio);
				break;
			}
		}
	}

	public static void pauseMusic(int music) {
		if(isSound) {
			switch (music) {
			case 0:
				checkMusicForPause(background_audio_general);
				break;
			case 1:
				checkMusicForPause(atlawn_audio);
				break;
			case 2:
				checkMusicForPause(inafrica_audio);
				break;
			case 3:
				checkMusicForPause(onthefarm_audio);
				break;
			case 4:
				checkMusicForPause(rotate_audio);
				break;
			}
		}
	}

	/**
	 * The isPlaying check leaves a running track alone instead of calling play on it again.
	 */
	private static void checkMusicForPlaying(Music music) {
		if(!music.isPlaying()) {
			music.play();
		}
	}

	/**
	 * Pause rather than stop, so a later play resumes from the point where the track left off.
	 */
	private static void checkMusicForPause(Music music) {
		if(music.isPlaying()) {
			music.pause();
		}
	}
}
