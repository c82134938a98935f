/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * An image of the given size cut into columns and rows of tiles; one tile for a plain region.
 */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final float tileWidth, tileHeight;
    private final int tileCount;

    public TiledTextureRegion(int width, int height, int tileColumns, int tileRows) {
        tileWidth = width / tileColumns;
        tileHeight = height / tileRows;
        tileCount = tileColumns * tileRows;
    }

    @Override
    public float getWidth() {
        return tileWidth;
    }

    @Override
    public float getHeight() {
        return tileHeight;
    }

    @Override
    public int getTileCount() {
        return tileCount;
    }
}
