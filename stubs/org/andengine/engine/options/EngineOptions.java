/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * What the game asks of the engine at its start; only the camera is used.
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final Camera camera;
    private final RenderOptions renderOptions = new RenderOptions();
    private final AudioOptions audioOptions = new AudioOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, RatioResolutionPolicy policy, Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }

    public AudioOptions getAudioOptions() {
        return audioOptions;
    }

    public EngineOptions setWakeLockOptions(WakeLockOptions wakeLockOptions) {
        return this;
    }

    public static class RenderOptions {
        public void setDithering(boolean dithering) {
        }
    }

    public static class AudioOptions {
        public AudioOptions setNeedsMusic(boolean needsMusic) {
            return this;
        }

        public AudioOptions setNeedsSound(boolean needsSound) {
            return this;
        }
    }
}
