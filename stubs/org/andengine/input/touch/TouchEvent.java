/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A touch in scene coordinates.
 */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    private final int action;
    private final float x, y;

    public TouchEvent(int action, float x, float y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }

    public boolean isActionDown() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public boolean isActionMove() {
        return action == MotionEvent.ACTION_MOVE;
    }

    public boolean isActionUp() {
        return action == MotionEvent.ACTION_UP;
    }

    public boolean isActionCancel() {
        return action == MotionEvent.ACTION_CANCEL;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
