/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Runs its modifier again each time it finishes, for ever.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    private final IEntityModifier entityModifier;

    public LoopEntityModifier(IEntityModifier entityModifier) {
        super(0);
        this.entityModifier = entityModifier;
    }

    @Override
    float advance(float secondsElapsed, IEntity item) {
        float used = 0;
        while (used < secondsElapsed) {
            final float usedNow = entityModifier.onUpdate(secondsElapsed - used, item);
            used += usedNow;
            if (entityModifier.isFinished()) {
                entityModifier.reset();
            }
            if (usedNow == 0) {
                break;
            }
        }
        return secondsElapsed;
    }

    @Override
    boolean reachedEnd() {
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        entityModifier.reset();
    }
}
