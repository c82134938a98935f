/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Moves an entity along x.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends EntityModifier {
    private final float fromX, toX;

    public MoveXModifier(float duration, float fromX, float toX) {
        super(duration);
        this.fromX = fromX;
        this.toX = toX;
    }

    @Override
    protected void onSetValue(IEntity item, float share) {
        item.setX(fromX + (toX - fromX) * share);
    }
}
