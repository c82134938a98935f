/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Fades an entity.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
    private final float fromAlpha, toAlpha;

    public AlphaModifier(float duration, float fromAlpha, float toAlpha) {
        super(duration);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected void onSetValue(IEntity item, float share) {
        item.setAlpha(fromAlpha + (toAlpha - fromAlpha) * share);
    }
}
