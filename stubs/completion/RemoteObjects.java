// Stand-in for Play services IObjectWrapper.Stub.asInterface: reads the returned binder from a reply parcel and recycles it.
package completion;

import android.os.IBinder;
import android.os.Parcel;

import remote.RemoteObject;

public final class RemoteObjects {
    public static RemoteObject fromBinder(Parcel reply) {
        try {
            IBinder binder = reply.readStrongBinder();
            return binder == null ? null : () -> binder;
        } finally {
            reply.recycle();
        }
    }
}
