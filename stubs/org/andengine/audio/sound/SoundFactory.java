/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Opens a sound file among the assets (a missing one throws).
 */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
    public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String assetPath) throws IOException {
        context.getAssets().open(assetPath).close();
        return new Sound(assetPath);
    }
}
