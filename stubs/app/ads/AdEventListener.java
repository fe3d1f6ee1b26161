// Stand-in for Google Mobile Ads AdListener: ad event callbacks, all empty unless overridden.
package app.ads;

public abstract class AdEventListener {
    public void onClosed() {
    }

    public void onLoadFailed(AdLoadError error) {
    }

    public void onLoaded() {
    }
}
