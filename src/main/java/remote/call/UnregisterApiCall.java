/*
 * Unregister call that completes its task with false when nothing is stored under the null key in
 * the client's registrations. Each query method looks up that key first and throws
 * ClassCastException if an entry is there. run reports remote failures through onFailure; for
 * DeadObjectException it reports the failure and then rethrows. track does nothing.
 */
package remote.call;

import android.os.DeadObjectException;
import android.os.RemoteException;

import app.device.api.StatusException;

import com.google.android.gms.common.api.Status;

import app.feature.Feature;

import shared.SharedHolder;

import tasks.TaskSource;

/**
 * UnregisterApiCall
 * <p>
 * An {@link ApiCall} that completes its task with {@code false} when no listener is registered.
 */
public final class UnregisterApiCall
        extends ApiCall {
    public final TaskSource completer;

    /**
     * Constructor.
     */
    public UnregisterApiCall(TaskSource completer) {
        super(4);
        this.completer = completer;
    }

    @Override
    public final boolean shouldAutoResolve(RemoteControlViewModel remoteControlViewModel) {
        // A non-null entry under the null key throws instead of answering.
        if (remoteControlViewModel.registrations.get(null) != null) {
            throw new ClassCastException();
        }
        return false;
    }

    @Override
    public final Feature[] getFeatures(RemoteControlViewModel remoteControlViewModel) {
        if (remoteControlViewModel.registrations.get(null) != null) {
            throw new ClassCastException();
        }
        return null;
    }

    @Override
    public final void onFailure(Status status) {
        final StatusException t = new StatusException(status);
        this.completer.setException(t);
    }

    @Override
    public final void onException(RuntimeException exception) {
        this.completer.setException(exception);
    }

    @Override
    public final void run(RemoteControlViewModel client) throws DeadObjectException {
        // completeUnregister's ClassCastException is a RuntimeException, so the last catch
        // receives it and fails the task.
        try {
            completeUnregister(client);
            return;
        } catch (DeadObjectException deadObjectException) {
            // Unlike other remote errors, this one fails the task and still propagates to the
            // caller.
            onFailure(ApiCall.toStatus(deadObjectException));
            throw deadObjectException;
        } catch (RemoteException remoteException) {
            onFailure(ApiCall.toStatus(remoteException));
            return;
        } catch (RuntimeException runtimeException) {
            this.completer.setException(runtimeException);
            return;
        }
    }

    @Override
    public final void track(SharedHolder obj, boolean b) {
    }

    public final void completeUnregister(RemoteControlViewModel viewModel) throws RemoteException {
        // remove both checks and clears the null key. A removed value throws; otherwise the task
        // completes with false.
        if (viewModel.registrations.remove(null) != null) {
            throw new ClassCastException();
        }
        this.completer.setResult(Boolean.FALSE);
    }
}
