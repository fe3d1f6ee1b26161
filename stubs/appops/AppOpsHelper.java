// Stand-in for androidx.core AppOpsManagerCompat / ContextCompat: the app op behind a permission, and noting it.
package appops;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsHelper {

    private AppOpsHelper() {
    }

    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static int noteOpNoThrow(AppOpsManager manager, String op, String packageName) {
        return manager.noteProxyOpNoThrow(op, packageName);
    }
}
