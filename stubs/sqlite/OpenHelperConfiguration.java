// Stand-in for AndroidX SQLite SupportSQLiteOpenHelper.Configuration: the context, file name and callback of a database.
package sqlite;

import android.content.Context;

import openhelper.MigrationCallback;

public class OpenHelperConfiguration {

    public final Context context;
    public final String name;
    public final MigrationCallback callback;

    public OpenHelperConfiguration(Context context, String name, MigrationCallback callback, boolean useNoBackupDirectory) {
        this.context = context;
        this.name = name;
        this.callback = callback;
    }
}
