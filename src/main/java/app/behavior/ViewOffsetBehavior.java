package app.behavior;

import coordinator.CoordinatorBehavior;

import compat.ViewTintHelper;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.datepicker.k_2;

import java.util.WeakHashMap;

/**
 * Behavior that lets a {@link View} offset itself vertically and horizontally.
 */
public abstract class ViewOffsetBehavior extends CoordinatorBehavior {

    /** Helper that keeps the view's position and offsets */
    public k_2 viewOffsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // First let lay the child out however it wants
        layoutChild(parent, child, layoutDirection);

        // Create the helper if it doesn't exist
        if (viewOffsetHelper == null) {
            // The helper is built once, for the first child passed in, and reused on every later
            // layout pass.
            viewOffsetHelper = new k_2(child);
        }

        // Record the laid out position and apply both offsets
        k_2 helper = viewOffsetHelper;
        View view = helper.l;
        // Record the freshly laid-out top and left into the helper before any offset is applied,
        // so later offsets are measured from this position.
        helper.m = view.getTop();
        helper.n = view.getLeft();
        helper = viewOffsetHelper;
        view = helper.l;
        // m was just set to getTop(), so this offset is 0 right after layout. For example, top 120
        // and m 120 gives 0.
        int offsetY = 0 - (view.getTop() - helper.m);
        WeakHashMap weakHashMap = ViewTintHelper.viewMap;
        view.offsetTopAndBottom(offsetY);
        view.offsetLeftAndRight(0 - (view.getLeft() - helper.n));

        // Return true, we've laid out the view
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Let the parent lay it out by default
        parent.q(child, layoutDirection);
    }
}
