/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * An entity with a size, that can be touched inside its transformed rectangle. Its rotation and scale centres start at its middle.
 */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity implements ITouchArea {
    private float width, height;

    public RectangularShape(float x, float y, float width, float height) {
        super(x, y);
        this.width = width;
        this.height = height;
        setRotationCenter(width / 2, height / 2);
        setScaleCenter(width / 2, height / 2);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidthScaled() {
        return width * getScaleX();
    }

    @Override
    public boolean contains(float sceneX, float sceneY) {
        final float[] local = convertSceneToLocalCoordinates(sceneX, sceneY);
        return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
    }

    @Override
    public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        return false;
    }
}
