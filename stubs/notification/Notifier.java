// Stand-in for androidx.core NotificationManagerCompat: posts and cancels the app's notifications through the NotificationManager.
package notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class Notifier {

    public final NotificationManager manager;

    public Notifier(Context context) {
        manager = context.getSystemService(NotificationManager.class);
    }

    public void notify(int id, Notification notification) {
        manager.notify(null, id, notification);
    }
}
