// Stand-in for Play services parcel writer: only the members the code names; nothing calls them.
package parcelutil;

import android.os.Parcel;

import remote.RemoteObject;

public final class ParcelUtil {
    public static void writeBinder(Parcel parcel, RemoteObject object) {
    }
}
