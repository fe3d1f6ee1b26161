/*
 * Parcelable whose parcel form is only a strong binder. writeToParcel lazily creates a
 * ColorStateListInflater callback while locked on this, so concurrent writes share one callback.
 * onResult does nothing here.
 */
package app.remote2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableBinder implements Parcelable {
    public static final Creator<ParcelableBinder> CREATOR = new printer.ParcelCreator(6);
    public ResultCallback callback;

    public void onResult(int resultCode, Bundle resultData) {
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel acver, int dest) {
        synchronized (this) {
            if (this.callback == null) {
                this.callback = new ColorStateListInflater(this);
            }
            acver.writeStrongBinder(this.callback.asBinder());
        }
    }
}
