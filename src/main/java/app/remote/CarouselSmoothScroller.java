/*
 * Customizes smooth scrolling for two carousel uses, selected by kind, and the type of target
 * depends on the kind. Kind 0 holds a CarouselLayoutManager and makes the scroller report no extra
 * offset and no scroll vector. Kind 1 holds a SnapHelper and gives fast, capped scrolls that end
 * on the helper's snap distance. Any other kind keeps the base behavior.
 */
package app.remote;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import app.recycler.ScrollAction;
import app.recycler.LinearSmoothScroller;
import app.recycler.SnapHelper;

public final class CarouselSmoothScroller extends LinearSmoothScroller {

    public final int kind;
    public final Object target;

    public CarouselSmoothScroller(int kind, Context        context, Object target) {
        super(context);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (this.kind) {
            case 1:
                // Speed scales inversely with screen density: at 480 dpi this returns 100 / 480,
                // about 0.208.
                return 100.0F / displayMetrics.densityDpi;
            default:
                return super.calculateSpeedPerPixel(displayMetrics);
        }
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        switch (this.kind) {
            case 1:
                break;
            default:
                return super.calculateTimeForScrolling(dx);
        }
        // Kind 1 caps the base time at 100, so long distances still scroll in bounded time.
        return Math.min(100, super.calculateTimeForScrolling(dx));
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        switch (this.kind) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return 0;
            default:
                return super.calculateDxToMakeVisible(view, snapPreference);
        }
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        switch (this.kind) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return 0;
            default:
                return super.calculateDyToMakeVisible(view, snapPreference);
        }
    }

    @Override
    public void onTargetFound(View targetView, ScrollAction out) {
        switch (this.kind) {
            case 1:
                break;
            default:
                super.onTargetFound(targetView, out);
                return;
        }

        SnapHelper parentHelper = (SnapHelper) this.target;

        int[] snapDistances =
                parentHelper.calculateDistanceToFinalSnap(parentHelper.recyclerView.getLayoutManager(), targetView);

        int dx = snapDistances[0];
        int dy = snapDistances[1];
        // The larger of the two axis distances sets the time, which is then stretched by 1 /
        // 0.3356; a base time of 100 gives about 297.97, rounded up to 298.
        int time = (int) Math.ceil(calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)))
                / 0.3356);

        // Only a positive duration writes dx, dy, the duration and the interpolator into out and
        // sets changed; otherwise out is left as it was.
        if (time > 0) {

            out.dx = dx;
            out.dy = dy;
            out.duration = time;
            out.interpolator = decelerateInterpolator;
            out.changed = true;
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        switch (this.kind) {
            case 0:

                ((CarouselLayoutManager) this.target).getClass();
                return null;
            default:
                return super.computeScrollVectorForPosition(targetPosition);
        }
    }
}
