// Stand-in for androidx.appcompat WindowDecorActionBar: the activity's action bar, hidden once the app asks for it.
package compat;

import android.app.ActionBar;

public final class ActionBarController {

    private final ActionBar bar;
    public boolean hiddenByApp;

    public ActionBarController(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows or hides the bar as the app asked (hiddenByApp). */
    public void updateVisibility(boolean fromSystem) {
        if (hiddenByApp)
            bar.hide();
        else
            bar.show();
    }
}
