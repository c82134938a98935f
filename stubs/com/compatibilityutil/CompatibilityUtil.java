/*
 * Stand-in for the outside CompatibilityUtil helper: tells a tablet from a handset by the
 * screen's layout size.
 */
package com.compatibilityutil;

import android.content.Context;
import android.content.res.Configuration;

public class CompatibilityUtil {

    /** True on a large or bigger screen. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
