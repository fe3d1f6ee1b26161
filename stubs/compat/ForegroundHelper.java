// Stand-in for androidx.core ServiceCompat.startForeground: starts a service in the foreground with the foreground-service type its manifest entry declares (required from API 34).
package compat;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;

public final class ForegroundHelper {

    private ForegroundHelper() {
    }

    public static void startForeground(Service service, int id, Notification notification) {
        if (Build.VERSION.SDK_INT >= 29) {
            int type = 0;
            try {
                type = service.getPackageManager()
                        .getServiceInfo(new ComponentName(service, service.getClass()), 0)
                        .getForegroundServiceType();
            } catch (PackageManager.NameNotFoundException e) {
                // Not declared: started without a type.
            }
            service.startForeground(id, notification, type);
        } else {
            service.startForeground(id, notification);
        }
    }
}
