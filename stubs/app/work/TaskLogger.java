// Stand-in for WorkManager Logger: only the members the code names; nothing calls them.
package app.work;

public final class TaskLogger {

    public static TaskLogger get() {
        return null;
    }

    public void debug(String tag, String message) {
    }
}
