/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A typeface at a size, measured with Android's Paint.
 */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
    private final Paint paint = new Paint();

    Font(Typeface typeface, float size) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
    }

    public void load() {
    }

    public float measureText(String text) {
        return paint.measureText(text);
    }

    public float getLineHeight() {
        return paint.getFontSpacing();
    }
}
