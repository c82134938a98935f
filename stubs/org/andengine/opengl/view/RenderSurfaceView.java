/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * The view the game is shown in: it hands each touch to the engine, scaled from view pixels to the camera.
 */
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
    private Engine engine;

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (engine == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        final Camera camera = engine.getCamera();
        engine.onTouch(new TouchEvent(event.getActionMasked(), event.getX() * camera.getWidth() / getWidth(),
                event.getY() * camera.getHeight() / getHeight()));
        return true;
    }
}
