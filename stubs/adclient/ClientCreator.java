// Stand-in for Google Mobile Ads internal remote client creator: creates a local settings client (no ads service exists).
package adclient;

import android.content.Context;

public final class ClientCreator {

    public ClientCreator(Object factory, Context context) {
    }

    public Object create(Context context, boolean remote) {
        return new AdsClient();
    }
}
