/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * An image cut into equal tiles; its size is a tile's.
 */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
