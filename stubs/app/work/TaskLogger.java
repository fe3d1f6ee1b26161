// Stand-in for WorkManager Logger: debug messages go to android.util.Log.
package app.work;

import android.util.Log;

public final class TaskLogger {
    private static final TaskLogger INSTANCE = new TaskLogger();

    public static TaskLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
