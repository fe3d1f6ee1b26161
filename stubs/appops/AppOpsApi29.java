// Stand-in for androidx.core AppOpsManagerCompat.Api29Impl: checks an app op for a uid and package (API 29).
package appops;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsApi29 {

    private AppOpsApi29() {
    }

    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static int checkOpNoThrow(AppOpsManager manager, String op, int uid, String packageName) {
        if (manager == null)
            return AppOpsManager.MODE_IGNORED;
        return manager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
