/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Something the engine or an entity calls on every update.
 */
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float secondsElapsed);
}
