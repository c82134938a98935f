/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A texture of a fixed size; nothing reaches a GPU here.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final int width, height;

    public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions textureOptions) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void load() {
    }

    @Override
    public void unload() {
    }
}
