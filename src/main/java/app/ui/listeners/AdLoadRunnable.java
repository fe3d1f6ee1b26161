/*
 * Builds and loads an adaptive banner inside a host activity's frame in two passes. Mode 0 picks
 * the ad unit, substituting the dev unit string when the app is debuggable, and posts a mode 1
 * copy to the frame so the second pass runs from the frame's UI queue. Mode 1 creates the AdView
 * and stores it on the host as bannerAd, where AdBannerListener later reloads it. It then sizes
 * the banner from the frame width in dp and issues the first request.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import app.ads.AdRequestData;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.misc.AppUtils;
import work.opale.qcs.R;

public final class AdLoadRunnable implements Runnable {

    private final BaseActivity host;
    private final String adUnitId;
    private final FrameLayout layout;
    private final int mode;

    public AdLoadRunnable(BaseActivity host, String adUnitId, FrameLayout layout, int mode) {
        this.mode = mode;
        this.host = host;
        this.adUnitId = adUnitId;
        this.layout = layout;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                String adUnitId = AppUtils.isDebuggable(host) ? host.getString(R.string.dev_ad_unit) : this.adUnitId;
                this.layout.post(new AdLoadRunnable(host, adUnitId, this.layout, 1));
            }
            default -> {
                host.bannerAd = new AdView(host);
                host.bannerAd.setAdUnitId(adUnitId);
                // Clearing the frame first leaves only the new banner in it when this runs again.
                layout.removeAllViews();
                layout.addView(host.bannerAd);

                AdSize adSize;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowMetrics metrics = host.getWindowManager().getCurrentWindowMetrics();
                    Rect bounds = metrics.getBounds();
                    float adWidthPixels = layout.getWidth();
                    // An unmeasured frame reports width 0, so the window width is used instead.
                    if (adWidthPixels == 0) {
                        adWidthPixels = bounds.width();
                    }
                    float density = host.getResources().getDisplayMetrics().density;
                    // Adaptive sizes take dp: a 1080 px width at density 2.75 gives (int) 392.7 =
                    // 392.
                    int adWidth = (int) (adWidthPixels / density);
                    adSize = AdSize.forWidth(host, adWidth);
                } else {
                    Display display = host.getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    float density = outMetrics.density;
                    float adWidthPixels = layout.getWidth();
                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }
                    int adWidth = (int) (adWidthPixels / density);
                    adSize = AdSize.forWidth(host, adWidth);
                }
                host.bannerAd.setAdSize(adSize);
                // Mode 0 makes the listener treat host as a BaseActivity and reload bannerAd after
                // the ad closes.
                host.bannerAd.setAdListener(new AdBannerListener(host, 0));
                AdRequestData adRequest = BaseActivity.createAdRequest();
                host.bannerAd.load(adRequest);
            }
        }
    }
}
