/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 */
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
    RGBA_8888, RGBA_4444
}
