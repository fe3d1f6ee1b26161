/*
 * Handles the result of a consent request. It logs a non-null result's b and c fields under the
 * App tag, then, when consentInformation allows ads, starts a TaskDispatcher of kind 6 on a new
 * thread.
 */
package app.misc;

import android.util.Log;

import app.ui.TaskDispatcher;
import app.ui.listeners.BaseActivity;
import work.opale.qcs.util.App;

public final class AppStarter {
  public final App app;
  public final BaseActivity activity;

  public AppStarter(App app, BaseActivity activity) {
    this.app = app;
    this.activity = activity;
  }

  public final void handleResult(L0.b_2 exception) {
    App app = this.app;
    if (exception != null) {
      Log.w("App", exception.b + ": " + exception.c);
    }
    if (app.consentInformation.canRequestAds()) {
      BaseActivity activity = this.activity;
      // getAndSet(true) checks and sets the flag in one atomic step, so repeated or concurrent
      // results start the thread at most once.
      if (!app.mobileAdsStarted.getAndSet(true)) {
        new Thread(new TaskDispatcher(app, 6, activity)).start();
      }
    }
  }
}
