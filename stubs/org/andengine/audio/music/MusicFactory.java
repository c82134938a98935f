/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Opens a music file among the assets (a missing one throws).
 */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
    public static Music createMusicFromAsset(MusicManager musicManager, Context context, String assetPath) throws IOException {
        context.getAssets().open(assetPath).close();
        return new Music();
    }
}
