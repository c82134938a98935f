/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 */
package org.andengine.engine.options;

public enum ScreenOrientation {
    LANDSCAPE_SENSOR
}
