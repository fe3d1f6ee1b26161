// Stand-in for Play services RemoteCall: the body of an API call, given the client and the task to complete.
package remote.call;

import android.os.RemoteException;

import tasks.TaskSource;

public interface RemoteCall {
    void accept(Object client, TaskSource source) throws RemoteException;
}
