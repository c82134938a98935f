/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Runs its modifiers together and finishes with the longest.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
    private final IEntityModifier[] entityModifiers;

    public ParallelEntityModifier(IEntityModifier... entityModifiers) {
        super(0);
        this.entityModifiers = entityModifiers;
    }

    @Override
    public float onUpdate(float secondsElapsed, IEntity item) {
        if (finished) {
            return 0;
        }
        if (!started) {
            started = true;
            onModifierStarted(item);
        }
        float used = 0;
        boolean allFinished = true;
        for (IEntityModifier entityModifier : entityModifiers) {
            used = Math.max(used, entityModifier.onUpdate(secondsElapsed, item));
            allFinished &= entityModifier.isFinished();
        }
        if (allFinished) {
            finished = true;
            onModifierFinished(item);
        }
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        for (IEntityModifier entityModifier : entityModifiers) {
            entityModifier.reset();
        }
    }
}
