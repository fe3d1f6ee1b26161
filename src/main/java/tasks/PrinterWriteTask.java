/*
 * Performs one repository write for a single printer, with mode choosing insert, update or delete,
 * packaged as a Runnable.
 */
package tasks;

import callback.Callback;

import printer.PrinterConfig;

/**
 * Runs on AppDatabase.executor: mode 0 inserts the printer, 1 updates it, 2 deletes it.
 */
public final class PrinterWriteTask implements Runnable {

    public final Callback repository;
    public final PrinterConfig printer;
    public final int mode;

    public PrinterWriteTask(Callback repository, PrinterConfig printer, int mode) {
        this.repository = repository;
        this.printer = printer;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                repository.insert(printer);
                break;
            case 1:
                repository.update(printer);
                break;
            // Every mode other than 0 or 1 deletes, so an unexpected value such as 5 removes the
            // printer instead of failing.
            default:
                repository.delete(printer);
                break;
        }
    }
}
