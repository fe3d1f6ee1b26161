// Stand-in for Room RoomDatabase.Builder: builds the generated <Class>_Impl database over a file of the given name.
package database;

import android.content.Context;

import persistence.BaseDatabase;
import persistence.DatabaseConfig;
import sqlite.OpenHelperFactory;

public class DatabaseBuilder {

    private final Context context;
    private final Class<?> klass;
    private final String name;

    public DatabaseBuilder(Context context, Class<?> klass, String name) {
        this.context = context;
        this.klass = klass;
        this.name = name;
    }

    public BaseDatabase build() {
        BaseDatabase database;
        try {
            database = (BaseDatabase) Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot find implementation for " + klass.getCanonicalName(), e);
        }
        database.init(new DatabaseConfig(context, name, new OpenHelperFactory.Factory()));
        return database;
    }
}
