// Stand-in for Google Mobile Ads internal MobileAds singleton: holds the settings client and the ad inspector listener.
package adclient;

public final class AdsRuntime {
    private static final AdsRuntime INSTANCE = new AdsRuntime();

    public final Object lock = new Object();
    public AdsClient client;
    public Object inspectorListener;

    public static AdsRuntime getInstance() {
        return INSTANCE;
    }
}
