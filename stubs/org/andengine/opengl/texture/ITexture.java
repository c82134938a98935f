/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A texture; nothing reaches a GPU here.
 */
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();
}
