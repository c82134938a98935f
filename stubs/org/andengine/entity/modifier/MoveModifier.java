/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Moves an entity between two points.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends EntityModifier {
    private final float fromX, toX, fromY, toY;

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
        super(duration);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void onSetValue(IEntity item, float share) {
        item.setPosition(fromX + (toX - fromX) * share, fromY + (toY - fromY) * share);
    }
}
