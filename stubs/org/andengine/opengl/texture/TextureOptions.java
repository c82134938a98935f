/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 */
package org.andengine.opengl.texture;

public enum TextureOptions {
    BILINEAR, BILINEAR_PREMULTIPLYALPHA
}
