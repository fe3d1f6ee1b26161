// Stand-in for androidx.core AppOpsManagerCompat.Api29Impl: only the members the code names; nothing calls them.
package appops;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsApi29 {

    public static AppOpsManager getAppOpsManager(Context context) {
        return null;
    }

    public static int checkOpNoThrow(AppOpsManager manager, String op, int uid, String packageName) {
        return 0;
    }

    public static String getOpPackageName(Context context) {
        return null;
    }
}
