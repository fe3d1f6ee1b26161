// Stand-in for Google Mobile Ads IMobileAdsSettingManager: the ad inspector is unavailable, so opening it fails.
package adclient;

import android.os.RemoteException;

public final class AdsClient {
    public void openInspector(InspectorRequest request) throws RemoteException {
        throw new RemoteException("Ad inspector is unavailable");
    }
}
