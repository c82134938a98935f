/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A modifier that runs for a duration: on its first update it sets the start value and calls onModifierStarted, on each update it sets the value for the time passed, and on the update that reaches the duration it sets the end value and calls onModifierFinished.
 * The sequence, parallel and loop modifiers run their parts in place of a duration.
 */
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    private final ArrayList<IModifierListener<IEntity>> modifierListeners = new ArrayList<IModifierListener<IEntity>>();
    private boolean autoUnregisterWhenFinished = true;
    private final float duration;
    private float secondsElapsed;
    private boolean started, finished;

    protected EntityModifier(float duration) {
        this.duration = duration;
    }

    /** Sets the item's value at the given share (0 to 1) of the duration. */
    protected void onSetValue(IEntity item, float share) {
    }

    @Override
    public float onUpdate(float secondsElapsed, IEntity item) {
        if (finished) {
            return 0;
        }
        if (!started) {
            started = true;
            onSetValue(item, 0);
            onModifierStarted(item);
        }
        final float used = advance(secondsElapsed, item);
        if (reachedEnd()) {
            finished = true;
            onModifierFinished(item);
        }
        return used;
    }

    /** Runs the modifier for at most the given seconds; returns the seconds it used. */
    float advance(float secondsElapsed, IEntity item) {
        final float used = Math.min(secondsElapsed, duration - this.secondsElapsed);
        this.secondsElapsed += used;
        onSetValue(item, duration == 0 ? 1 : this.secondsElapsed / duration);
        return used;
    }

    boolean reachedEnd() {
        return secondsElapsed >= duration;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        started = false;
        finished = false;
        secondsElapsed = 0;
    }

    @Override
    public boolean isAutoUnregisterWhenFinished() {
        return autoUnregisterWhenFinished;
    }

    @Override
    public void setAutoUnregisterWhenFinished(boolean autoUnregisterWhenFinished) {
        this.autoUnregisterWhenFinished = autoUnregisterWhenFinished;
    }

    @Override
    public void addModifierListener(IModifierListener<IEntity> modifierListener) {
        modifierListeners.add(modifierListener);
    }

    protected void onModifierStarted(IEntity item) {
        for (IModifierListener<IEntity> modifierListener : new ArrayList<IModifierListener<IEntity>>(modifierListeners)) {
            modifierListener.onModifierStarted(this, item);
        }
    }

    protected void onModifierFinished(IEntity item) {
        for (IModifierListener<IEntity> modifierListener : new ArrayList<IModifierListener<IEntity>>(modifierListeners)) {
            modifierListener.onModifierFinished(this, item);
        }
    }
}
