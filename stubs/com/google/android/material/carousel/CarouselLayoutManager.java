// Stand-in for material CarouselLayoutManager: only the members the code names; nothing calls them.
package com.google.android.material.carousel;

import app.recycler.LayoutHelper;
import app.remote.OffsetHelperBase;

public class CarouselLayoutManager extends LayoutHelper {
    public OffsetHelperBase q;

    public boolean T0() {
        return false;
    }

    public boolean U0() {
        return false;
    }

    public void D0() {
    }
}
