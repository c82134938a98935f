/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A short sound: counts how often it was played; no sound is made. A released one can't play.
 */
package org.andengine.audio.sound;

public class Sound {
    private final String assetPath;
    private int playCount;
    private boolean released;

    Sound(String assetPath) {
        this.assetPath = assetPath;
    }

    public void play() {
        if (released) {
            throw new IllegalStateException("released");
        }
        playCount++;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public int getPlayCount() {
        return playCount;
    }
}
