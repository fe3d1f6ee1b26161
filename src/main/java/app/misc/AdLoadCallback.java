/*
 * Callback for InterstitialAdManager's ad load. A failure only clears the manager's loading flag.
 * A success stores the ad, clears loading and records the load time in milliseconds for loadAd's
 * four-hour freshness check.
 */
package app.misc;

import com.google.android.gms.internal.ads.d6;

import java.util.Date;

import app.ads.AdLoadError;

public final class AdLoadCallback extends A1.a_2 {
  public final InterstitialAdManager owner;

  public AdLoadCallback(InterstitialAdManager owner) {
    this.owner = owner;
  }

  @Override
  public final void a(AdLoadError adError) {
    owner.loading = false;
  }

  @Override
  public final void b(Object obj) {
    d6 ad = (d6) obj;
    InterstitialAdManager owner = this.owner;
    owner.ad = ad;
    owner.loading = false;
    owner.loadTime = new Date().getTime();
  }

}
