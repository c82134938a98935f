/*
 * Checks that the game changes the volume of the eight Sounds tracks when the activity is paused
 * and resumed. It drives onPause and onResume through Robolectric's Instrumentation on the
 * activity that Play.launch() built. Volumes are compared with a zero delta, so they must be
 * exactly 0 and then exactly 0.5.
 */
package com.selbebex;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;

import com.selbebex.manager.resources.sounds.Sounds;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

/** Job: once the game is loaded, pausing mutes every track and resuming brings them back to 0.5. */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {
    @Test
    public void pauseMutesAndResumeRestoresTheMusic() {
        Play play = Play.launch();
        // Only these eight tracks are checked; a track left out of this array is not tested.
        Music[] tracks = {Sounds.background_audio_general, Sounds.background_audio_level_1, Sounds.background_audio_level_2,
                Sounds.background_audio_level_3, Sounds.rotate_audio, Sounds.atlawn_audio, Sounds.inafrica_audio, Sounds.onthefarm_audio};
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();

        // Called on the same activity instance the game runs in, so the game's own pause handling
        // is what runs.
        instrumentation.callActivityOnPause(play.activity);
        for (Music track : tracks) {
            assertEquals(0, track.getVolume(), 0);
        }
        instrumentation.callActivityOnResume(play.activity);
        for (Music track : tracks) {
            assertEquals(0.5f, track.getVolume(), 0);
        }
    }
}
