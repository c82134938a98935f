/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A text of at most its capacity in characters; its size comes from its font, and its rotation and scale centres follow its middle.
 */
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
    private final Font font;
    private final int maxCharacters;
    private CharSequence text;

    public Text(float x, float y, Font font, CharSequence text, int maxCharacters, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, 0, 0);
        this.font = font;
        this.maxCharacters = maxCharacters;
        setText(text);
    }

    public Text(float x, float y, Font font, CharSequence text, VertexBufferObjectManager vertexBufferObjectManager) {
        this(x, y, font, text, text.length(), vertexBufferObjectManager);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        if (text.length() > maxCharacters) {
            throw new IllegalArgumentException("The text \"" + text + "\" is longer than the " + maxCharacters + " characters of its Text.");
        }
        this.text = text;
        float width = 0;
        final String[] lines = text.toString().split("\n", -1);
        for (String line : lines) {
            width = Math.max(width, font.measureText(line));
        }
        final float height = lines.length * font.getLineHeight();
        setWidth(width);
        setHeight(height);
        setRotationCenter(width / 2, height / 2);
        setScaleCenter(width / 2, height / 2);
    }
}
