/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Runs its modifiers one after another; time left over when one finishes goes to the next. It starts with the first and finishes with the last.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] entityModifiers;
    private int current;

    public SequenceEntityModifier(IEntityModifier... entityModifiers) {
        super(0);
        this.entityModifiers = entityModifiers;
    }

    @Override
    float advance(float secondsElapsed, IEntity item) {
        float used = 0;
        while (used < secondsElapsed && current < entityModifiers.length) {
            used += entityModifiers[current].onUpdate(secondsElapsed - used, item);
            if (!entityModifiers[current].isFinished()) {
                break;
            }
            current++;
        }
        return used;
    }

    @Override
    boolean reachedEnd() {
        return current == entityModifiers.length;
    }

    @Override
    public void reset() {
        super.reset();
        current = 0;
        for (IEntityModifier entityModifier : entityModifiers) {
            entityModifier.reset();
        }
    }
}
