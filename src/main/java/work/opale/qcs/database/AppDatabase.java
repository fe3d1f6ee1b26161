/*
 * Abstract database with a shared INSTANCE slot, one fixed pool of four worker threads for all
 * callers, and a PrinterDao accessor.
 */
package work.opale.qcs.database;

import dao.PrinterDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import persistence.BaseDatabase;

public abstract class AppDatabase extends BaseDatabase {

    public static volatile AppDatabase INSTANCE;

    public static final ExecutorService executor =
            Executors.newFixedThreadPool(4);

    public abstract PrinterDao printerDao();
}
