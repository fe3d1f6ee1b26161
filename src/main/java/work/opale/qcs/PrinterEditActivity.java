/*
 * Lets the user edit a printer configuration that arrives in the "printerConfig" intent extra.
 * onCreate binds the form, fills it from the config stored in SessionViewModel.session, and
 * attaches a FieldValidationWatcher to each of the eight text fields. The config's type decides
 * which section is visible: 0 shows the device group and preselects a matching Bluetooth printer,
 * 2 shows the manual address and port group, and 1 shows neither. validateForm gates the test and
 * save buttons by that same type, and readConfigFromForm writes the parsed fields back into the
 * shared session object. The show* methods drive one progress dialog through progress, status text
 * and then success or error, and a broadcast receiver for the USB permission action is registered
 * only between onStart and onStop.
 */
package work.opale.qcs;

import app.ads.receivers.ReceiverDispatcher;
import app.ads.receivers.ReceiverHelper;

import androidx.lifecycle.ViewModelProvider;

import views.ResourceUtils;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.PrinterEditClickListener;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.A_2;

import com.google.android.gms.internal.ads.Kd;
import com.google.android.material.textfield.TextInputLayout;

import app.remote.RemoteTaskRunner;

import app.bluetooth.BluetoothHelper;

import bluetooth.BluetoothPrinterScanner;
import bluetooth.BluetoothPrinterLink;

import printer.PrinterConfig;

import databinding.PrinterEditBinding;

import dialogbinding.DialogProgressBinding;

import input.InputValidator;
import form.PrinterEditView;
import input.FieldValidationWatcher;

import viewmodel.SessionViewModel;

public class PrinterEditActivity extends BaseActivity implements PrinterEditView {
    public static final int MODE_NONE = 0;
    /**
     * Built once in onCreate from the inflated layout; every other method reads the form through
     * it, so none of them may run before onCreate finishes.
     */
    public PrinterEditBinding binding;
    /**
     * Its session holds the PrinterConfig being edited, and readConfigFromForm mutates that object
     * in place instead of creating a new one.
     */
    public SessionViewModel viewModel;
    /**
     * A single dialog reused for every progress, success and error display; its content is the
     * root of dialogBinding.
     */
    public Dialog progressDialog;
    public DialogProgressBinding dialogBinding;
    public BluetoothHelper bluetoothHelper;
    /**
     * Registered in onStart and unregistered in onStop for the USB permission action.
     */
    public final ReceiverDispatcher receiver = new ReceiverDispatcher(this, 5);

    /**
     * Writes the form into viewModel.session and returns that same object, so the caller and the
     * view model see the same changes. Float.parseFloat and Integer.parseInt throw
     * NumberFormatException on blank or non-numeric text, so this method should run only after
     * validateForm has returned true.
     */
    public final PrinterConfig readConfigFromForm() {
        PrinterConfig config = this.viewModel.session;
        config.name = this.binding.nameInput.getText().toString().trim();
        config.width = Float.parseFloat(this.binding.widthInput.getText().toString().trim());
        config.dpi = Integer.parseInt(this.binding.dpiInput.getText().toString().trim());
        config.charsPerLine = Integer.parseInt(this.binding.charsInput.getText().toString().trim());
        config.charsetName = this.binding.charsetNameInput.getText().toString().trim();
        config.charsetId = Integer.parseInt(this.binding.charsetIdInput.getText().toString().trim());
        // Connection fields depend on the session's type. Type 0 copies the address of the
        // selected Bluetooth link, type 1 only marks the type, and type 2 reads the address and
        // port from the manual fields. Any other type leaves address, port and type as they were.
        SessionViewModel model = this.viewModel;
        int type = model.session.type;
        if(type == 0) {
            A_2 selected = model.value;
            // If nothing is selected, the address already held by the config stays unchanged.
            if(selected.d() != null) {
                BluetoothPrinterLink entry = (BluetoothPrinterLink) selected.d();
                config.address = entry.device.getAddress();
            }
        }
        else if(type != 1) {
            if(type == 2) {
                config.type = 2;
                config.address = this.binding.addressInput.getText().toString().trim();
                // The port field is parsed only in this branch, so for types 0 and 1 its text is
                // ignored even when it isn't a number.
                config.port = Integer.parseInt(this.binding.portInput.getText().toString().trim());
            }
        }
        else {
            config.type = 1;
        }

        return config;
    }

