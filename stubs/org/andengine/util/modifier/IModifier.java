/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Something that changes an item over time and tells its listeners when it starts and finishes.
 */
package org.andengine.util.modifier;

public interface IModifier<T> {
    /** Runs the modifier on the item for at most the given seconds; returns the seconds it used. */
    float onUpdate(float secondsElapsed, T item);

    boolean isFinished();

    /** Makes the modifier run again from its start. */
    void reset();

    boolean isAutoUnregisterWhenFinished();

    void setAutoUnregisterWhenFinished(boolean autoUnregisterWhenFinished);

    void addModifierListener(IModifierListener<T> modifierListener);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> modifier, T item);

        void onModifierFinished(IModifier<T> modifier, T item);
    }
}
