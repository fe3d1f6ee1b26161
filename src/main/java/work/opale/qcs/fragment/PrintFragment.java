/*
 * Screen for picking a saved printer and printing a ticket that carries the current turn number.
 * Views are inflated in onCreateView and wired in onViewCreated, where numbered listener and
 * observer objects call back into the fragment. startPrint reuses a connection cached in
 * viewModel.ad or opens one by printer type, then hands it to PrintTask. showProgressDialog,
 * updateProgress, onSuccess and onError then drive the waiting dialog and the status line. The USB
 * permission receiver is live only between onResume and onPause, and onPause also drops the cached
 * connection.
 */
package work.opale.qcs.fragment;

import databinding.PrintBinding;

import app.ads.receivers.ReceiverDispatcher;

import androidx.lifecycle.ViewModelProvider;

import clicks.ItemClickListener;
import com.google.android.material.snackbar.Snackbar;

import app.print.PrintTask;

import viewutils.ViewFinder;

import app.devices.list.PrinterListAdapter;

import app.bluetooth.AppReceiverUtils;
import app.bluetooth.BluetoothHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.Kd;
import com.google.android.material.card.MaterialCardView;

import base.BaseFragment;

import bluetooth.BluetoothPrinterScanner;
import bluetooth.BluetoothPrinterLink;

import app.util.AppHelper;

import tcp.TcpPrinterLink;

import usb.UsbOutputConnection;

import finders.UsbPrinterFinder;

import layouts.DialogBinding;

import app.listeners.PrintClickListener;
import app.ui.listeners.DialogDismissListener;
import app.listeners.PrintListObserver;
import app.listeners.PrintSelectionListener;

import callbacks.PrintCallback;

import printer.PrinterConfig;

import viewmodel.PrintTurnViewModel;

import dao.PrinterDao;

import host.HostActivity;

import work.opale.qcs.R;

/**
 * Picks a saved printer, resolves a connection by printer type and starts printing through
 * PrintTask. Progress, success and error come back through the PrintCallback methods.
 */
public class PrintFragment extends BaseFragment implements PrintCallback {

    /**
     * Inflated in onCreateView; onViewCreated and every callback below read it, so they rely on
     * that having run first.
     */
    public PrintBinding binding;

    /**
     * Holds the turn, the cached printer connection in ad and the turnInProgress flag; these are
     * kept across startPrint calls.
     */
    public PrintTurnViewModel viewModel;
    public PrinterListAdapter adapter;
    /**
     * Set in onAttach and used as the Context for the adapter, dialogs, toasts and receiver
     * registration.
     */
    public HostActivity activity;

    /**
     * Its checks gate the type 0 (Bluetooth) branch of startPrint.
     */
    public BluetoothHelper     bluetoothHelper;
    // gestion du dialogue d'attente
    public Dialog dialog;
    /**
     * Bound to the progress dialog's content; updateProgress writes into its progressText.
     */
    public DialogBinding dialogBinding;


    /**
     * Registered in onResume and unregistered in onPause, so it only receives the USB permission
     * broadcast while the fragment is resumed. The 13 is passed through as given.
     */
    public final ReceiverDispatcher permissionReceiver =
            new ReceiverDispatcher(this, 13);

    @Override
    public void onAttach(@NonNull HostActivity context) {
        super.onAttach(context);
        this.activity = context;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // viewModel and bluetoothHelper are created before any listener or observer is attached,
        // since those call back into code that reads them.
        viewModel = (PrintTurnViewModel) new ViewModelProvider(this).get(PrintTurnViewModel.class);
        bluetoothHelper = new BluetoothHelper(requireHost());

        adapter = new PrinterListAdapter(activity);
        binding.printerSpinner.setAdapter(adapter);
        adapter.fragment = this;

        // l'entier transmis à chaque listener choisit l'action exécutée
        binding.printerSpinner.setOnItemSelectedListener(
                new PrintSelectionListener(this, 0));

        // The same PrintClickListener class serves every button, telling them apart by the
        // integer. Codes 1 to 7 are used here and 0 for the Snackbar action in startPrint, so a
        // new button needs an unused number.
        binding.addPrinterButton.setOnClickListener(new PrintClickListener(this, 1));
        binding.plusButton.setOnClickListener(new PrintClickListener(this, 2));
        binding.minusButton.setOnClickListener(new PrintClickListener(this, 3));
        binding.turnCard.setOnClickListener(new PrintClickListener(this, 4));

        binding.printButton.setOnClickListener(new PrintClickListener(this, 5));

        binding.printNextButton.setOnClickListener(new PrintClickListener(this, 6));

        binding.ticketSetupButton.setOnClickListener(new PrintClickListener(this, 7));


        // Observers bound to the view lifecycle owner stop receiving updates once the view is
        // destroyed. Code 0 reacts to turn changes and code 1 to the saved printer list.
        viewModel.turn.observe(getViewLifecycleOwner(),
                new PrintListObserver(this, 0));

        PrinterDao printerDao =  viewModel.settings.getPrinterDao();
        printerDao.getAllPrinters().observe(getViewLifecycleOwner(),
                new PrintListObserver(this, 1));
        // Built once per view and reused by every print. It is bottom-aligned on a transparent
        // window, and setCancelable(false) keeps the user from closing it; only onSuccess and
        // onError dismiss it.
        dialog = new Dialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialogBinding = DialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());

