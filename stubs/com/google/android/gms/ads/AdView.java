// Stand-in for Google Mobile Ads AdView: the banner view; it stays empty (see app.ads.AdViewBase).
package com.google.android.gms.ads;

import android.content.Context;

import app.ads.AdViewBase;

public final class AdView extends AdViewBase {
    public AdView(Context context) {
        super(context);
    }
}
