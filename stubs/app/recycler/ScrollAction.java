// Stand-in for androidx.recyclerview RecyclerView.SmoothScroller.Action: the scroll a smooth scroller asks for.
package app.recycler;

import android.view.animation.Interpolator;

public final class ScrollAction {
    public int dx, dy, duration;
    public Interpolator interpolator;
    /** Set when the fields above were updated. */
    public boolean changed;
}
