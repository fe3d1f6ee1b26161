/*
 * Handles taps on the about screen, with the constructor's mode choosing the action: mode 0 opens
 * the store page, mode 1 opens a chooser for composing a contact email, and any other mode counts
 * taps on a counter kept by AboutActivity to reveal the developer screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.ads.xA;

import app.misc.AppUtils;
import app.util.AppHelper;
import work.opale.qcs.AboutActivity;
import work.opale.qcs.DeveloperActivity;
import work.opale.qcs.R;

public final class AboutClickListener implements View.OnClickListener {

    private final AboutActivity activity;
    private final int mode;

    public AboutClickListener(AboutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> AppUtils.openStore(activity);
            case 1 -> {
                // The subject combines an app string, a fixed version tag and a separator that
                // depends on AppHelper.isProVersion().
                final String subject = xA.h(activity.getString(2132017203) + " v2.5.2" + (AppHelper.isProVersion() ? " : " : " - "), "Contact");
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, "");
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_email_using)));
            }
            default -> {
                // restoreFlag lives on the activity, so taps add up across every listener built
                // for it; DeveloperActivity opens only on exactly the tenth tap, and later taps
                // pass 10 without reopening it.
                activity.restoreFlag += 1;
                if (activity.restoreFlag == 10) {
                    activity.startActivity(new Intent(activity, DeveloperActivity.class));
                }
            }
        }
    }
}
