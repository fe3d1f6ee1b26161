// Stand-in for Play services IObjectWrapper.Stub.asInterface: only the members the code names; nothing calls them.
package completion;

import android.os.Parcel;

import remote.RemoteObject;

public final class RemoteObjects {
    public static RemoteObject fromBinder(Parcel reply) {
        return null;
    }
}
