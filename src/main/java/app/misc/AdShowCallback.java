/*
 * Bundles the ad manager, flow callback and activity for a show callback. The constructor only
 * stores the three references and adds no behaviour of its own.
 */
package app.misc;

import android.app.Activity;

import callbacks.AdFlowCallback;
import y1.r_2;

public final class AdShowCallback extends r_2 {
  public final InterstitialAdManager manager;
  public final AdFlowCallback callback;
  public final Activity activity;

  public AdShowCallback(InterstitialAdManager manager, AdFlowCallback callback, Activity activity) {
    this.manager = manager;
    this.callback = callback;
    this.activity = activity;
  }

}
