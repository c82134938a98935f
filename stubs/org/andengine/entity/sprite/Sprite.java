/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A rectangle showing a texture region; without a size it takes the region's.
 */
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    private final ITextureRegion textureRegion;
    private boolean flippedVertical;

    public Sprite(float x, float y, float width, float height, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, width, height);
        this.textureRegion = textureRegion;
    }

    public Sprite(float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        this(x, y, textureRegion.getWidth(), textureRegion.getHeight(), textureRegion, vertexBufferObjectManager);
    }

    public ITextureRegion getTextureRegion() {
        return textureRegion;
    }

    public void setFlippedVertical(boolean flippedVertical) {
        this.flippedVertical = flippedVertical;
    }
}
