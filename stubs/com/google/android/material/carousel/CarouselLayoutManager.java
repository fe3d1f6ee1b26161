// Stand-in for material CarouselLayoutManager: lays a RecyclerView's items out in a horizontal row (short member names as called).
package com.google.android.material.carousel;

import app.recycler.LayoutHelper;
import app.remote.CarouselOffsetHelper;
import app.remote.OffsetHelperBase;

public class CarouselLayoutManager extends LayoutHelper {
    /** The orientation helper; mode 1 is horizontal. */
    public OffsetHelperBase q = new CarouselOffsetHelper(this, 1);

    /** isHorizontal */
    public boolean T0() {
        return q.orientation == 0;
    }

    /** isLayoutRtl */
    public boolean U0() {
        return isLayoutRtl();
    }

    /** Refreshes the layout of the items. */
    public void D0() {
        requestLayout();
    }

    @Override
    public boolean canScrollHorizontally() {
        return T0();
    }
}
