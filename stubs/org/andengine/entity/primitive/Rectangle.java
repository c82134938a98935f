/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A plain rectangle.
 */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {
    public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, width, height);
    }
}
