// Stand-in for androidx.core ContextCompat.checkSelfPermission / ActivityCompat.shouldShowRequestPermissionRationale.
package compat;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public final class PermissionCompat {

    private PermissionCompat() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
