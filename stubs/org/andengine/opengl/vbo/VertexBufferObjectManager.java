/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Handed to every shape; holds nothing since nothing is drawn.
 */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
