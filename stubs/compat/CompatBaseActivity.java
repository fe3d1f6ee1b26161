// Stand-in for androidx.appcompat AppCompatActivity: a fragment-hosting activity with its action bar (G(), also named getAppBar()).
package compat;

import android.app.ActionBar;

import host.HostActivity;

public class CompatBaseActivity extends HostActivity {

    private ActionBarController appBar;

    /** The window's action bar, or null when the theme has none. */
    public final ActionBarController G() {
        if (appBar == null) {
            ActionBar bar = getActionBar();
            if (bar != null)
                appBar = new ActionBarController(bar);
        }
        return appBar;
    }

    public final ActionBarController getAppBar() {
        return G();
    }
}
