// Stand-in for androidx.recyclerview LinearSmoothScroller: only the members the code names; nothing calls them.
package app.recycler;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class LinearSmoothScroller {
    public DecelerateInterpolator decelerateInterpolator;

    public LinearSmoothScroller(Context context) {
    }

    public float calculateSpeedPerPixel(DisplayMetrics metrics) {
        return 0;
    }

    public int calculateTimeForScrolling(int dx) {
        return 0;
    }

    public int calculateDxToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    public int calculateDyToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    public void onTargetFound(View targetView, ScrollAction action) {
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }
}
