/*
 * Static helpers for the app's activities. They cover the in-app review request, the store link
 * with its fallbacks, device checks (leanback, pro version, debuggable), window flags, the about
 * dialog and small string formatters. requestReview ties several pieces together: openStore falls
 * back to it, and it reports through a MultiModeTask listener.
 */
package app.misc;

import F1.i0_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import app.bluetooth.MultiModeTask;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.DialogDismissListener2;
import app.util.AppHelper;
import app.device.connection.QueueSettings;
import work.opale.qcs.MainActivity;
import work.opale.qcs.R;
import work.opale.qcs.tv.TvMainActivity;

public abstract class AppUtils {
  public static final AtomicLong idCounter;

  static {
    "0123456789ABCDEF".toCharArray();
    // The counter starts at 0 and is shared process-wide; incrementAndGet on it gives unique
    // values across threads.
    idCounter = new AtomicLong();
  }

  public static void requestReview(Activity activity) {
    // The whole request is skipped once this preference is true; otherwise the use count is reset
    // to 0 before asking.
    if (!AppHelper.prefs.getBoolean("already_asked_for_review", false)) {
      AppHelper.setUseCount(0);

      Context applicationContext = activity.getApplicationContext();
      // Falls back to the activity itself when no application context is available.
      if (applicationContext == null) applicationContext = activity;

      j2.h_2 reviewManager = new j2.h_2(new V2.g_2(applicationContext));
      V2.g_2 reviewClient = (V2.g_2) reviewManager.m;
      Object[] logArgs = {reviewClient.b};
      i0_2 logger = V2.g_2.c;
      logger.a("requestInAppReview (%s)", logArgs);
      W2.k_2 connection = reviewClient.a;
      tasks.PendingTask reviewInfoTask;
      // With no connection, the task is created already failed, so the listener still runs, just
      // with an error instead of review info.
      if (connection == null) {
        // Play Store unavailable: complete the task with a review error
        Object[] emptyArgs = new Object[0];
        if (Log.isLoggable("PlayCore", 6)) {
          Log.e("PlayCore",
            i0_2.e(logger.m, "Play Store app is either not installed or not the official version", emptyArgs));
        }
        Locale locale = Locale.getDefault();
        Integer errorCode = -1;
        HashMap errorMessages = X2.a_2.a;
        Integer errorKey = -1;
        // With errorKey -1 and no entry for it in errorMessages, the message is "Review Error(-1):
        // " with nothing after the colon.
        String message = String.format(locale, "Review Error(%d): %s", errorCode,
          !errorMessages.containsKey(errorKey) ? ""
            : (String) errorMessages.get(errorKey)
            + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
            + (String) X2.a_2.b.get(errorKey) + ")");
        Status status = new Status(-1, message, null, null);
        V2.a_2 reviewError = new V2.a_2(status);
        reviewInfoTask = new tasks.PendingTask();
        reviewInfoTask.setException(reviewError);
      } else {
        tasks.TaskSource taskSource = new tasks.TaskSource();
        V2.e_2 requestCallback = new V2.e_2(reviewClient, taskSource, taskSource);
        W2.h_2 request = new W2.h_2(connection, taskSource, taskSource, requestCallback);
        // The request runs on the connection's handler, and the listener below fires when the task
        // source completes.
        connection.a().post(request);
        reviewInfoTask = taskSource.task;
      }
      // Attached on both branches, so mode 2 of MultiModeTask sees either the failed task or the
      // real result.
      reviewInfoTask.addCompleteListener(new MultiModeTask(reviewManager, 2, activity));
    }
  }

  public static boolean isPhoneDevice(Context context) {
    // False for the pro version and for any device reporting the leanback feature, such as TVs.
    return !AppHelper.isProVersion() && !context.getPackageManager().hasSystemFeature("android.software.leanback");
  }

  public static int dpToPx(Context context, int dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel, e.g. 16 dp at density 2.75 gives 44.0, which becomes 44.
    return Math.round((float) dp * density);
  }

