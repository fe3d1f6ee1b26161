/*
 * Keeps at most one interstitial ad and reloads it only when none is in flight or the held one is
 * older than four hours. AdLoadCallback writes ad, loading and loadTime back into these fields
 * when the load finishes.
 */
package app.misc;

import android.content.Context;

import com.google.android.gms.internal.ads.d6;

import java.util.Date;

import work.opale.qcs.R;

public final class InterstitialAdManager {
  public d6 ad;
  public boolean loading;
  public long loadTime;
  public boolean pending;

  public final void loadAd(Context context) {
    String testAdUnitId;
    // Returns early while a load is running, while a held ad is under 4 × 3,600,000 ms old, or on
    // non-phone devices. For example, an ad loaded 3 hours ago is kept and no new request is made.
    if (loading || (ad != null && new Date().getTime() - loadTime < 4 * 3600000) || !AppUtils.isPhoneDevice(context)) return;
    // Debuggable builds use the fixed unit id string, and other builds read the id from resources.
    if (AppUtils.isDebuggable(context)) {
      testAdUnitId = "ca-app-pub-3940256099942544/9257395921";
    } else {
      testAdUnitId = context.getString(R.string.interstitial_ad_unit_id);
    }
    // Set before the request so that a second call during the load returns early; the callback
    // clears it on both success and failure.
    this.loading = true;
    builder.OptionsBuilder requestBuilder = new builder.OptionsBuilder(18);
    app.ads.AdRequestData adRequest = new app.ads.AdRequestData(requestBuilder);
    d6.a(context, testAdUnitId, adRequest, new AdLoadCallback(this));
  }
}
