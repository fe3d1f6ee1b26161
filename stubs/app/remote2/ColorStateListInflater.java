// Stand-in for android.support ResultReceiver.MyResultReceiver: only the members the code names; nothing calls them.
package app.remote2;

import android.os.IBinder;

public final class ColorStateListInflater implements ResultCallback {

    public ColorStateListInflater(ParcelableBinder receiver) {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
