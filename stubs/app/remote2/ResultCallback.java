// Stand-in for android.support IResultReceiver: a result receiver that is also a binder.
package app.remote2;

import android.os.IBinder;

public interface ResultCallback {
    IBinder asBinder();
}
