/*
 * Handles the developer screen's buttons by type. Type 0 checks the typed password against a
 * number computed from today's date and, on a match, shows the first layout and hides the fourth.
 * Any other type opens the ad inspector, creating the ads client on first use.
 */
package app.ui.listeners;

import adclient.AdsClient;
import adclient.AdsRuntime;
import adclient.ClientCreator;
import adclient.ClientProvider;
import adclient.InspectorRequest;
import adlog.AdLog;
import ads.ErrorInfo;
import callback.CallbackHandler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

import work.opale.qcs.DeveloperActivity;

/** Listeners for developer features view. */
public final class DeveloperActivityClickListener implements View.OnClickListener {
    public final int type;
    public final DeveloperActivity activity;

    public DeveloperActivityClickListener(DeveloperActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                String pwd = ((EditText) activity.binding.fifth).getText().toString();
                // The password is derived from the current date
                Calendar cal = Calendar.getInstance();
                Date now = new Date();
                cal.setTime(now);
                // The expected value is day of month times (zero-based month plus 1) times year
                // plus 3, in the default time zone, compared as exact decimal text, so leading
                // zeros or spaces fail.
                if (pwd.equals(String.valueOf(cal.get(Calendar.DAY_OF_MONTH) * (1 + cal.get(Calendar.MONTH)) * cal.get(Calendar.YEAR) + 3))) {
                    ((LinearLayout) activity.binding.first).setVisibility(View.VISIBLE);
                    ((LinearLayout) activity.binding.fourth).setVisibility(View.GONE);
                } else {
                    Toast.makeText(activity, "Invalid password !", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                CallbackHandler nil = new CallbackHandler(8);
                AdsRuntime mobileAds = AdsRuntime.getInstance();
                // All client access happens under the runtime lock, so two quick clicks cannot
                // create two clients.
                synchronized (mobileAds.lock) {
                    // The client is created once and reused on later clicks.
                    if (mobileAds.client == null) {
                        ClientProvider QAds = ClientProvider.instance;
                        ClientCreator realdeal = new ClientCreator(QAds.factory, activity);
                        mobileAds.client = (AdsClient) realdeal.create(activity, false);
                    }

                    // The listener is set before the inspector is opened, so it is already in
                    // place for any callback.
                    mobileAds.inspectorListener = nil;
                    try {
                        mobileAds.client.openInspector(new InspectorRequest(0));
                    } catch (RemoteException e) {
                        AdLog.error("Unable to open the ad inspector.");
                        // The ErrorInfo is built only to format the log line; nothing else
                        // receives it.
                        ErrorInfo adInspectorError = new ErrorInfo(0, "Ad inspector had an internal error.", "com.google.android.gms.ads", null);
                        Log.e("DeveloperActivity", "openAdInspector error : " + adInspectorError);
                    }
                }
                break;
            }
        }
    }
}
