/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * The size of an image placed on a texture.
 */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();

    float getHeight();
}
