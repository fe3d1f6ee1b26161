/*
 * Runs one remote feature call on a connected client and reports the outcome through a TaskSource.
 * run invokes the call stored in the request. Remote errors become a failure status, runtime
 * errors become the task's exception, and DeadObjectException is rethrown to the caller. track
 * records the task in a shared map and attaches a listener to its completion, while the
 * auto-resolve setting and the feature list come straight from the request.
 */
package remote.call;

import android.os.DeadObjectException;
import android.os.RemoteException;

import app.device.api.StatusException;

import com.google.android.gms.common.api.Status;

import app.feature.BoundedQueue;
import app.feature.Feature;

import graphics.ColorStops;

import java.util.Map;

import play.ResolvableStatusException;

import request.CallRequest;

import shared.SharedHolder;

import tasks.TaskSource;

import wrap.Wrapper;

/**
 * FeatureApiCall
 * <p>
 * An {@link ApiCall} that runs the request's remote call on the connected client
 * and reports the outcome to its task source.
 */
public final class FeatureApiCall
        extends ApiCall {
    /**
     * Bundle of parameters.
     */
    public final CallRequest request;

    /**
     * Queue passed in by the caller; onFailure uses it only in a null check.
     */
    public final BoundedQueue holder;

    /**
     * Task source.
     */
    public final TaskSource completer;

    /**
     * Constructor.
     */
    public FeatureApiCall(int flag, CallRequest builder, TaskSource completer, BoundedQueue holder) {
        super(flag);

        this.completer = completer;
        this.request = builder;
        this.holder = holder;

        // Flag 2 cannot be combined with auto-resolve. The constructor throws, so no instance
        // holds that combination.
        if (flag == 2 && builder.autoResolve) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final boolean shouldAutoResolve(RemoteControlViewModel obj) {
        return this.request.autoResolve;
    }

    @Override
    public final Feature[] getFeatures(RemoteControlViewModel obj) {
        return (Feature[])this.request.features;
    }

    @Override
    public final void onFailure(Status status) {
        BoundedQueue queue = this.holder;
        // getClass() throws NullPointerException here when holder is null.
        queue.getClass();
        final StatusException t;
        // A status whose n field is non-null yields the resolvable exception type; in both cases
        // the task fails.
        if (status.n != null) t = new ResolvableStatusException(status);
        else t = new StatusException(status);
        this.completer.setException(t);
    }

    @Override
    public final void onException(RuntimeException exception) {
        this.completer.setException(exception);
    }

    @Override
    public final void run(RemoteControlViewModel client) throws DeadObjectException {
        try {
            ((RemoteCall) ((Wrapper) this.request.call).value).accept(client.client, this.completer);
        } catch (DeadObjectException deadObjectException) {
            // DeadObjectException extends RemoteException, so its catch must come first to be
            // rethrown instead of becoming a failure status.
            throw deadObjectException;
        } catch (RemoteException remoteException) {
            onFailure(ApiCall.toStatus(remoteException));
            return;
        } catch (RuntimeException runtimeException) {
            this.completer.setException(runtimeException);
            return;
        }
        return;
    }

    @Override
    public final void track(SharedHolder obj, boolean b) {
        // Unchecked cast of the shared value. Each task source maps to the tracking flag passed
        // in.
        Map<TaskSource, Boolean> map = (Map) obj.value;
        TaskSource source = this.completer;
        boolean tracked = b;
        Boolean boxed = Boolean.valueOf(tracked);
        map.put(source, boxed);
        ColorStops colorStops = new ColorStops(obj, source, 9, false);
        // The listener is attached only after the map entry exists.
        source.task.addCompleteListener(colorStops);
    }
}
