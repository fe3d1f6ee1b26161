// Stand-in for androidx.core NotificationCompat.Builder: collects title, text, icon, colour, priority, ongoing flag and content intent, and builds a framework Notification on its channel.
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationBuilder {

    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;
    public CharSequence title;
    public CharSequence text;
    /** Holds the small icon and the time, as the compat builder does. */
    public final Notification notification = new Notification();
    public int color;
    public int priority;
    public boolean ongoing;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH)
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        return text;
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setColor(color)
                .setPriority(priority)
                .setOngoing(ongoing)
                .setContentIntent(contentIntent);
        return builder.build();
    }
}
