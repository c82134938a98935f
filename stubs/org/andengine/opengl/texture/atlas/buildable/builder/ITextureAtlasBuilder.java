/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Packs images into an atlas.
 */
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {
    /** Throws when images of the given sizes cannot all be placed in an atlas of the given size. */
    void checkFits(int atlasWidth, int atlasHeight, int[][] sizes) throws TextureAtlasBuilderException;

    class TextureAtlasBuilderException extends Exception {
        public TextureAtlasBuilderException(String message) {
            super(message);
        }
    }
}
