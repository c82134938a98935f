/*
 * Constant holding the app's C2D_MESSAGE permission name.
 */
package com.selbebex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.selbebex.permission.C2D_MESSAGE";
    }
}
