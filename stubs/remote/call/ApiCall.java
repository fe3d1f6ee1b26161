// Stand-in for Play services internal ApiCall: only the members the code names; nothing calls them.
package remote.call;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.feature.Feature;
import shared.SharedHolder;

public abstract class ApiCall {

    public ApiCall(int flag) {
    }

    /**
     * Returns null here, where Play services builds a failure Status from the exception.
     */
    public static Status toStatus(RemoteException exception) {
        return null;
    }

    public abstract boolean shouldAutoResolve(RemoteControlViewModel connection);

    public abstract Feature[] getFeatures(RemoteControlViewModel connection);

    public abstract void onFailure(Status status);

    public abstract void onException(RuntimeException exception);

    public abstract void run(RemoteControlViewModel connection) throws DeadObjectException;

    public abstract void track(SharedHolder tracker, boolean tracked);
}
