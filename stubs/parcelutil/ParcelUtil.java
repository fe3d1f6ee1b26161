// Stand-in for Play services parcel writer: writes an IObjectWrapper's binder (null allowed).
package parcelutil;

import android.os.Parcel;

import remote.RemoteObject;

public final class ParcelUtil {
    public static void writeBinder(Parcel parcel, RemoteObject object) {
        parcel.writeStrongBinder(object == null ? null : object.asBinder());
    }
}
