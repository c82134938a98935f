/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Something a scene hands touches to.
 */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    boolean contains(float sceneX, float sceneY);

    float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);

    boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY);
}
