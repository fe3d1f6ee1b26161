package callback;

import android.app.Application;

import app.util.AppHelper;

import dao.PrinterDao;

import printer.PrinterConfig;

import work.opale.qcs.database.AppDatabase;

/**
 * The printer repository of the print screens. The first one built opens AppDatabase.INSTANCE
 * from the Application's context; writes are called from AppDatabase.executor.
 */
public final class Callback {

    public final PrinterDao printerDao;

    public Callback(Application application) {
        if (AppDatabase.INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (AppDatabase.INSTANCE == null) {
                    AppDatabase.INSTANCE = (AppDatabase) AppHelper.buildDatabase(application, AppDatabase.class, "app_database").build();
                }
            }
        }
        printerDao = AppDatabase.INSTANCE.printerDao();
    }

    public PrinterDao getPrinterDao() {
        return printerDao;
    }

    public void insert(PrinterConfig printer) {
        printerDao.insert(printer);
    }

    public void update(PrinterConfig printer) {
        printerDao.update(printer);
    }

    public void delete(PrinterConfig printer) {
        printerDao.delete(printer);
    }
}