  public static String formatNumber(int ticketNumber, QueueSettings queueSettings) {
    int digitsCount = queueSettings.digitsCount;
    // With 3 digits and zeros on, 7 becomes "007"; wider numbers are not cut, so 1234 stays
    // "1234". With zeros off, 7 is "7". Locale.US keeps the digits ASCII.
    String strNumber = queueSettings.displayZeros
          ? String.format(Locale.US, "%0" + digitsCount + "d", ticketNumber)
          : String.valueOf(ticketNumber);
    return strNumber;
  }

  public static Class getMainActivityClass(Context context) {
    // Leanback devices get the TV activity, and every other device gets the phone activity.
    if (context.getPackageManager().hasSystemFeature("android.software.leanback")) {
      return TvMainActivity.class;
    }
    return MainActivity.class;
  }

  public static boolean isDebuggable(Context context) {
    return (context.getApplicationInfo().flags & 2) != 0;
  }

  public static String joinWithCommas(ArrayList items) {
    // An empty list gives ""; each item must be a String or the cast throws ClassCastException.
    if (items.size() <= 0) return "";

    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < items.size(); i++) {
      String str = (String) items.get(i);
      // The comma is written after every item but the last, e.g. ["A","B","C"] gives "A,B,C".
      if (i != items.size() - 1) {
        sb.append(str).append(",");
      } else {
        sb.append(str);
      }
    }
    return sb.toString();
  }

  public static void keepScreenOn(BaseActivity activity) {
    activity.getWindow().addFlags(128);
  }

  public static void openStore(Activity activity) {
    Uri uri = Uri.parse("market://details?id=work.opale.qcs");
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    // Tries the store app URI first, then the web page, and only when neither resolves to an
    // activity falls back to requestReview.
    if (goToMarket.resolveActivity(activity.getPackageManager()) != null) {
      activity.startActivity(goToMarket);
    } else {
      Intent goToWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=work.opale.qcs"));
      if (goToWeb.resolveActivity(activity.getPackageManager()) != null) {
        activity.startActivity(goToWeb);
      } else {
        AppUtils.requestReview(activity);
      }
    }
  }

  public static void setFullscreen(Activity activity, boolean enable) {
    // Does nothing when the activity has no window.
    if (activity.getWindow() != null) {
      if (enable) {
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
      } else {
        activity.getWindow().getDecorView().setSystemUiVisibility(4352);
      }
    }
  }

  public static void showAboutDialog(Context context) {
    try {
      // The version text is fixed in this string, and debuggable builds add " (d)".
      String title = context.getString(R.string.aboutDialogTitle) + " - v2.5.2";
      if (AppUtils.isDebuggable(context)) title += " (d)";
      String message = resources.RawResources.readRaw(context, R.raw.about);
      // An about text that is blank after trimming shows no dialog at all.
      if (message.trim().isEmpty()) return;
      dialog.DialogBuilder alert = new dialog.DialogBuilder(context);
      alert.params.title = title;
      alert.params.message = message;

      DialogDismissListener2 okListener = new DialogDismissListener2(12);
      alert.params.positiveText = alert.params.context.getText(android.R.string.ok);
      alert.params.positiveListener = okListener;
      alert.create().show();
    } catch (Exception e) {
    }
  }

  public static String dashLine(int length) {
    StringBuilder sb = new StringBuilder();
    // A length of 0 or less returns "".
    for (int i = 0; i < length; i++) {
      sb.append("-");
    }
    return sb.toString();
  }

  public static String capitalizeWords(String input) {
    // Splitting "hello  world" gives ["hello","","world"]. The empty part is skipped, so the
    // result is "Hello World". Runs of spaces collapse to one, and only each word's first letter
    // changes, so "aBC" becomes "ABC".
    String[] words = input.split(" ");
    StringBuilder sb = new StringBuilder();
    for (String word : words) {
      if (word.isEmpty()) continue;
      sb.append(Character.toUpperCase(word.charAt(0)));
      sb.append(word.substring(1));
      sb.append(" ");
    }
    return sb.toString().trim();
  }
}
