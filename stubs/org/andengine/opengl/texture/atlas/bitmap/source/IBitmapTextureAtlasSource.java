/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
