// Stand-in for Room RoomOpenHelper: creates the schema through the open delegate, keeps the identity hash, and opens the database.
package openhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import persistence.DatabaseConfig;

public class MigrationCallback {

    /** RoomOpenHelper.Delegate: the generated schema code of one database. */
    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SQLiteDatabase db);

        public abstract void dropAllTables(SQLiteDatabase db);
    }

    public final int version;
    private final Delegate delegate;
    private final String identityHash;

    public MigrationCallback(DatabaseConfig config, Delegate delegate, String identityHash, String legacyHash) {
        this.version = delegate.version;
        this.delegate = delegate;
        this.identityHash = identityHash;
    }

    public void onCreate(SQLiteDatabase db) {
        delegate.createAllTables(db);
    }

    /** No migrations are given, so an older schema is dropped and created again. */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        delegate.dropAllTables(db);
        onCreate(db);
    }

    public void onOpen(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1", null)) {
            if (c.moveToFirst() && !identityHash.equals(c.getString(0))) {
                throw new IllegalStateException("Room cannot verify the data integrity. Looks like"
                        + " you've changed schema but forgot to update the version number.");
            }
        }
    }
}
