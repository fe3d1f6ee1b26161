// Stand-in for material ViewOffsetHelper under its short names: the view (l) and its laid-out top (m) and left (n).
package com.google.android.material.datepicker;

import android.view.View;

public final class k_2 {
    public final View l;
    public int m;
    public int n;

    public k_2(View view) {
        this.l = view;
    }
}
