/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A sprite showing one tile of its region at a time.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Keeps only a tile index, checked against the tile count; a plain region counts as a single tile
 * here, whereas AndEngine's TiledSprite takes only tiled regions.
 */
public class TiledSprite extends Sprite {
    private int currentTileIndex;

    public TiledSprite(float x, float y, float width, float height, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, width, height, tiledTextureRegion, vertexBufferObjectManager);
    }

    public TiledSprite(float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, textureRegion, vertexBufferObjectManager);
    }

    public int getTileCount() {
        return getTextureRegion() instanceof ITiledTextureRegion ? ((ITiledTextureRegion) getTextureRegion()).getTileCount() : 1;
    }

    public int getCurrentTileIndex() {
        return currentTileIndex;
    }

    public void setCurrentTileIndex(int currentTileIndex) {
        if (currentTileIndex < 0 || currentTileIndex >= getTileCount()) {
            throw new IndexOutOfBoundsException("Tile " + currentTileIndex + " of " + getTileCount());
        }
        this.currentTileIndex = currentTileIndex;
    }
}
