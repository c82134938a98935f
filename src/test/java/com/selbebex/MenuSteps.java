package com.selbebex;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

/** Steps the menu tests share: where the menu's buttons are, the back key, the preferences files. */
final class MenuSteps {
    static final float[] PLAY = {400, 270};
    static final float[] STONES = {700, 410};

    private MenuSteps() {
    }

    static void tap(Play play, float[] point, double secondsAfter) {
        play.tap(point[0], point[1], secondsAfter);
    }

    /** Presses the back key as the device does, then lets the given seconds pass. */
    static void back(Play play, double secondsAfter) {
        play.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        play.run(secondsAfter);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
