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
    float advance(float secondsElapsed, IEntity item) {
        float used = 0;
        for (IEntityModifier entityModifier : entityModifiers) {
            used = Math.max(used, entityModifier.onUpdate(secondsElapsed, item));
        }
        return used;
    }

    @Override
    boolean reachedEnd() {
        for (IEntityModifier entityModifier : entityModifiers) {
            if (!entityModifier.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        for (IEntityModifier entityModifier : entityModifiers) {
            entityModifier.reset();
        }
    }
}
