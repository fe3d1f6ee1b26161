// Stand-in for Room RoomDatabase: opens the database through the generated open helper and gives DAOs the database and its tracker.
package persistence;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sqlite.OpenHelperFactory;

public abstract class BaseDatabase {

    private OpenHelperFactory openHelper;
    private TableTracker tracker;

    public abstract OpenHelperFactory createOpenHelper(DatabaseConfig config);

    public abstract TableTracker createInvalidationTracker();

    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return new HashMap<>();
    }

    public Set getRequiredAutoMigrationSpecs() {
        return Collections.emptySet();
    }

    public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return Collections.emptyList();
    }

    /**
     * Unlike RoomDatabase.init, only the open helper and tracker are built here; type converters
     * and auto-migrations are not checked.
     */
    public void init(DatabaseConfig config) {
        openHelper = createOpenHelper(config);
        tracker = createInvalidationTracker();
    }

    public SQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }

    public TableTracker getInvalidationTracker() {
        return tracker;
    }
}
