// Stand-in for androidx.recyclerview LinearSmoothScroller: scroll speed and time, and the action for a found target.
package app.recycler;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class LinearSmoothScroller {
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private final DisplayMetrics displayMetrics;
    private float millisPerPixel = -1f;

    public LinearSmoothScroller(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public float calculateSpeedPerPixel(DisplayMetrics metrics) {
        return 25f / metrics.densityDpi;
    }

    public int calculateTimeForScrolling(int dx) {
        if (millisPerPixel < 0) {
            millisPerPixel = calculateSpeedPerPixel(displayMetrics);
        }
        return (int) Math.ceil(Math.abs(dx) * millisPerPixel);
    }

    /** The view is taken as already in place: no list geometry is tracked here. */
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    public int calculateDyToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    public void onTargetFound(View targetView, ScrollAction action) {
        int dx = calculateDxToMakeVisible(targetView, 0);
        int dy = calculateDyToMakeVisible(targetView, 0);
        int time = (int) Math.ceil(calculateTimeForScrolling((int) Math.sqrt(dx * dx + dy * dy)) / .3356);
        if (time > 0) {
            action.dx = -dx;
            action.dy = -dy;
            action.duration = time;
            action.interpolator = decelerateInterpolator;
            action.changed = true;
        }
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }
}
