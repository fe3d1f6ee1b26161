// Stand-in for UMP requestConsentInfoUpdate task: the update succeeds at once and no form is shown.
package jobs;

import android.app.Activity;

import consent.ConsentRequestParams;
import consentinfo.ConsentComponent;
import consentinfo.ConsentInfo;
import consentinfo.ConsentInfoProvider;

public final class TaskRunnable implements Runnable {
    public final ConsentComponent component;

    /**
     * All arguments but component are dropped, so unlike UMP, no listener is ever called.
     */
    public TaskRunnable(ConsentComponent component, Activity activity, ConsentRequestParams params,
            Object onSuccess, Object onFailure, int kind, boolean unused) {
        this.component = component;
    }

    @Override
    public void run() {
        ConsentInfo info = (ConsentInfo) ((ConsentInfoProvider) component.infoProvider).get();
        synchronized (info.lock) {
            info.updatePending = false;
        }
    }
}