        dialog.setCancelable(false);
    }

    /**
     * Builds the ticket text, then prints over viewModel.ad, opening a connection by printer type
     * first if none is cached. isAd is stored as turnInProgress, which onSuccess reads to decide
     * whether to advance the turn. If no connection results, the call only logs an error.
     */
    public void startPrint(boolean isAd) {
        Kd interstitialAd;
        BluetoothPrinterLink selectedDevice = null;
        String printContent = null;

        // Null when the spinner has no selection, which leads to the no-printer dialog.
        PrinterConfig selectedPrinter =
                (PrinterConfig) binding.printerSpinner.getSelectedItem();


        interstitialAd = viewModel.ad;
        // This is set before any branch returns, so the flag keeps this value even when the call
        // prints nothing.
        viewModel.turnInProgress = isAd;

        // efface données precedente

        binding.statusText.setVisibility(View.INVISIBLE);
        // si imprimante presente
        if (selectedPrinter != null) {

            // Built before the connection is chosen, so the same text goes to whichever connection
            // is used.
            printContent = AppHelper.buildPrintContentWithCount(
                    activity, selectedPrinter,
                    viewModel.getTurn()
            );
            // A cached connection is reused as is. The switch runs only when viewModel.ad is null,
            // which onPause restores.
            if (interstitialAd == null) {
                // resolution connection appropriee si pas connection ouverte
                // type : 0 Bluetooth, 1 USB, 2 réseau
                switch (selectedPrinter.type) {
                    // Bluetooth: the scanner is queried only when isControlled, isEnabled and
                    // isVisible all hold. A false isEnabled shows a Snackbar whose action uses
                    // listener code 0, and a false isVisible shows a toast. In both cases
                    // selectedDevice stays null, ad stays null, and the call ends in the error
                    // log.
                    case 0: {

                        PrinterConfig printer =
                                (PrinterConfig) binding.printerSpinner.getSelectedItem();

                        if (printer != null) {

                            // verification prealable : BT supporte et actif
                            if (bluetoothHelper.isControlled()) {
                                // action al activation BT
                                if (bluetoothHelper.isEnabled()) {
                                    // verification des autorisations
                                    if (bluetoothHelper.isVisible()) {
                                        BluetoothPrinterLink[] listOfPrinters = new BluetoothPrinterScanner().listPrinters();
                                        if (listOfPrinters != null) {
                                            for (BluetoothPrinterLink entry : listOfPrinters) {
                                                // The first scanned entry whose device address
                                                // equals the saved printer's address is taken.
                                                if (printer.address.equals(entry.device.getAddress())) {
                                                    selectedDevice = entry;
                                                    break; // arrêter la boucle dès qu'on trouve
                                                }

                                            }
                                        }
                                    }
                                    // demande des permissions
                                    else {
                                        Toast.makeText(activity,
                                                activity.getString(R.string.permission_needed,
                                                        bluetoothHelper.getAddress()),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // demande activation
                                else {
                                    // The cast requires the binding's root view to be a
                                    // LinearLayout.
                                    LinearLayout layout =
                                            (LinearLayout) binding.root;

                                    // A duration of -2 is Snackbar.LENGTH_INDEFINITE, so the bar
                                    // stays until the action is used or it is dismissed.
                                    Snackbar
                                            .make(layout,
                                                    requireContext().getResources().getString(R.string.enable_device,
                                                            bluetoothHelper.getAddress())
                                                    , -2)
                                            .setAction(R.string.btEnable,
                                                    new PrintClickListener(this, 0))
                                            .show();
                                }
                            }
                        }
                        // assigner connection si presente
                        if (selectedDevice != null) viewModel.ad = selectedDevice;
                        break;
                    }
                    case 1:
                        // Both the USB output and the UsbManager must be present; if either is
                        // null, an alert is shown and the call stops.
                        UsbOutputConnection outputDevice = UsbPrinterFinder.findUsbOutput(activity);
                        UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
                        if (outputDevice == null || usbManager == null) {

                            // This local dialog hides the progress dialog field; it is a plain
                            // titled alert with no buttons.
                            AlertDialog dialog = new AlertDialog.Builder(activity)
                                    .setTitle(R.string.app_name)
                                    .setMessage(R.string.checkPrinter)
                                    .show();
                            return;
                        }
                        // The action string must match the filter registered in onResume. From
                        // Android 12 a PendingIntent must state its mutability, hence
                        // FLAG_MUTABLE (UsbManager adds the device and the grant) on S and above.
                        PendingIntent permissionIntent = PendingIntent.getBroadcast(activity,
                                0,
                                new Intent("work.opale.qcs.USB_PERMISSION").setPackage(activity.getPackageName()),
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                        ? PendingIntent.FLAG_MUTABLE
                                        : 0);
                        // The system asks the user, and the answer comes back as a broadcast with
                        // the action above, which permissionReceiver handles while the fragment is
                        // resumed.
                        usbManager.requestPermission(outputDevice.usbDevice, permissionIntent);
                        // The USB branch always ends here and starts no PrintTask.
                        return;
                    case 2:
                        // Network: a TcpPrinterLink is always built from the saved address and
                        // port and then cached, so this branch always reaches PrintTask.
                        TcpPrinterLink networkConnection =
                                new TcpPrinterLink(selectedPrinter.address,
                                        selectedPrinter.port);

                        viewModel.ad = networkConnection;
                        break;
                    // An unknown type leaves ad null, so the call ends in the error log.
                    default:
                        break;
                }

                // Re-read so that a connection cached by case 0 or case 2 is used below.
                interstitialAd = viewModel.ad;
            }
        } else { showNoPrinterDialog(); return; }
        // demander impression si possible
        if (interstitialAd != null) {
            // PrintTask reports back through this fragment's PrintCallback methods.
            new PrintTask(interstitialAd,
                    selectedPrinter,
                    printContent,
                    this)
                    .start();
        } else Log.e("PrintFragment", "printerConnection == null");

    }

    // aucune imprimante renseignee

    public void showNoPrinterDialog() {
        // A fresh dialog is built from dialog_no_printer on each call; this local variable hides
        // the progress dialog field.
        Dialog dialog;
        dialog = new Dialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        View root;
        Button positiveButton;
        TextView negativeButton;
        root = getLayoutInflater().inflate(R.layout.dialog_no_printer, null, false);
        // missingId tracks which required lookup is running, so the exception names the first
        // absent view. Without positive_button it names positive_button; with it present but
        // negative_button absent, it names negative_button.
        int missingId = R.id.positive_button;
        positiveButton = (Button) ViewFinder.findChildViewById(root, R.id.positive_button);
        if (positiveButton != null) {
            missingId = R.id.negative_button;
            negativeButton = (TextView) ViewFinder.findChildViewById(root, R.id.negative_button);
            if (negativeButton != null) {
                // The cast requires the layout's root to be a MaterialCardView.
                dialog.setContentView((MaterialCardView) root);
                // The positive button gets ItemClickListener code 4 along with the dialog, and the
                // negative button only dismisses it.
                positiveButton.setOnClickListener(new ItemClickListener(this, 4, dialog));
                negativeButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Advances the turn by one only when turnInProgress was set, so turn 7 becomes 8. It then
     * re-enables both print buttons, shows the green status and closes the progress dialog.
     */
    @Override
    public void onSuccess() {

        if (viewModel.turnInProgress) viewModel.setTurn(viewModel.getTurn() + 1);
        binding.printButton.setEnabled(true);
        binding.printNextButton.setEnabled(true);
        binding.statusText.setText(R.string.queue_passed);
        binding.statusText.setTextColor(activity.getColor(R.color.text_green));
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_circle, 0, 0, 0);
        binding.statusText.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    /**
     * resource must be a string resource id, because setText(int) looks the text up instead of
     * printing the number.
     */
    @Override
    public void updateProgress(int resource) {
        dialogBinding.progressText.setText(resource);
    }

    /**
     * Disables both print buttons until onSuccess or onError re-enables them, so a second print
     * cannot start while one is running.
     */
    @Override
    public void showProgressDialog() {
        dialog.show();
        binding.printButton.setEnabled(false);
        binding.printNextButton.setEnabled(false);
    }

    /**
     * echec is a string resource id shown in red. The buttons are re-enabled and the dialog is
     * closed here as in onSuccess, but the turn is left unchanged.
     */
    @Override
    public void onError(int echec) {
        binding.printButton.setEnabled(true);
        binding.printNextButton.setEnabled(true);
        binding.statusText.setText(echec);
        binding.statusText.setTextColor(activity.getColor(R.color.text_red));
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.error, 0, 0, 0);
        binding.statusText.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Stores the binding before returning its root, so that onViewCreated can use it.
        binding = PrintBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action must match the Intent built in startPrint's USB branch. From API 33
        // registration goes through AppReceiverUtils; earlier versions use the plain
        // registerReceiver.
        IntentFilter filter = new IntentFilter("work.opale.qcs.USB_PERMISSION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppReceiverUtils.registerContextReceiver(activity, this.permissionReceiver, filter);
        } else {
            activity.registerReceiver(this.permissionReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        activity.unregisterReceiver(permissionReceiver);

        // Calls g on the cached connection if there is one, then clears ad, so the next startPrint
        // opens a connection anew.
        Kd interstitialAd = viewModel.ad;
        if (interstitialAd != null) {interstitialAd.g();}

        viewModel.ad = null;


    }

}
