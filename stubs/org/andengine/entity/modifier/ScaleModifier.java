/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Scales an entity about its scale centre.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
    private final float fromScale, toScale;

    public ScaleModifier(float duration, float fromScale, float toScale) {
        super(duration);
        this.fromScale = fromScale;
        this.toScale = toScale;
    }

    @Override
    protected void onSetValue(IEntity item, float share) {
        item.setScale(fromScale + (toScale - fromScale) * share);
    }
}
