/*
 * A callback object that serves two roles depending on which entry point is called. As a
 * ResultCallback it handles a BluetoothHelper's enable-prompt result. As a CompleteListener it
 * continues an in-app review request. target and data hold the objects each role casts to: the
 * helper and its activity, or the review manager and the activity that shows the review flow.
 */
package app.bluetooth;

import activity.BaseActivity;

import callbacks.IndexedCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import play.ReviewResultReceiver;
import play.ReviewToken;
import play.ReviewTokenData;

import result.ResultCallback;
import result.ResultData;

import j2.h_2;

import tasks.CompleteListener;
import tasks.PendingTask;
import tasks.TaskSource;

public final class MultiModeTask implements ResultCallback, CompleteListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public MultiModeTask(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onResult(Object result) {
        ResultData outcome = (ResultData) result;
        BluetoothHelper helper = (BluetoothHelper) target;
        Class cls = helper.targetClass;
        // -1 is Activity.RESULT_OK, so the target activity starts only when the user enabled
        // Bluetooth.
        if (!(outcome.resultCode != -1)) {
            if(cls != null) {
                BaseActivity activity = (BaseActivity) data;
                Intent intent = new Intent(
                        activity, cls);
                activity.startActivity(intent);
            }
        }
        // Cleared for every outcome, so a later enable result cannot start an old target.
        helper.targetClass = null;
    }

    @Override
    public void onComplete(PendingTask task) {
        if (task.isSuccessful()) {
            ReviewToken reviewToken = (ReviewToken) task.getResult();
            h_2 manager = (h_2) target;
            Object obj = data;
            ReviewTokenData tokenData = (ReviewTokenData) reviewToken;
            PendingTask flow;
            // A no-op token skips the UI and produces a task that is already complete with a null
            // result.
            if (tokenData.noOp) {
                flow = new PendingTask();
                flow.setResult((Object) null);
            } else {
                Intent intent = new Intent((Activity) obj, (Class) PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", tokenData.confirmationIntent);
                // Passes the caller's current system UI visibility flags on to the dialog
                // activity.
                intent.putExtra("window_flags", ((Activity) obj).getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskSource source = new TaskSource();
                // The receiver, built on the handler held in manager.value, completes source.task
                // when the review activity reports back.
                intent.putExtra("result_receiver", new ReviewResultReceiver((Handler) manager.value, source));
                ((Activity) obj).startActivity(intent);
                flow = source.task;
            }

            // Both branches end by attaching the same completion listener to the resulting task.
            flow.addCompleteListener(new IndexedCallback(15));
        } else {
            Exception exception = task.getException();
            // A failed request is only logged, and no review is shown.
            Log.e("Utils", "ask for review Error : " + exception);
        }
    }
}
