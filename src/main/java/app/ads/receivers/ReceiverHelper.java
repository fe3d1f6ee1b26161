/*
 * Gathers static one-line wrappers around platform calls for job constraints, notification
 * channels, canvas clipping and receiver registration. Each wrapper forwards its arguments to a
 * single call. All five registration helpers pass the same flag value 4, which is
 * Context.RECEIVER_NOT_EXPORTED, so the registered ReceiverDispatcher receives broadcasts only
 * from its own app.
 */
package app.ads.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;

import work.opale.qcs.PrinterAddActivity;
import work.opale.qcs.PrinterEditActivity;

    /**
     * Has only static members, so callers use it through the class name.
     */
    public abstract class ReceiverHelper {
        public static void requireBatteryNotLow(JobInfo.Builder builder, boolean value) { builder.setRequiresBatteryNotLow(value); }
        public static void requireStorageNotLow(JobInfo.Builder builder, boolean value) { builder.setRequiresStorageNotLow(value); }
        /**
         * Returns null until a channel with this id has been created, for example with
         * createOfflineChannel, which uses the same id.
         */
        public static NotificationChannel getOfflineChannel(NotificationManager mgr) { return mgr.getNotificationChannel("offline_notification_channel"); }
        public static NotificationChannel createOfflineChannel(int importance) { return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance); }
        /**
         * Returns null until a channel with this id exists, and pairs with
         * createAvailabilityChannel, which uses the same id.
         */
        public static NotificationChannel getAvailabilityChannel(NotificationManager mgr) { return mgr.getNotificationChannel("com.google.android.gms.availability"); }
        /**
         * Importance is fixed at 4, NotificationManager.IMPORTANCE_HIGH, while the offline channel
         * takes its importance from the caller.
         */
        public static NotificationChannel createAvailabilityChannel(String name) { return new NotificationChannel("com.google.android.gms.availability", name, 4); }
        public static void disableBadge(NotificationChannel channel) { channel.setShowBadge(false); }

        public static void registerPrintReceiver(Context context, ReceiverDispatcher receiver, IntentFilter filter) {
            // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so broadcasts sent by other apps do not
            // reach this receiver.
            context.registerReceiver(receiver, filter, 4);
        }
        /**
         * Removes the rectangle from the current clip, so later drawing on this canvas skips that
         * area until the clip is restored.
         */
        public static void clipOutBounds(Canvas canvas, RectF rect) { canvas.clipOutRect(rect); }
        public static void registerAddActivityReceiver(PrinterAddActivity activity, ReceiverDispatcher receiver, IntentFilter filter) {
            activity.registerReceiver(receiver, filter, 4);
        }
        public static void registerEditActivityReceiver(PrinterEditActivity activity, ReceiverDispatcher receiver, IntentFilter filter) {
            activity.registerReceiver(receiver, filter, 4);
        }
        public static void noOp() {}
        public static void registerExportedReceiver(Context context, ReceiverDispatcher receiver, IntentFilter filter) {
            context.registerReceiver(receiver, filter, 4);
        }
        public static void registerExportedReceiverCopy(Context context, ReceiverDispatcher receiver, IntentFilter filter) {
            context.registerReceiver(receiver, filter, 4);
        }
    }
