// Stand-in for AndroidX SQLite SupportSQLiteOpenHelper (framework implementation): a SQLiteOpenHelper that hands create/open to the Room callback.
package sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenHelperFactory extends SQLiteOpenHelper {

    /** SupportSQLiteOpenHelper.Factory: builds the helper from a configuration. */
    public static class Factory {
        public OpenHelperFactory create(OpenHelperConfiguration configuration) {
            return new OpenHelperFactory(configuration);
        }
    }

    private final OpenHelperConfiguration configuration;

    public OpenHelperFactory(OpenHelperConfiguration configuration) {
        super(configuration.context, configuration.name, null, configuration.callback.version);
        this.configuration = configuration;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        configuration.callback.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        configuration.callback.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        configuration.callback.onOpen(db);
    }
}
