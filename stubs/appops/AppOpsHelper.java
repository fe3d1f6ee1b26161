// Stand-in for androidx.core AppOpsManagerCompat / ContextCompat: only the members the code names; nothing calls them.
package appops;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsHelper {

    public static String permissionToOp(String permission) {
        return null;
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return null;
    }

    public static int noteOpNoThrow(AppOpsManager manager, String op, String packageName) {
        return 0;
    }
}
