/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * The root entity: hands each touch to the first registered area, in registration order, that contains it and takes it; with binding on, the area that took ACTION_DOWN gets the later events of that touch.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
    private boolean touchAreaBindingOnActionDownEnabled;
    private ITouchArea boundTouchArea;

    public void setTouchAreaBindingOnActionDownEnabled(boolean touchAreaBindingOnActionDownEnabled) {
        this.touchAreaBindingOnActionDownEnabled = touchAreaBindingOnActionDownEnabled;
    }

    public void registerTouchArea(ITouchArea touchArea) {
        touchAreas.add(touchArea);
    }

    public boolean unregisterTouchArea(ITouchArea touchArea) {
        return touchAreas.remove(touchArea);
    }

    public void clearTouchAreas() {
        touchAreas.clear();
    }

    public boolean onSceneTouchEvent(TouchEvent touchEvent) {
        if (touchEvent.isActionDown()) {
            boundTouchArea = null;
        } else if (boundTouchArea != null) {
            final ITouchArea touchArea = boundTouchArea;
            if (touchEvent.isActionUp() || touchEvent.isActionCancel()) {
                boundTouchArea = null;
            }
            if (onAreaTouchEvent(touchEvent, touchArea)) {
                return true;
            }
        }
        for (ITouchArea touchArea : new ArrayList<ITouchArea>(touchAreas)) {
            if (touchArea.contains(touchEvent.getX(), touchEvent.getY()) && onAreaTouchEvent(touchEvent, touchArea)) {
                if (touchAreaBindingOnActionDownEnabled && touchEvent.isActionDown()) {
                    boundTouchArea = touchArea;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAreaTouchEvent(TouchEvent touchEvent, ITouchArea touchArea) {
        final float[] local = touchArea.convertSceneToLocalCoordinates(touchEvent.getX(), touchEvent.getY());
        return touchArea.onAreaTouched(touchEvent, local[0], local[1]);
    }
}
