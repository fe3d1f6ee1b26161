/*
 * Click handler for PrinterAddActivity, with one behaviour per mode. Mode 0 sends a test print
 * through the connection chosen in the mode radio group, and mode 1 saves the printer and closes
 * the screen. Mode 2 lists Bluetooth printers to pick from, and any other mode deactivates the
 * Bluetooth helper. Modes 0 and 1 both refresh the fields and validate them before reading a
 * PrinterConfig, so an invalid form never reaches printing or the database. Mode 2 reuses this
 * class, with mode 3, as the action of its message.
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
import widgets.ActionMessage;
import work.opale.qcs.PrinterAddActivity;
import work.opale.qcs.database.AppDatabase;

public final class PrinterAddClickListener implements View.OnClickListener {
    public final int mode;
    public final PrinterAddActivity activity;

    public PrinterAddClickListener(PrinterAddActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PrinterAddActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.refreshFields();
                // An invalid form makes the test return without any message, unlike saving in mode
                // 1.
                if (activity.validateInput()) {
                    try {
                        PrinterConfig printerConfig = activity.readPrinterConfig();
                        String buildPrintContent = AppHelper.buildPrintContent(activity, printerConfig);
                        int checkedRadioButtonId = activity.binding.modeGroup.getCheckedRadioButtonId();
                        Kd connection = null;
                        // Each radio choice builds its connection in its own way; when no choice
                        // matches, connection stays null and only an error is logged below.
                        if (checkedRadioButtonId == 2131427459) {
                            connection = activity.viewModel.getSelected();
                            activity.viewModel.ad = connection;
                        } else if (checkedRadioButtonId == 2131428246) {
                            UsbOutputConnection outputConnection = UsbPrinterFinder.findUsbOutput(activity);
                            UsbManager usbManager = (UsbManager) activity.getSystemService("usb");
                            if (outputConnection == null || usbManager == null) {
                                new AlertDialog.Builder(activity).setTitle(2132017634).setMessage(2132017515).show();
                                return;
                            }
                            // Permission is asked for through a broadcast limited to this app's
                            // package, and the click returns here without starting a print.
                            Intent intent = new Intent("work.opale.qcs.USB_PERMISSION").setPackage(activity.getPackageName());
                            int sdkInt = Build.VERSION.SDK_INT;
                            // 33554432 is FLAG_MUTABLE, required from API 31 on
                            PendingIntent broadcast = PendingIntent.getBroadcast(activity, 0, intent, sdkInt >= 31 ? 33554432 : 0);
                            usbManager.requestPermission(outputConnection.usbDevice, broadcast);
                            return;
                        } else if (checkedRadioButtonId == 2131428188) {
                            String trim = activity.binding.address.getText().toString().trim();
                            // A port that is not an integer throws NumberFormatException, which
                            // the catch below turns into the error toast.
                            int parseInt = Integer.parseInt(activity.binding.port.getText().toString().trim());
                            TcpPrinterLink tcpConnection = new TcpPrinterLink(trim, parseInt);
                            activity.viewModel.ad = tcpConnection;
                            connection = tcpConnection;
                        }
                        // A null connection, from an unmatched choice or an empty selection, skips
                        // printing and is only logged.
                        if (connection != null) {
                            new PrintTask(connection, printerConfig, buildPrintContent, activity).start();
                            return;
                        }
                        Log.e("PrinterAddActivity", "printerConnection == null");
                    } catch (Exception e) {
                        Log.e("PrinterAddActivity", "test printer error: " + e.getMessage());
                        Toast.makeText(activity, 2132017195, 0).show();
                    }
                }
                return;
            case 1:
                activity.refreshFields();
                if (activity.validateInput()) {
                    try {
                        PrinterConfig printerConfig2 = activity.readPrinterConfig();
                        Callback callback = activity.viewModel.repository;
                        // getClass() throws NullPointerException when the repository is null,
                        // before any task is queued, and the catch below reports it as the error
                        // toast.
                        callback.getClass();
                        // The write is queued on the database executor, and the screen finishes
                        // right after without waiting for it.
                        AppDatabase.executor.execute(new PrinterWriteTask(callback, printerConfig2, 0));
                        activity.finish();
                        return;
                    } catch (Exception e) {
                        Log.e("PrinterAddActivity", "save printer error: " + e.getMessage());
                        Toast.makeText(activity, 2132017195, 0).show();
                        return;
                    }
                } else {
                    // An invalid form when saving shows a toast and keeps the screen open.
                    Toast.makeText(activity, 2132017556, 0).show();
                    return;
                }
            default:
                // Reached through the message action built in mode 2, which uses mode 3 and so
                // falls into this branch.
                activity.bluetoothHelper.deactivate();
                return;
            case 2:
                // The checks run in order: controlled, then enabled, then visible; a helper that
                // is not controlled does nothing at all.
                if (activity.bluetoothHelper.isControlled()) {
                    if (activity.bluetoothHelper.isEnabled()) {
                        if (activity.bluetoothHelper.isVisible()) {
                            BluetoothPrinterLink[] printers = new BluetoothPrinterScanner().listPrinters();
                            if (printers != null) {
                                // names runs parallel to printers, so the index of a tapped name
                                // is also its printer's index in the array handed to
                                // DialogButtonListener.
                                String[] names = new String[printers.length];
                                for (int i = 0; i < printers.length; i++) {
                                    names[i] = printers[i].device.getName();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(2132017601);
                                builder.setItems(names, new DialogButtonListener(activity, 2, printers));
                                Dialog dialog = builder.create();
                                // Touching outside the list does not close it.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                return;
                            }
                            return;
                        }
                        // Bluetooth is enabled but not visible: a toast shows the helper's
                        // address.
                        Toast.makeText(activity, activity.getString(2132017646, activity.bluetoothHelper.getAddress()), 0).show();
                        return;
                    }
                    // Bluetooth is not enabled: a message with the helper's address offers an
                    // action that runs this listener with mode 3.
                    ActionMessage message = ActionMessage.make(activity.binding.root, activity.getString(2132017644, activity.bluetoothHelper.getAddress()), -2);
                    message.setAction(2132017192, new PrinterAddClickListener(activity, 3));
                    message.show();
                    return;
                }
                return;
        }
    }
}
