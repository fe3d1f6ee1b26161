/*
 * Reacts to banner ad events for two kinds of owner chosen by mode. With mode 0 the owner is a
 * BaseActivity whose banner is reloaded with a fresh request whenever the ad is closed, and load
 * results are ignored. With any other mode the owner is an AdContainer whose ad frame is hidden
 * when loading fails and shown once an ad loads.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import app.ads.AdEventListener;
import app.ads.AdLoadError;
import app.ads.AdRequestData;
import app.layout.AdContainer;

public final class AdBannerListener extends AdEventListener {

    private final Object owner;
    private final int mode;

    public AdBannerListener(Object owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClosed() {
        // Only mode 0 reacts to a close; other modes leave the banner as it is.
        switch (mode) {
            case 0 -> {
                BaseActivity origin = (BaseActivity) owner;
                AdRequestData adRequest = BaseActivity.createAdRequest();
                origin.bannerAd.load(adRequest);
            }
        }
    }

    @Override
    public void onLoadFailed(AdLoadError error) {
        switch (mode) {
            case 0 -> {
            }
            default -> ((FrameLayout) ((AdContainer) owner).adFrame).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaded() {
        switch (mode) {
            case 0 -> {
            }
            default -> ((FrameLayout) ((AdContainer) owner).adFrame).setVisibility(View.VISIBLE);
        }
    }
}
