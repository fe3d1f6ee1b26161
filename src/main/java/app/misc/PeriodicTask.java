/*
 * TimerTask whose every run, on the Timer's thread, just calls b() on the wrapped object.
 */
package app.misc;

import com.google.android.gms.internal.ads.BG;

import java.util.TimerTask;

public final class PeriodicTask extends TimerTask {
  public final BG task;

  public PeriodicTask(BG task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.b();
  }
}
