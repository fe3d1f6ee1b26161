/*
 * Maps PrinterConfig objects to and from the printers table with plain SQLite calls. queryAll
 * reads each column by name into a new object, and toValues writes the same fields back, with
 * dates stored as epoch milliseconds. The writes run on the caller's thread, while list refreshes
 * run on AppDatabase.executor. A column added to the table has to be added in both queryAll and
 * toValues.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.lifecycle.B_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import persistence.BaseDatabase;

import printer.PrinterConfig;

import work.opale.qcs.database.AppDatabase;

/**
 * Reads and writes the printers table. Each write notifies the tracker, which makes the list
 * returned by getAllPrinters query the table again.
 */
public final class PrinterDao {

    public final BaseDatabase database;
    /**
     * Stays null until the first getAllPrinters call. Because that method is synchronized, only
     * one holder and one tracker registration are made.
     */
    public B_2 allPrinters;

    public PrinterDao(BaseDatabase database) {
        this.database = database;
    }

    /**
     * One list per DAO: it is filled on the database executor now and after every write, and
     * posted to its observers.
     */
    public synchronized B_2 getAllPrinters() {
        if (allPrinters == null) {
            final B_2 live = new B_2();
            // Whichever thread triggers the refresh, the query itself runs on the database
            // executor.
            Runnable refresh = () -> AppDatabase.executor.execute(() -> live.i(queryAll()));
            database.getInvalidationTracker().addObserver("printers", refresh);
            // The list is filled once now, since the tracker calls refresh only after a later
            // write.
            refresh.run();
            allPrinters = live;
        }
        return allPrinters;
    }

    public List<PrinterConfig> queryAll() {
        List<PrinterConfig> printers = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
        // missing column. Rows come back sorted by id.
        try (Cursor c = database.getWritableDatabase().rawQuery("SELECT * FROM printers ORDER BY id", null)) {
            while (c.moveToNext()) {
                PrinterConfig p = new PrinterConfig();
                p.id = c.getLong(c.getColumnIndexOrThrow("id"));
                p.name = c.getString(c.getColumnIndexOrThrow("name"));
                p.type = c.getInt(c.getColumnIndexOrThrow("type"));
                p.address = c.getString(c.getColumnIndexOrThrow("address"));
                p.port = c.getInt(c.getColumnIndexOrThrow("port"));
                p.dpi = c.getInt(c.getColumnIndexOrThrow("dpi"));
                p.width = c.getFloat(c.getColumnIndexOrThrow("width"));
                p.charsPerLine = c.getInt(c.getColumnIndexOrThrow("charsPerLine"));
                p.charsetName = c.getString(c.getColumnIndexOrThrow("charsetName"));
                p.charsetId = c.getInt(c.getColumnIndexOrThrow("charsetId"));
                // The cursor names the column order without quotes, while toValues must quote it
                // because ORDER is an SQL keyword.
                p.order = c.getInt(c.getColumnIndexOrThrow("order"));
                p.addDate = toDate(c, c.getColumnIndexOrThrow("addDate"));
                p.lastUpdateDate = toDate(c, c.getColumnIndexOrThrow("lastUpdateDate"));
                printers.add(p);
            }
        }
        return printers;
    }

    /** An id of 0 lets the table give the next id. */
    public void insert(PrinterConfig printer) {
        ContentValues values = toValues(printer);
        if (printer.id == 0) {
            values.remove("id");
        }
        // insertOrThrow throws on a failed insert, so the tracker is not notified in that case.
        database.getWritableDatabase().insertOrThrow("printers", null, values);
        database.getInvalidationTracker().notifyTablesChanged("printers");
    }

    public void update(PrinterConfig printer) {
        // Rows are matched by id. If no row has that id, nothing changes, but the tracker is still
        // notified and the list is queried again.
        database.getWritableDatabase().update("printers", toValues(printer), "id = ?",
                new String[]{String.valueOf(printer.id)});
        database.getInvalidationTracker().notifyTablesChanged("printers");
    }

    public void delete(PrinterConfig printer) {
        database.getWritableDatabase().delete("printers", "id = ?", new String[]{String.valueOf(printer.id)});
        database.getInvalidationTracker().notifyTablesChanged("printers");
    }

    private static ContentValues toValues(PrinterConfig p) {
        ContentValues v = new ContentValues();
        v.put("id", p.id);
        v.put("name", p.name);
        v.put("type", p.type);
        v.put("address", p.address);
        v.put("port", p.port);
        v.put("dpi", p.dpi);
        v.put("width", p.width);
        v.put("charsPerLine", p.charsPerLine);
        v.put("charsetName", p.charsetName);
        v.put("charsetId", p.charsetId);
        v.put("`order`", p.order);
        // A null date is stored as NULL, and toDate turns NULL back into null.
        v.put("addDate", p.addDate == null ? null : p.addDate.getTime());
        v.put("lastUpdateDate", p.lastUpdateDate == null ? null : p.lastUpdateDate.getTime());
        return v;
    }

    private static Date toDate(Cursor c, int column) {
        return c.isNull(column) ? null : new Date(c.getLong(column));
    }
}
