// Stand-in for material BaseTransientBottomBar: the bar durations.
package com.google.android.material.snackbar;

public abstract class BaseTransientBottomBar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
}
