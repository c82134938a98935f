/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Handed to the factories; keeps nothing, since nothing reaches a GPU or a sound device.
 */
package org.andengine.audio.sound;

public class SoundManager {
}