    // Re-applies each field's current text, which fires its text watcher again.
    public final void refreshFieldText() {
        this.binding.nameInput.setText(this.binding.nameInput.getText());
        this.binding.addressInput.setText(this.binding.addressInput.getText());
        this.binding.portInput.setText(this.binding.portInput.getText());
        this.binding.widthInput.setText(this.binding.widthInput.getText());
        this.binding.dpiInput.setText(this.binding.dpiInput.getText());
        this.binding.charsInput.setText(this.binding.charsInput.getText());
        this.binding.charsetNameInput.setText(this.binding.charsetNameInput.getText());
        this.binding.charsetIdInput.setText(this.binding.charsetIdInput.getText());
    }

    /**
     * Checks the shared fields first and the type-specific ones after, then mirrors the result
     * onto the test and save buttons so neither can be pressed while the form is invalid. For
     * example, with type 2 and every field valid except a port that validatePort rejects, valid
     * stays false and both buttons are disabled. With type 0, the same port is never checked and
     * both buttons are enabled.
     */
    public final boolean validateForm() {
        boolean valid = false;
        String name = this.binding.nameInput.getText().toString();
        boolean fieldsValid = name != null && !name.trim().isEmpty()
                && InputValidator.validateWidth(this.binding.widthInput.getText().toString())
                && InputValidator.validateDpi(this.binding.dpiInput.getText().toString())
                && InputValidator.validateCharsPerLine(this.binding.charsInput.getText().toString());
        // The charset checks run only if the earlier ones passed, so a blank name is enough to
        // skip them.
        if(fieldsValid) {
            String charsetName = this.binding.charsetNameInput.getText().toString();
            fieldsValid = charsetName != null && !charsetName.trim().isEmpty()
                    && InputValidator.validateCharsetId(this.binding.charsetIdInput.getText().toString());
        }
        // An unknown type falls to default and leaves valid false, which disables both buttons
        // whatever the fields hold.
        switch(this.viewModel.session.type) {
            case 0: 
            case 1: {
                valid = fieldsValid;
                break;
            }
            case 2: {
                // The address is trimmed before the pattern match, but the port text goes to
                // validatePort untrimmed.
                if(!fieldsValid || !InputValidator.pattern.matcher(this.binding.addressInput.getText().toString().trim()).matches() || !InputValidator.validatePort(this.binding.portInput.getText().toString())) {
                    break;
                }

                valid = true;
                break;
            }
            default: {
                break;
            }
        }

        // Both buttons follow the same result, so test and save are enabled or disabled together.
        this.binding.testButton.setEnabled(valid);
        this.binding.saveButton.setEnabled(valid);

        return valid;
    }

    /**
     * Ends a progress run with a failure message. Save is re-enabled so the user can retry, the
     * status line gets the error colour and icon, and the spinner is hidden (8 is View.GONE). This
     * method does not dismiss the dialog.
     */
    @Override
    public final void showErrorState(int messageResId) {
        this.binding.saveButton.setEnabled(true);
        ((TextView)this.dialogBinding.statusText).setText(messageResId);
        ((TextView)this.dialogBinding.statusText).setTextColor(this.getColor(2131099782));
        ((TextView)this.dialogBinding.statusText).setCompoundDrawablesWithIntrinsicBounds(2131230917, 0, 0, 0);
        ((ProgressBar)this.dialogBinding.progressBar).setVisibility(8);
    }

    /**
     * Opens the dialog and disables save so a second save can't start while one is running. It
     * makes the spinner visible (0 is View.VISIBLE) and clears any icon left by an earlier success
     * or error. The status text is left unchanged, so callers set it through showStatusText.
     */
    @Override
    public final void showProgressState() {
        this.progressDialog.show();
        this.binding.saveButton.setEnabled(false);
        ((ProgressBar)this.dialogBinding.progressBar).setVisibility(0);
        ((TextView)this.dialogBinding.statusText).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ((TextView)this.dialogBinding.statusText).setTextColor(this.getColor(2131100533));
    }

    /**
     * Replaces only the message, so colour, icon and spinner stay as the last state method set
     * them.
     */
    @Override
    public final void showStatusText(int messageResId) {
        ((TextView)this.dialogBinding.statusText).setText(messageResId);
    }

