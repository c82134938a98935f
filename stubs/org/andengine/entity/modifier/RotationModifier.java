/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Turns an entity about its rotation centre, in degrees.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends EntityModifier {
    private final float fromRotation, toRotation;

    public RotationModifier(float duration, float fromRotation, float toRotation) {
        super(duration);
        this.fromRotation = fromRotation;
        this.toRotation = toRotation;
    }

    @Override
    protected void onSetValue(IEntity item, float share) {
        item.setRotation(fromRotation + (toRotation - fromRotation) * share);
    }
}
