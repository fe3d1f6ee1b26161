/*
 * Creates and drops the SQLite tables behind AppDatabase when the open helper asks for it:
 * createAllTables builds the schema and stamps the identity row, and dropAllTables clears the data
 * table.
 */
package delegates;

import android.database.sqlite.SQLiteDatabase;

import openhelper.MigrationCallback;

import work.opale.qcs.database.AppDatabase_Impl;

/**
 * Schema of AppDatabase: the printers table (one column per PrinterConfig field) and the
 * room_master_table that keeps the identity hash AppDatabase_Impl passes to MigrationCallback.
 */
public final class DatabaseOpenDelegate extends MigrationCallback.Delegate {

    /**
     * The database argument is not kept; only the value 1 goes to the parent delegate.
     */
    public DatabaseOpenDelegate(AppDatabase_Impl database) {
        super(1);
    }

    @Override
    public void createAllTables(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a file that already has the table without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `printers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " `name` TEXT, `type` INTEGER NOT NULL, `address` TEXT, `port` INTEGER NOT NULL,"
                + " `dpi` INTEGER NOT NULL, `width` REAL NOT NULL, `charsPerLine` INTEGER NOT NULL,"
                + " `charsetName` TEXT, `charsetId` INTEGER NOT NULL, `order` INTEGER NOT NULL,"
                + " `addDate` INTEGER, `lastUpdateDate` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single identity row however often this
        // runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26d5e8a216a2c600a73d2b59292ac563')");
    }

    @Override
    public void dropAllTables(SQLiteDatabase db) {
        // Only printers is dropped; the room_master_table row stays until createAllTables replaces
        // it.
        db.execSQL("DROP TABLE IF EXISTS `printers`");
    }
}
