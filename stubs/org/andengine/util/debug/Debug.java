/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Logs the engine's errors.
 */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
    public static void e(Throwable throwable) {
        Log.e("AndEngine", "", throwable);
    }
}
