// Stand-in for Google Mobile Ads BaseAdView: an empty banner frame whose every load reports "no fill" to its listener.
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public class AdViewBase extends FrameLayout {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdEventListener listener;
    private boolean destroyed;

    public AdViewBase(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** No ad is ever served: the listener is told "no fill" on the main thread. */
    public void load(AdRequestData request) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onLoadFailed(new AdLoadError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
