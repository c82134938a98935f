/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler timerHandler);
}
