/*
 * Click handler for PrinterEditActivity, with one behaviour per mode. Mode 0 stamps and saves the
 * edited printer, mode 1 lists Bluetooth printers to pick from, mode 2 sends a test print, and any
 * other mode deactivates the Bluetooth helper. Unlike the add screen, the test print takes its
 * connection from the session's stored type rather than from a radio group. Modes 0 and 2 refresh
 * the field text and validate the form before reading a PrinterConfig. Mode 1 reuses this class,
 * with mode 3, as the action of its message.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.ads.Kd;

import java.util.Date;

import app.util.AppHelper;
import bluetooth.BluetoothPrinterLink;
import bluetooth.BluetoothPrinterScanner;
import finders.UsbPrinterFinder;
import callback.Callback;
import printer.PrinterConfig;
import app.print.PrintTask;
import tasks.PrinterWriteTask;
import tcp.TcpPrinterLink;
import usb.UsbOutputConnection;
import viewmodel.SessionViewModel;
import widgets.ActionMessage;
import work.opale.qcs.PrinterEditActivity;
import work.opale.qcs.database.AppDatabase;

public final class PrinterEditClickListener implements View.OnClickListener {
    public final int mode;
    public final PrinterEditActivity activity;

    public PrinterEditClickListener(PrinterEditActivity printerEditActivity, int i) {
        this.mode = i;
        this.activity = printerEditActivity;
    }

    @Override
    public final void onClick(View view) {
        PrinterEditActivity printerEditActivity = this.activity;
        switch (this.mode) {
            case 0:
                printerEditActivity.refreshFieldText();
                if (printerEditActivity.validateForm()) {
                    try {
                        PrinterConfig printerConfig = printerEditActivity.readConfigFromForm();
                        SessionViewModel sessionViewModel = printerEditActivity.viewModel;
                        // getClass() throws when the view model is null, before the timestamp is
                        // set; the catch below turns that into the update error toast.
                        sessionViewModel.getClass();
                        // The update time is set just before the write, so each saved edit carries
                        // the time of its click.
                        printerConfig.lastUpdateDate = new Date();
                        Callback callback = sessionViewModel.repository;
                        callback.getClass();
                        // The task is built with 1 here, against 0 on the add screen; it is queued
                        // on the database executor, and the screen finishes without waiting for
                        // it.
                        AppDatabase.executor.execute(new PrinterWriteTask(callback, printerConfig, 1));
                        printerEditActivity.finish();
                        return;
                    } catch (Exception e) {
                        Log.e("PrinterEditActivity", "update printer error: " + e.getMessage());
                        Toast.makeText(printerEditActivity, 2132017632, 0).show();
                        return;
                    }
                } else {
                    // An invalid form shows a toast and keeps the screen open.
                    Toast.makeText(printerEditActivity, 2132017556, 0).show();
                    return;
                }
            case 1:
                // These are the same nested checks as on the add screen: nothing when the helper
                // is not controlled, a message when it is disabled, and a toast when it is not
                // visible.
                if (printerEditActivity.bluetoothHelper.isControlled()) {
                    if (printerEditActivity.bluetoothHelper.isEnabled()) {
                        if (printerEditActivity.bluetoothHelper.isVisible()) {
                            BluetoothPrinterLink[] printers = new BluetoothPrinterScanner().listPrinters();
                            if (printers != null) {
                                String[] names = new String[printers.length];
                                for (int i2 = 0; i2 < printers.length; i2++) {
                                    names[i2] = printers[i2].device.getName();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(printerEditActivity);
                                builder.setTitle(2132017601);
                                // DialogButtonListener gets mode 3 here, against 2 on the add
                                // screen, along with the printers array that matches names index
                                // by index.
                                builder.setItems(names, new DialogButtonListener(printerEditActivity, 3, printers));
                                Dialog dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                return;
                            }
                            return;
                        }
                        Toast.makeText(printerEditActivity, printerEditActivity.getString(2132017646, printerEditActivity.bluetoothHelper.getAddress()), 0).show();
                        return;
                    }
                    ActionMessage message = ActionMessage.make(printerEditActivity.binding.root, printerEditActivity.getString(2132017644, printerEditActivity.bluetoothHelper.getAddress()), -2);
                    // The action runs this listener with mode 3, which falls into default and
                    // deactivates the helper.
                    message.setAction(2132017192, new PrinterEditClickListener(printerEditActivity, 3));
                    message.show();
                    return;
                }
                return;
            case 2:
                printerEditActivity.refreshFieldText();
                // An invalid form returns silently here; only saving shows the invalid-form toast.
                if (printerEditActivity.validateForm()) {
                    try {
                        PrinterConfig printerConfig2 = printerEditActivity.readConfigFromForm();
                        String printContent = AppHelper.buildPrintContent(printerEditActivity, printerConfig2);
                        SessionViewModel sessionViewModel2 = printerEditActivity.viewModel;
                        // Type 0 uses the stored Bluetooth link, type 1 asks for USB permission,
                        // and type 2 builds a TCP link from the form; any other type leaves
                        // connection null.
                        int connectionType = sessionViewModel2.session.type;
                        Kd connection = null;
                        if (connectionType == 0) {
                            // The value is cast only when it is present; when it is absent,
                            // connection stays null and the test ends at the logged error below.
                            if (sessionViewModel2.value.d() != null) {
                                connection = (BluetoothPrinterLink) sessionViewModel2.value.d();
                            }
                            printerEditActivity.viewModel.ad = connection;
                        } else if (connectionType == 1) {
                            UsbOutputConnection outputConnection = UsbPrinterFinder.findUsbOutput(printerEditActivity);
                            UsbManager usbManager = (UsbManager) printerEditActivity.getSystemService("usb");
                            if (outputConnection == null || usbManager == null) {
                                new AlertDialog.Builder(printerEditActivity).setTitle(2132017634).setMessage(2132017515).show();
                                return;
                            }
                            // Permission is asked for through a broadcast limited to this app's
                            // package, and the click returns without starting a print.
                            Intent intent = new Intent("work.opale.qcs.USB_PERMISSION").setPackage(printerEditActivity.getPackageName());
                            int sdkInt = Build.VERSION.SDK_INT;
                            // 33554432 is FLAG_MUTABLE, required from API 31 on
                            PendingIntent broadcast = PendingIntent.getBroadcast(printerEditActivity, 0, intent, sdkInt >= 31 ? 33554432 : 0);
                            usbManager.requestPermission(outputConnection.usbDevice, broadcast);
                            return;
                        } else if (connectionType == 2) {
                            String trim = printerEditActivity.binding.addressInput.getText().toString().trim();
                            // A port that is not an integer throws NumberFormatException, which
                            // the catch below reports as the test error toast.
                            int parseInt = Integer.parseInt(printerEditActivity.binding.portInput.getText().toString().trim());
                            connection = new TcpPrinterLink(trim, parseInt);
                            printerEditActivity.viewModel.ad = connection;
                        }
                        if (connection != null) {
                            new PrintTask(connection, printerConfig2, printContent, printerEditActivity).start();
                            return;
                        }
                        // A null connection is only logged; the user sees no message.
                        Log.e("PrinterEditActivity", "printerConnection == null");
                        return;
                    } catch (Exception e) {
                        Log.e("PrinterEditActivity", "test printer error: " + e.getMessage());
                        Toast.makeText(printerEditActivity, 2132017195, 0).show();
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Reached through the message action built in mode 1.
                printerEditActivity.bluetoothHelper.deactivate();
                return;
        }
    }
}
