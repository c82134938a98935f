/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * An engine that updates at most the given number of times a second.
 */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
    public LimitedFPSEngine(EngineOptions engineOptions, int framesPerSecond) {
        super(engineOptions);
        frameMillis = 1000 / framesPerSecond;
    }
}
