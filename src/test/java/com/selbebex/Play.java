package com.selbebex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.selbebex.manager.SceneManager;
import com.selbebex.scene.main.MainScene;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Plays the game as a player would: launches it once, lets time pass, touches the screen. */
public class Play {
    public final GameActivity activity;

    private Play(GameActivity activity) {
        this.activity = activity;
    }

    /** Starts the game and lets it run until the main menu takes touches. */
    public static Play launch() {
        Play play = new Play(Robolectric.buildActivity(GameActivity.class).setup().get());
        play.run(2);
        return play;
    }

    public void run(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    public MainScene scene() {
        return (MainScene) SceneManager.getInstance().getCurrentScene();
    }

    /** The child of the main scene of the given type. */
    public <T> T window(Class<T> type) {
        MainScene scene = scene();
        for (int i = 0; i < scene.getChildCount(); i++) {
            if (type.isInstance(scene.getChildByIndex(i))) {
                return type.cast(scene.getChildByIndex(i));
            }
        }
        return null;
    }

    /** The window that fills the screen. */
    public IEntity windowInView() {
        MainScene scene = scene();
        IEntity inView = null;
        for (int i = 0; i < scene.getChildCount(); i++) {
            if (scene.getChildByIndex(i).getX() == 0) {
                inView = scene.getChildByIndex(i);
            }
        }
        return inView;
    }

    public void touch(int action, float sceneX, float sceneY) {
        View view = activity.findViewById(R.id.SurfaceViewId);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, sceneX * view.getWidth() / GameActivity.CAMERA_WIDTH,
                sceneY * view.getHeight() / GameActivity.CAMERA_HEIGHT, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Touches a point of the scene and lets go, then lets the given seconds pass. */
    public void tap(float sceneX, float sceneY, double secondsAfter) {
        touch(MotionEvent.ACTION_DOWN, sceneX, sceneY);
        run(0.05);
        touch(MotionEvent.ACTION_UP, sceneX, sceneY);
        run(secondsAfter);
    }

    /** Presses on a point, moves to another and lets go there. */
    public void drag(float fromX, float fromY, float toX, float toY, double secondsAfter) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        run(0.05);
        for (int step = 1; step <= 5; step++) {
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5, fromY + (toY - fromY) * step / 5);
            run(0.05);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
        run(secondsAfter);
    }

    /** The texts under an entity, in drawing order. */
    public static List<String> texts(IEntity root) {
        List<String> texts = new ArrayList<String>();
        if (root instanceof Text) {
            texts.add(((Text) root).getText().toString());
        }
        Entity entity = (Entity) root;
        for (int i = 0; i < entity.getChildCount(); i++) {
            texts.addAll(texts(entity.getChildByIndex(i)));
        }
        return texts;
    }

    /** Presses the back key as the device does, then lets the given seconds pass. */
    public void back(double secondsAfter) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(secondsAfter);
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A field of an object, or a static field when given a class. */
    static Object field(Object object, String name) {
        Object owner = object instanceof Class ? null : object;
        for (Class<?> type = owner == null ? (Class<?>) object : object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
