// Stand-in for androidx.core WindowCompat.Api30Impl: whether the window's decor fits the system windows (API 30).
package windowcompat;

import android.view.Window;

public final class WindowApi30 {

    private WindowApi30() {
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
