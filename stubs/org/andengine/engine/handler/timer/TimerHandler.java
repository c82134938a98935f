/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Calls its callback once, when the given seconds of updates have passed.
 */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float seconds;
    private final ITimerCallback callback;
    private float elapsed;
    private boolean called;

    public TimerHandler(float seconds, ITimerCallback callback) {
        this.seconds = seconds;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        elapsed += secondsElapsed;
        if (!called && elapsed >= seconds) {
            called = true;
            callback.onTimePassed(this);
        }
    }
}
