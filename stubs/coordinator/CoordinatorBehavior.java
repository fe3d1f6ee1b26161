// Stand-in for androidx.coordinatorlayout CoordinatorLayout.Behavior: may lay a child out itself (onLayoutChild).
package coordinator;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {

    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }
}
