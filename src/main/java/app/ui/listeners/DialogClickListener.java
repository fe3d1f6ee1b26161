/*
 * Handles the buttons of several dialogs with one class. The type given at construction picks the
 * action, and the target object is cast to the owner that action needs. Types 0 and 3 dismiss the
 * dialog and ask for a review from the main or TV activity. Type 1 stops the remote control
 * service and closes its activity, and type 2 opens the system settings page for this app from a
 * Bluetooth helper. Any other type restarts the app at MainActivity. A target of the wrong class
 * for its type fails with a ClassCastException at the cast.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.bluetooth.BluetoothHelper;
import app.misc.AppUtils;

import work.opale.qcs.MainActivity;
import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.service.RemoteControlService;
import work.opale.qcs.tv.TvMainActivity;
import work.opale.qcs.util.MenuLanguagesSpinner;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object object, int i) {
        type = i;
        target = object;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = null;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    int flags = MainActivity.DEFAULT_FLAGS;
                    MainActivity mainActivity = (MainActivity) target;
                    dialogInterface.dismiss();
                    AppUtils.requestReview(mainActivity);
                    return;
                }
            case 1:
                {
                    int code = RemoteControlActivity.UNSET_CODE;
                    Activity remoteActivity = (RemoteControlActivity) target;
                    // The remote activity serves as the context for the stop request and is
                    // finished right after it.
                    RemoteControlService.requestStop(remoteActivity);
                    remoteActivity.finish();
                    return;
                }
            case 2:
                {
                    BluetoothHelper bluetoothHelper = (BluetoothHelper) target;
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Context context = bluetoothHelper.activity;
                    // The details page is opened for the package name that the helper's activity
                    // reports, built as a package URI.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                    return;
                }
            case 3:
                {
                    int flags = TvMainActivity.NO_FLAGS;
                    TvMainActivity tvMainActivity = (TvMainActivity) target;
                    dialogInterface.dismiss();
                    AppUtils.requestReview(tvMainActivity);
                    return;
                }
            default:
                {
                    dialogInterface.dismiss();
                    int flags = MenuLanguagesSpinner.DEFAULT_FLAGS;
                    Context context = (Context) target;
                    // Unwrap the context to reach the hosting activity
                    boolean isActivity;
                    // Walks down base contexts until it finds an Activity or a context that is not
                    // a wrapper. For example, a theme wrapper around an activity yields that
                    // activity after one step.
                    while (true) {
                        isActivity = context instanceof Activity;
                        if (isActivity || !(context instanceof ContextWrapper)) {
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (isActivity) {
                        activity = (Activity) context;
                    }
                    // Without an activity there is no task to restart, so the process is ended
                    // instead.
                    if (activity != null) {
                        // The old task is finished and removed before the main screen is launched
                        // again from the application context.
                        activity.finishAndRemoveTask();
                        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                        intent.addFlags(335544320);
                        activity.startActivity(intent);
                    } else {
                        System.exit(0);
                    }
                    return;
                }
        }
    }
}
