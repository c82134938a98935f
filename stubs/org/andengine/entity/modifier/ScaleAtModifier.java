/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Scales an entity about the given centre, in its own pixels.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleAtModifier extends ScaleModifier {
    private final float scaleCenterX, scaleCenterY;

    public ScaleAtModifier(float duration, float fromScale, float toScale, float scaleCenterX, float scaleCenterY) {
        super(duration, fromScale, toScale);
        this.scaleCenterX = scaleCenterX;
        this.scaleCenterY = scaleCenterY;
    }

    @Override
    protected void onSetValue(IEntity item, float share) {
        item.setScaleCenter(scaleCenterX, scaleCenterY);
        super.onSetValue(item, share);
    }
}
