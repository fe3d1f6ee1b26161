package com.google.android.gms.internal.ads;

import static databinding.RequiredViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;


import com.google.android.material.card.MaterialCardView;

import work.opale.qcs.R;

/**
 * View binding of the quit dialog of the display screens (layout 0x7f0e0042): l is the card, m the
 * stay button, n the ad frame and o the quit button.
 */
public final class ed {
    public final MaterialCardView l;
    public final Button m;
    public final FrameLayout n;
    public final Button o;

    private ed(MaterialCardView l, Button m, FrameLayout n, Button o) {
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
    }

    /** Inflates the dialog layout and binds its views. */
    public static ed b(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_exit, null, false);
        return new ed((MaterialCardView) rootView,
                require(rootView, R.id.btn_clear),
                require(rootView, R.id.ad_frame),
                require(rootView, R.id.button_save));
    }
}
