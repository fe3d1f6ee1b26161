package work.opale.qcs.util;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

import app.bluetooth.AppReceiverUtils;
import app.lan.NetworkState;
import app.misc.InterstitialAdManager;
import app.misc.TaskQueueHolder;
import app.misc.TextToSpeechManager;
import app.ui.TaskDispatcher;
import app.util.AppHelper;

import consentinfo.ConsentInfo;

import work.opale.qcs.R;

/**
 * The application: prepares the shared preferences, the network info and the text-to-speech
 * engine before any screen or service runs, and holds the ad state shared by all screens.
 */
public class App extends Application {
    /**
     * Preloads the app-open ad; screens ask it to load once ads may be requested.
     */
    public final InterstitialAdManager adManager = new InterstitialAdManager();
    /**
     * Set by the first screen that requests a consent update.
     */
    public ConsentInfo consentInformation;
    /**
     * True once Mobile Ads has started (TaskDispatcher kind 6).
     */
    public final AtomicBoolean canLoadAds = new AtomicBoolean(false);
    /**
     * Lets Mobile Ads start at most once per process.
     */
    public final AtomicBoolean mobileAdsStarted = new AtomicBoolean(false);

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);

        NetworkState.packageManager = getPackageManager();
        NetworkState.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // The channel of the services' foreground notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = AppReceiverUtils.createChannel(getString(R.string.app_name));
            AppReceiverUtils.setLockscreenPublic(channel);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        // The single speech engine of the app; its engine is built off the main thread.
        TextToSpeechManager manager = new TextToSpeechManager();
        manager.app = this;
        TaskQueueHolder.instance = manager;
        TextToSpeechManager.speechExecutor.execute(new TaskDispatcher(manager, 7, null));
    }
}
