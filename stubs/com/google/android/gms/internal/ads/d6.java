// Stand-in for Google Mobile Ads AppOpenAd: a load never gets an ad and reports "no fill" to the callback.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import A1.a_2;
import app.ads.AdLoadError;
import app.ads.AdRequestData;

public final class d6 {
    public static void a(Context context, String adUnitId, AdRequestData request, a_2 callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.a(new AdLoadError(3, "No fill.", "com.google.android.gms.ads")));
    }
}
