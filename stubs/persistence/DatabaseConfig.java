// Stand-in for Room DatabaseConfiguration: the context, file name and open-helper factory of a database.
package persistence;

import android.content.Context;

import sqlite.OpenHelperFactory;

public class DatabaseConfig {

    public final Context context;
    public final String name;
    public final OpenHelperFactory.Factory openHelperFactory;

    public DatabaseConfig(Context context, String name, OpenHelperFactory.Factory openHelperFactory) {
        this.context = context;
        this.name = name;
        this.openHelperFactory = openHelperFactory;
    }
}
