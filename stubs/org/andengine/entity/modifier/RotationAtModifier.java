/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Turns an entity about the given centre, in its own pixels.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationAtModifier extends RotationModifier {
    private final float rotationCenterX, rotationCenterY;

    public RotationAtModifier(float duration, float fromRotation, float toRotation, float rotationCenterX, float rotationCenterY) {
        super(duration, fromRotation, toRotation);
        this.rotationCenterX = rotationCenterX;
        this.rotationCenterY = rotationCenterY;
    }

    @Override
    protected void onSetValue(IEntity item, float share) {
        item.setRotationCenter(rotationCenterX, rotationCenterY);
        super.onSetValue(item, share);
    }
}
