// Stand-in for android.support ResultReceiver.MyResultReceiver: a Binder that hands the results it receives to its ParcelableBinder.
package app.remote2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class ColorStateListInflater extends Binder implements ResultCallback {
    private final ParcelableBinder receiver;

    public ColorStateListInflater(ParcelableBinder receiver) {
        this.receiver = receiver;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != FIRST_CALL_TRANSACTION) {
            return false;
        }
        int resultCode = data.readInt();
        Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        receiver.onResult(resultCode, resultData);
        return true;
    }
}
