// Stand-in for android.support IResultReceiver: only the members the code names; nothing calls them.
package app.remote2;

import android.os.IBinder;

public interface ResultCallback {
    IBinder asBinder();
}
