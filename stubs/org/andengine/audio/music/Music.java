/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A music track: keeps whether it plays, its volume and looping; no sound is made.
 */
package org.andengine.audio.music;

public class Music {
    private boolean playing;
    private boolean looping;
    private float volume = 1;

    Music() {
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
