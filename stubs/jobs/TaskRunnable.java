// Stand-in for UMP requestConsentInfoUpdate task: the update succeeds at once and no form is shown.
package jobs;

import android.app.Activity;

import consent.ConsentRequestParams;
import consentinfo.ConsentComponent;
import consentinfo.ConsentInfo;
import consentinfo.ConsentInfoProvider;

public final class TaskRunnable implements Runnable {
    public final ConsentComponent component;
    public final Activity activity;
    public final ConsentRequestParams params;
    public final Object onSuccess;
    public final Object onFailure;
    public final int kind;

    public TaskRunnable(ConsentComponent component, Activity activity, ConsentRequestParams params,
            Object onSuccess, Object onFailure, int kind, boolean unused) {
        this.component = component;
        this.activity = activity;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.kind = kind;
    }

    @Override
    public void run() {
        ConsentInfo info = (ConsentInfo) ((ConsentInfoProvider) component.infoProvider).get();
        synchronized (info.lock) {
            info.updatePending = false;
        }
    }
}
