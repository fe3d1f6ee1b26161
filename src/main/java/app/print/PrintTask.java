/*
 * Runs print jobs on one shared background thread and mirrors each job's progress to a UI host on
 * the main thread. start posts the "started" report and queues the task; run connects, renders the
 * ticket through PrinterSize with a PrinterTransport built from the config's charset, then reports
 * success or an error mapped to a string resource. Every report goes through the main-looper
 * handler, so hosts are only touched on the UI thread, and a host of an unknown type gets nothing.
 */
package app.print;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.internal.ads.Kd;

import callbacks.PrintCallback;

import connection.ConnectionException;

import form.PrinterEditView;

import input.ProgressView;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import printer.PrinterConfig;

import printing.PrinterSize;
import printing.PrinterTransport;

import work.opale.qcs.R;

/**
 * One print job: connects, sends the ticket markup as ESC/POS bytes and reports to its host (a
 * ProgressView, PrinterEditView or PrintCallback) on the main thread. Jobs run one at a time off
 * the main thread. The connection stays open for the next job unless this one failed.
 */
public final class PrintTask implements Runnable {

    /**
     * Static and single-threaded, so jobs from all PrintTask instances run strictly in submission
     * order and never overlap.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public final Kd connection;
    public final PrinterConfig config;
    public final String content;
    public final Object host;
    private final Handler main = new Handler(Looper.getMainLooper());

    public PrintTask(Kd connection, PrinterConfig config, String content, Object host) {
        this.connection = connection;
        this.config = config;
        this.content = content;
        this.host = host;
    }

    public void start() {
        // The started report is posted before queueing, so the host shows progress even while an
        // earlier job still holds the worker.
        report(0, 0);
        worker.execute(this);
    }

    @Override
    public void run() {
        try {
            report(1, R.string.print_status_connecting);
            connection.e();
            report(1, R.string.print_status_printing);
            new PrinterSize(config).printFormattedTextAndCut(connection,
                    new PrinterTransport(config.charsetName, config.charsetId), content);
            report(2, 0);
        } catch (UnsupportedEncodingException e) {
            Log.e("PrintTask", "charset: " + e.getMessage());
            report(3, R.string.print_error_encoding);
        } catch (ConnectionException e) {
            Log.e("PrintTask", "connection: " + e.getMessage());
            // An encoding failure leaves the connection as it is, while connection and runtime
            // failures both call g() before reporting.
            connection.g();
            report(3, R.string.print_error_connection);
        } catch (RuntimeException e) {
            Log.e("PrintTask", "print: " + e);
            connection.g();
            report(3, R.string.print_error_printing);
        }
    }

    /** what: 0 started, 1 status, 2 success, 3 error. */
    private void report(int what, int resId) {
        // The instanceof chain picks the first matching host type, so a host implementing several
        // of these types hears only through the first. Any what other than 0, 1 or 2 counts as an
        // error: report(3, R.string.print_error_connection) calls showError on a ProgressView.
        main.post(() -> {
            if (host instanceof ProgressView) {
                ProgressView view = (ProgressView) host;
                if (what == 0) view.showProgress();
                else if (what == 1) view.showStatus(resId);
                else if (what == 2) view.showIdleStatus();
                else view.showError(resId);
            } else if (host instanceof PrinterEditView) {
                PrinterEditView view = (PrinterEditView) host;
                if (what == 0) view.showProgressState();
                else if (what == 1) view.showStatusText(resId);
                else if (what == 2) view.showSuccessState();
                else view.showErrorState(resId);
            } else if (host instanceof PrintCallback) {
                PrintCallback view = (PrintCallback) host;
                if (what == 0) view.showProgressDialog();
                else if (what == 1) view.updateProgress(resId);
                else if (what == 2) view.onSuccess();
                else view.onError(resId);
            }
        });
    }
}
