// Stand-in for Play services internal ApiCall: base of a call run against a connected API client.
package remote.call;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.feature.Feature;
import shared.SharedHolder;

public abstract class ApiCall {

    public ApiCall(int flag) {
    }

    /** 19 = REMOTE_EXCEPTION: the remote service failed or went away. */
    public static Status toStatus(RemoteException exception) {
        return new Status(19, exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage(), null, null);
    }

    public abstract boolean shouldAutoResolve(RemoteControlViewModel connection);

    public abstract Feature[] getFeatures(RemoteControlViewModel connection);

    public abstract void onFailure(Status status);

    public abstract void onException(RuntimeException exception);

    public abstract void run(RemoteControlViewModel connection) throws DeadObjectException;

    public abstract void track(SharedHolder tracker, boolean tracked);
}
