// Stand-in for androidx.activity.result ActivityResultLauncher: launch(input) starts the contract's intent or permission request; the activity hands the parsed result to the callback.
package result;

import android.app.Activity;

import contracts.ResultContract;

public final class ResultLauncher {

    private final Activity activity;
    private final int requestCode;
    public final ResultContract contract;
    private final ResultCallback callback;

    public ResultLauncher(Activity activity, int requestCode, ResultContract contract, ResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(Object input) {
        if (contract.asksPermissions()) {
            // Permissions already granted answer at once, without a request.
            Object granted = contract.grantedResult(activity, input);
            if (granted != null)
                deliver(granted);
            else
                activity.requestPermissions(contract.permissionsOf(input), requestCode);
        } else {
            activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
        }
    }

    public void deliver(Object result) {
        callback.onResult(result);
    }
}
