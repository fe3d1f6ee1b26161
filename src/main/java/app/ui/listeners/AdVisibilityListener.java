/*
 * Shows or hides an ad's container once loading ends. The ad code calls these methods, and each
 * one sets the visibility of the FrameLayout held in the view's n field: gone (8) on failure and
 * visible (0) on success.
 */
package app.ui.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.ed;

import app.ads.AdEventListener;
import app.ads.AdLoadError;

public final class AdVisibilityListener extends AdEventListener {
    public final int type;
    public final ed adView;

    public AdVisibilityListener(ed adView, int i) {
        super();
        type = i;
        this.adView = adView;
    }

    @Override
    public final void onLoadFailed(AdLoadError adError) {
        // Both branches hide the container, so a failed ad takes no layout space whatever type was
        // given.
        switch (type) {
            case 0:
                ((FrameLayout) adView.n).setVisibility(8);
                return;
            default:
                ((FrameLayout) adView.n).setVisibility(8);
                return;
        }
    }

    @Override
    public final void onLoaded() {
        switch (type) {
            case 0:
                ((FrameLayout) adView.n).setVisibility(0);
                return;
            default:
                ((FrameLayout) adView.n).setVisibility(0);
                return;
        }
    }
}