    /**
     * Works like showErrorState but with a fixed success message, colour and icon; save is
     * re-enabled and the spinner hidden.
     */
    @Override
    public final void showSuccessState() {
        this.binding.saveButton.setEnabled(true);
        ((TextView)this.dialogBinding.statusText).setText(2132017620);
        ((TextView)this.dialogBinding.statusText).setTextColor(this.getColor(2131099686));
        ((TextView)this.dialogBinding.statusText).setCompoundDrawablesWithIntrinsicBounds(2131230937, 0, 0, 0);
        ((ProgressBar)this.dialogBinding.progressBar).setVisibility(8);
    }

    /**
     * Looks up each required child view in turn, updating missingId before every lookup. If any
     * lookup returns null, the exception at the end therefore names exactly the id that failed.
     * Only when every view is found does the nested chain reach the setup code, which returns
     * before the throw.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated without a parent; setContentView attaches it once the binding is complete.
        View root = inflater.inflate(2131623975, null, false);
        int missingId = 2131427457;
        LinearLayout deviceGroup = (LinearLayout)ResourceUtils.findChildViewById(root, missingId);
        if(deviceGroup != null) {
            missingId = 2131427458;
            // This view only has to exist; it isn't passed to the binding.
            if((TextView)ResourceUtils.findChildViewById(root, missingId) != null) {
                missingId = 2131427512;
                EditText charsInput = (EditText)ResourceUtils.findChildViewById(root, missingId);
                if(charsInput != null) {
                    missingId = 2131427513;
                    TextInputLayout charsLayout = (TextInputLayout)ResourceUtils.findChildViewById(root, missingId);
                    if(charsLayout != null) {
                        missingId = 2131427514;
                        EditText charsetIdInput = (EditText)ResourceUtils.findChildViewById(root, missingId);
                        if(charsetIdInput != null) {
                            missingId = 2131427515;
                            TextInputLayout charsetIdLayout = (TextInputLayout)ResourceUtils.findChildViewById(root, missingId);
                            if(charsetIdLayout != null) {
                                missingId = 2131427516;
                                EditText charsetNameInput = (EditText)ResourceUtils.findChildViewById(root, missingId);
                                if(charsetNameInput != null) {
                                    missingId = 2131427517;
                                    TextInputLayout charsetNameLayout = (TextInputLayout)ResourceUtils.findChildViewById(root, missingId);
                                    if(charsetNameLayout != null) {
                                        missingId = 2131427643;
                                        EditText dpiInput = (EditText)ResourceUtils.findChildViewById(root, missingId);
                                        if(dpiInput != null) {
                                            missingId = 2131427644;
                                            TextInputLayout dpiLayout = (TextInputLayout)ResourceUtils.findChildViewById(root, missingId);
                                            if(dpiLayout != null) {
                                                missingId = 2131427769;
                                                EditText addressInput = (EditText)ResourceUtils.findChildViewById(root, missingId);
                                                if(addressInput != null) {
                                                    missingId = 2131427770;
                                                    TextInputLayout addressLayout = (TextInputLayout)ResourceUtils.findChildViewById(root, missingId);
                                                    if(addressLayout != null) {
                                                        missingId = 2131427925;
                                                        EditText nameInput = (EditText)ResourceUtils.findChildViewById(root, missingId);
                                                        if(nameInput != null) {
                                                            missingId = 2131427926;
                                                            TextInputLayout nameLayout = (TextInputLayout)ResourceUtils.findChildViewById(root, missingId);
                                                            if(nameLayout != null) {
                                                                missingId = 2131428016;
                                                                EditText portInput = (EditText)ResourceUtils.findChildViewById(root, missingId);
                                                                if(portInput != null) {
                                                                    missingId = 2131428017;
                                                                    TextInputLayout portLayout = (TextInputLayout)ResourceUtils.findChildViewById(root, missingId);
                                                                    if(portLayout != null) {
                                                                        missingId = 2131428037;
                                                                        Button saveButton = (Button)ResourceUtils.findChildViewById(root, missingId);
                                                                        if(saveButton != null) {
                                                                            missingId = 2131428038;
                                                                            EditText widthInput = (EditText)ResourceUtils.findChildViewById(root, missingId);
                                                                            if(widthInput != null) {
                                                                                missingId = 2131428039;
                                                                                TextInputLayout widthLayout = (TextInputLayout)ResourceUtils.findChildViewById(root, missingId);
                                                                                if(widthLayout != null) {
                                                                                    missingId = 2131428040;
                                                                                    // Another view that is required to exist but isn't
                                                                                    // kept in the binding.
                                                                                    if((LinearLayout)ResourceUtils.findChildViewById(root, missingId) != null) {
                                                                                        missingId = 2131428080;
                                                                                        Button testButton = (Button)ResourceUtils.findChildViewById(root, missingId);
                                                                                        if(testButton != null) {
                                                                                            missingId = 2131428108;
                                                                                            Button scanButton = (Button)ResourceUtils.findChildViewById(root, missingId);
                                                                                            if(scanButton != null) {
                                                                                                missingId = 2131428187;
                                                                                                LinearLayout manualGroup = (LinearLayout)ResourceUtils.findChildViewById(root, missingId);
                                                                                                if(manualGroup != null) {
                                                                                                    // The root is cast to ScrollView, so the layout's
                                                                                                    // top element must be one.
                                                                                                    ScrollView scrollView = (ScrollView)root;
                                                                                                    this.binding = new PrinterEditBinding(scrollView, deviceGroup, charsInput, charsLayout, charsetIdInput, charsetIdLayout, charsetNameInput, charsetNameLayout, dpiInput, dpiLayout, addressInput, addressLayout, nameInput, nameLayout, portInput, portLayout, saveButton, widthInput, widthLayout, testButton, scanButton, manualGroup);
                                                                                                    this.setContentView(scrollView);
                                                                                                    this.setTitle(2132017314);
                                                                                                    // Without the "printerConfig" extra, config is null
                                                                                                    // and the first field access below throws
                                                                                                    // NullPointerException.
                                                                                                    PrinterConfig config = (PrinterConfig)this.getIntent().getParcelableExtra("printerConfig");
                                                                                                    this.viewModel = new ViewModelProvider(this).get(SessionViewModel.class);
                                                                                                    // The session is overwritten with the intent's
                                                                                                    // config on every onCreate, including when the
                                                                                                    // activity is recreated.
                                                                                                    this.viewModel.session = config;
                                                                                                    this.bluetoothHelper = new BluetoothHelper(this);
                                                                                                    // Fields are filled before the watchers are attached
                                                                                                    // below, so setting the initial text does not reach
                                                                                                    // any watcher.
                                                                                                    this.binding.nameInput.setText(config.name);
                                                                                                    this.binding.widthInput.setText(String.valueOf(config.width));
                                                                                                    this.binding.dpiInput.setText(String.valueOf(config.dpi));
                                                                                                    this.binding.charsInput.setText(String.valueOf(config.charsPerLine));
                                                                                                    this.binding.charsetNameInput.setText(config.charsetName);
                                                                                                    this.binding.charsetIdInput.setText(String.valueOf(config.charsetId));
                                                                                                    this.binding.addressInput.setText(config.address);
                                                                                                    this.binding.portInput.setText(String.valueOf(config.port));
                                                                                                    // Each field gets its own watcher paired with its
                                                                                                    // TextInputLayout; refreshFieldText later re-sets
                                                                                                    // every text so all of them fire together.
                                                                                                    this.binding.nameInput.addTextChangedListener(new FieldValidationWatcher(this.binding.nameInput, this.binding.nameLayout, new RemoteTaskRunner(this, 11)));
                                                                                                    this.binding.addressInput.addTextChangedListener(new FieldValidationWatcher(this.binding.addressInput, this.binding.addressLayout, new RemoteTaskRunner(this, 11)));
                                                                                                    this.binding.portInput.addTextChangedListener(new FieldValidationWatcher(this.binding.portInput, this.binding.portLayout, new RemoteTaskRunner(this, 11)));
                                                                                                    this.binding.widthInput.addTextChangedListener(new FieldValidationWatcher(this.binding.widthInput, this.binding.widthLayout, new RemoteTaskRunner(this, 11)));
                                                                                                    this.binding.dpiInput.addTextChangedListener(new FieldValidationWatcher(this.binding.dpiInput, this.binding.dpiLayout, new RemoteTaskRunner(this, 11)));
                                                                                                    this.binding.charsInput.addTextChangedListener(new FieldValidationWatcher(this.binding.charsInput, this.binding.charsLayout, new RemoteTaskRunner(this, 11)));
                                                                                                    this.binding.charsetNameInput.addTextChangedListener(new FieldValidationWatcher(this.binding.charsetNameInput, this.binding.charsetNameLayout, new RemoteTaskRunner(this, 11)));
                                                                                                    this.binding.charsetIdInput.addTextChangedListener(new FieldValidationWatcher(this.binding.charsetIdInput, this.binding.charsetIdLayout, new RemoteTaskRunner(this, 11)));

                                                                                                    // Type decides which input section is shown; type 1
                                                                                                    // hides both, because it uses neither a device nor a
                                                                                                    // manual address.
                                                                                                    switch(config.type) {
                                                                                                        case 0: {
                                                                                                            this.binding.deviceGroup.setVisibility(0);
                                                                                                            this.binding.manualGroup.setVisibility(8);
                                                                                                            SessionViewModel model = this.viewModel;
                                                                                                            String address = config.address;
                                                                                                            // Selects every discovered printer whose address matches the saved one.
                                                                                                            BluetoothPrinterLink[] entries = new BluetoothPrinterScanner().listPrinters();
                                                                                                            // A null result from listPrinters leaves nothing
                                                                                                            // selected; if several links share the saved
                                                                                                            // address, j is called on each of them in turn.
                                                                                                            if(entries != null) {
                                                                                                                for(BluetoothPrinterLink entry : entries) {
                                                                                                                    if(entry.device.getAddress().equals(address)) {
                                                                                                                        model.value.j(entry);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                            break;
                                                                                                        }
                                                                                                        case 1: {
                                                                                                            this.binding.deviceGroup.setVisibility(8);
                                                                                                            this.binding.manualGroup.setVisibility(8);
                                                                                                            break;
                                                                                                        }
                                                                                                        case 2: {
                                                                                                            this.binding.deviceGroup.setVisibility(8);
                                                                                                            this.binding.manualGroup.setVisibility(0);
                                                                                                            break;
                                                                                                        }
                                                                                                        default: {
                                                                                                            break;
                                                                                                        }
                                                                                                    }

                                                                                                    // All three buttons use the same listener class with
                                                                                                    // a different integer: 1 for scan, 2 for save, 0 for
                                                                                                    // test.
                                                                                                    this.binding.scanButton.setOnClickListener(new PrinterEditClickListener(this, 1));
                                                                                                    this.binding.saveButton.setOnClickListener(new PrinterEditClickListener(this, 2));
                                                                                                    this.binding.testButton.setOnClickListener(new PrinterEditClickListener(this, 0));
                                                                                                    this.progressDialog = new Dialog(this);
                                                                                                    // getWindow can return null, so the transparent
                                                                                                    // background is set only when a window exists.
                                                                                                    if(this.progressDialog.getWindow() != null) {
                                                                                                        this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                                                                                    }

                                                                                                    // The dialog binding is inflated only here, so the
                                                                                                    // show* methods depend on onCreate having completed.
                                                                                                    DialogProgressBinding dialogView = DialogProgressBinding.inflate(this.getLayoutInflater());
                                                                                                    this.dialogBinding = dialogView;
                                                                                                    this.progressDialog.setContentView((FrameLayout)dialogView.root);
                                                                                                    return;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup above returned null; getResourceName turns the numeric id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
    }

    /**
     * If the view model holds an ad object, g() is called on it before the activity is torn down.
     */
    @Override
    public final void onDestroy() {
        Kd ad = this.viewModel.ad;
        if(ad != null) {
            ad.g();
        }

        super.onDestroy();
    }

    /**
     * Registers the receiver for the USB permission action each time the activity becomes visible.
     * On API 33 and above the registration goes through ReceiverHelper instead of the plain
     * registerReceiver call.
     */
    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("work.opale.qcs.USB_PERMISSION");
        if(Build.VERSION.SDK_INT >= 33) {
            ReceiverHelper.registerEditActivityReceiver(this, this.receiver, filter);
        }
        else {
            this.registerReceiver(this.receiver, filter);
        }
    }

    /**
     * Undoes the registration made in onStart; the two calls must stay paired, because
     * unregistering a receiver that isn't registered throws IllegalArgumentException.
     */
    @Override
    public final void onStop() {
        this.unregisterReceiver(this.receiver);
        super.onStop();
    }
}
