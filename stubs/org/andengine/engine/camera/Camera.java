/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * The fixed rectangle of the scene that the screen shows.
 */
package org.andengine.engine.camera;

public class Camera {
    private final float x, y, width, height;

    public Camera(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getCenterX() {
        return x + width / 2;
    }

    public float getCenterY() {
        return y + height / 2;
    }
}
