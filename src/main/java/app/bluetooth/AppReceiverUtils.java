/*
 * Static wrappers around Android receiver, foreground-service, configuration and
 * notification-channel calls, so callers can route API-level-specific overloads through one place.
 * Channel creation and deletion use the same fixed channel id. Most of the receiver helpers
 * register with RECEIVER_NOT_EXPORTED, so only the system or this app can deliver to them.
 */
package app.bluetooth;

import app.ads.receivers.ReceiverDispatcher;

import activity.BaseActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import androidx.lifecycle.LifecycleService;


public abstract class AppReceiverUtils {

    public static void deleteChannel(NotificationManager notificationManager) {
        // Must stay equal to the id used in createChannel, or the delete targets a different
        // channel.
        notificationManager.deleteNotificationChannel("QCS-Channel");
    }

    public static Intent registerReceiver(Context mContext, IntentFilter mIntentFilter) {
        // A null receiver only returns the current sticky broadcast.
        return mContext.registerReceiver(null, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Only broadcasters that hold the billing permission named below can deliver to this receiver.
     * The export flags are passed through unchanged.
     */
    public static void registerBillingReceiver(Context mContext, BroadcastReceiver receiver, IntentFilter mIntentFilter, int mActiveFlags) {
        int flags = mActiveFlags;
        mContext.registerReceiver(receiver, mIntentFilter,
                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    public static void startForeground(Context context, Intent intent) {
        // Android requires the started service to call startForeground soon after this, or the
        // system raises an error.
        context.startForegroundService(intent);
    }

    public static void setColorMode(Configuration config, int nightMode) {
        // Replaces the whole colorMode field with the given value instead of merging bits into it.
        config.colorMode = nightMode;
    }

    public static void registerLifecycleReceiver(LifecycleService lifecycleOwner, ReceiverDispatcher receiverDispatcher, IntentFilter intentFilter) {
        lifecycleOwner.registerReceiver(receiverDispatcher, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerOwnerReceiver(LifecycleService lifecycleOwner, ReceiverDispatcher receiverDispatcher, IntentFilter filter1) {
        lifecycleOwner.registerReceiver(receiverDispatcher, filter1, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerContextReceiver(BaseActivity activity, ReceiverDispatcher receiverDispatcher, IntentFilter intentFilter) {
        activity.registerReceiver(receiverDispatcher, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static NotificationChannel createChannel(String name) {
        // High importance lets notifications on this channel make sound and appear as heads-up
        // notifications.
        return new NotificationChannel("QCS-Channel", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setLockscreenPublic(NotificationChannel NOTIFICATION_CHANNEL) {
        // Public visibility shows the full notification content on the lock screen.
        NOTIFICATION_CHANNEL.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
