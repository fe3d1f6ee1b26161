/*
 * Immutable holder pairing the App instance with a BaseActivity; it only stores both references.
 */
package app.misc;

import app.ui.listeners.BaseActivity;
import work.opale.qcs.util.App;

public final class AppActivityPair {
  public final App app;
  public final BaseActivity activity;

  public AppActivityPair(App app, BaseActivity activity) {
    this.app = app;
    this.activity = activity;
  }
}
