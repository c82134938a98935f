/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A short sound: counts how often it was played; no sound is made.
 */
package org.andengine.audio.sound;

public class Sound {
    private final String assetPath;
    private int playCount;

    Sound(String assetPath) {
        this.assetPath = assetPath;
    }

    public void play() {
        playCount++;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public int getPlayCount() {
        return playCount;
    }
}
