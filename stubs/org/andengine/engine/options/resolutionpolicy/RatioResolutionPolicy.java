/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * The screen is fitted to a width to height ratio; nothing is drawn, so it keeps nothing.
 */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float width, float height) {
    }
}
