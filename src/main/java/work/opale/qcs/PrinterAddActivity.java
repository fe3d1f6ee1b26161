/*
 * Drives a form for adding a printer: the user picks Bluetooth, USB or network mode, fills in
 * paper and charset fields, and the form is checked again on every edit. validateInput gates the
 * save and confirm buttons, and readPrinterConfig turns the same fields into a PrinterConfig. The
 * shared binding and the SelectedItemViewModel's selected device feed both methods. A separate
 * progress dialog is driven through the ProgressView callbacks, and a USB permission receiver is
 * registered only between onStart and onStop.
 */
package work.opale.qcs;

import app.ads.receivers.ReceiverDispatcher;
import app.ads.receivers.ReceiverHelper;

import androidx.lifecycle.ViewModelProvider;

import app.bluetooth.BluetoothHelper;

import remote.RemoteControlViewModel;

import app.ui.listeners.ModeCheckedListener;
import app.ui.listeners.PrinterAddClickListener;
import app.ui.listeners.BaseActivity;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import printer.PrinterConfig;

import dialogbinding.DialogProgressBinding;

import input.FieldValidationWatcher;
import input.InputValidator;
import input.ProgressView;

import databinding.PrinterAddBinding;

import viewmodel.SelectedItemViewModel;

public class PrinterAddActivity extends BaseActivity implements ProgressView {

    /**
     * Passed as the click code of the confirm button; save and test pass 1 and 2.
     */
    public static final int defaultCode = 0;

    public PrinterAddBinding binding;
    public Dialog progressDialog;
    public DialogProgressBinding progressBinding;
    public SelectedItemViewModel viewModel;
    public BluetoothHelper bluetoothHelper;
    /**
     * Built once with code 4 and reused for every onStart/onStop pair.
     */
    public final ReceiverDispatcher usbReceiver = new ReceiverDispatcher(this, 4);

    public final boolean validateInput() {
        final var name = binding.name.getText().toString();
        // A name of only spaces fails here, since trim leaves it empty.
        var valid = name != null && !name.trim().isEmpty();
        // Because && short-circuits, each later validator is skipped once valid turns false.
        valid = valid && InputValidator.validateWidth(binding.width.getText().toString());
        valid = valid && InputValidator.validateDpi(binding.dpi.getText().toString());
        valid = valid && InputValidator.validateCharsPerLine(binding.charsPerLine.getText().toString());
        final var charsetName = binding.charsetName.getText().toString();
        valid = valid && charsetName != null && !charsetName.trim().isEmpty();
        valid = valid && InputValidator.validateCharsetId(binding.charsetId.getText().toString());
        final var modeId = binding.modeGroup.getCheckedRadioButtonId();
        // Each mode adds its own condition: Bluetooth needs a selected device, network needs an
        // address matching InputValidator.pattern and a valid port, and USB needs nothing more.
        if (modeId == R.id.radio_bluetooth) {
            valid = valid && viewModel.getSelected() != null;
        } else if (modeId == R.id.radio_ip) {
            final var address = binding.address.getText().toString();
            valid = valid && InputValidator.pattern.matcher(address.trim()).matches()
                    && InputValidator.validatePort(binding.port.getText().toString());
        } else if (modeId != R.id.radio_usb) {
            valid = false;
        }
        // Both buttons follow the same result, so neither can be pressed while any field fails.
        binding.saveButton.setEnabled(valid);
        binding.confirmButton.setEnabled(valid);
        return valid;
    }

    /**
     * Expects validateInput to have passed; on an empty or non-numeric field the parse calls throw
     * NumberFormatException.
     */
    public final PrinterConfig readPrinterConfig() {
        final var config = new PrinterConfig();
        config.name = binding.name.getText().toString().trim();
        // The default text "48.0" parses to 48.0f.
        config.width = Float.parseFloat(binding.width.getText().toString().trim());
        config.dpi = Integer.parseInt(binding.dpi.getText().toString().trim());
        config.charsPerLine = Integer.parseInt(binding.charsPerLine.getText().toString().trim());
        config.charsetName = binding.charsetName.getText().toString().trim();
        config.charsetId = Integer.parseInt(binding.charsetId.getText().toString().trim());
        final var modeId = binding.modeGroup.getCheckedRadioButtonId();
        if (modeId == R.id.radio_bluetooth) {
            // Bluetooth
            config.type = 0;
            // Relies on validateInput having ensured a selected device; with none this dereference
            // fails.
            config.address = viewModel.getSelected().device.getAddress();
        } else if (modeId == R.id.radio_usb) {
            // USB
            config.type = 1;
        } else if (modeId == R.id.radio_ip) {
            // Network
            config.type = 2;
            // USB leaves address and port unassigned, while network sets both from the trimmed
            // fields.
            config.address = binding.address.getText().toString().trim();
            config.port = Integer.parseInt(binding.port.getText().toString().trim());
        }
        return config;
    }

    public final void updateModeVisibility() {
        final var modeId = binding.modeGroup.getCheckedRadioButtonId();
        if (modeId == R.id.radio_bluetooth) {
            binding.bluetoothSection.setVisibility(View.VISIBLE);
            binding.ipSection.setVisibility(View.GONE);
            // Switching back to Bluetooth clears the name only when no device is chosen yet, so a
            // selected device's name survives.
            if (viewModel.getSelected() == null) {
                binding.name.setText("");
            }
        } else if (modeId == R.id.radio_usb) {
            binding.bluetoothSection.setVisibility(View.GONE);
            binding.ipSection.setVisibility(View.GONE);
            // Each setText here fires the name watcher, so changing mode also re-runs
            // validateInput.
            binding.name.setText("USB-Printer");
        } else if (modeId == R.id.radio_ip) {
            binding.bluetoothSection.setVisibility(View.GONE);
            binding.ipSection.setVisibility(View.VISIBLE);
            binding.name.setText("IP-Printer");
        }
    }

    // Re-applies each field's text so its watcher runs again
    public final void refreshFields() {
        final EditText name = binding.name;
        // validateInput therefore runs once per field, eight times, and the button state left
        // behind is that of the last run.
        name.setText(name.getText());
        final EditText address = binding.address;
        address.setText(address.getText());
        final EditText port = binding.port;
        port.setText(port.getText());
        final EditText width = binding.width;
        width.setText(width.getText());
        final EditText dpi = binding.dpi;
        dpi.setText(dpi.getText());
        final EditText charsPerLine = binding.charsPerLine;
        charsPerLine.setText(charsPerLine.getText());
        final EditText charsetName = binding.charsetName;
        charsetName.setText(charsetName.getText());
        final EditText charsetId = binding.charsetId;
        charsetId.setText(charsetId.getText());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PrinterAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.title_add_printer);

        // Must be created before updateModeVisibility and the watchers run, because validateInput
        // reads viewModel.getSelected.
        viewModel = new ViewModelProvider(this).get(SelectedItemViewModel.class);
        bluetoothHelper = new BluetoothHelper(this);


        // Задаём значения по умолчанию
        binding.width.setText(String.valueOf(48.0F));
        // These defaults are written before any watcher is attached, so they trigger no validation
        // yet; String.valueOf yields "203", "32" and "16".
        binding.dpi.setText(String.valueOf(203));
        binding.charsPerLine.setText(String.valueOf(32));
        binding.charsetName.setText("windows-1252");
        binding.charsetId.setText(String.valueOf(16));

        // Настраиваем валидацию полей
        final EditText name = binding.name;
        final TextInputLayout nameLayout = binding.nameLayout;
        // Every field's watcher calls the same validateInput, so a change in any field re-checks
        // the whole form.
        name.addTextChangedListener(new FieldValidationWatcher(
                name,
                nameLayout,
                this::validateInput
        ));
        final EditText address = binding.address;
        final TextInputLayout addressLayout = binding.addressLayout;
        address.addTextChangedListener(new FieldValidationWatcher(
                address,
                addressLayout,
                this::validateInput
        ));
        final EditText port = binding.port;
        final TextInputLayout portLayout = binding.portLayout;
        port.addTextChangedListener(new FieldValidationWatcher(
                port,
                portLayout,
                this::validateInput
        ));
        final EditText width = binding.width;
        final TextInputLayout widthLayout = binding.widthLayout;
        width.addTextChangedListener(new FieldValidationWatcher(
                width,
                widthLayout,
                this::validateInput
        ));
        final EditText dpi = binding.dpi;
        final TextInputLayout dpiLayout = binding.dpiLayout;
        dpi.addTextChangedListener(new FieldValidationWatcher(
                dpi,
                dpiLayout,
                this::validateInput
        ));
        final EditText chartPerLine = binding.charsPerLine;
        final TextInputLayout chartPerLineLayout = binding.charsPerLineLayout;
        chartPerLine.addTextChangedListener(new FieldValidationWatcher(
                chartPerLine,
                chartPerLineLayout,
                this::validateInput
        ));
        final EditText charsetName = binding.charsetName;
        final TextInputLayout charsetNameLayout = binding.charsetNameLayout;
        charsetName.addTextChangedListener(new FieldValidationWatcher(
                charsetName,
                charsetNameLayout,
                this::validateInput
        ));

        final EditText charsetId = binding.charsetId;
        final TextInputLayout charsetIdLayout = binding.charsetIdLayout;
        charsetId.addTextChangedListener(new FieldValidationWatcher(
                charsetId,
                charsetIdLayout,
                this::validateInput
        ));
        // The section visibility is applied once here, after the watchers exist, so a mode's
        // default name is validated at once.
        binding.modeGroup.setOnCheckedChangeListener(new ModeCheckedListener(this, 1));
        updateModeVisibility();

        binding.testButton.setOnClickListener(new PrinterAddClickListener(this, 2));

        // Tied to this activity's lifecycle, so the observer stops receiving selection changes
        // once the activity is destroyed.
        viewModel.selected.observe(this, new RemoteControlViewModel(this, 3));

        binding.confirmButton.setOnClickListener(
                new PrinterAddClickListener(this, PrinterAddActivity.defaultCode));
        binding.saveButton.setOnClickListener(
                new PrinterAddClickListener(this, 1));

        progressDialog = new Dialog(this);
        // getWindow can return null, hence the check before making the dialog background
        // transparent.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressBinding = DialogProgressBinding.inflate(getLayoutInflater());
        progressDialog.setContentView(progressBinding.getRoot());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Receives only broadcasts carrying this exact action string.
        final var filter = new IntentFilter("work.opale.qcs.USB_PERMISSION");
        // On Android 13 and later registration goes through ReceiverHelper; older versions use the
        // plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverHelper.registerAddActivityReceiver(this, usbReceiver, filter);
        } else {
            this.registerReceiver(usbReceiver, filter);
        }
    }

    @Override
    public final void onStop() {
        // Balanced with the registration in onStart; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        this.unregisterReceiver(usbReceiver);
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Guards the call for when the field was never assigned.
        if (viewModel.ad != null)
            viewModel.ad.g();
        super.onDestroy();
    }

    // Для отображения прогресса и результатов
    @Override
    public final void showProgress() {
        // Only the confirm button is disabled while work runs; the status text keeps its old value
        // until showStatus sets it.
        progressDialog.show();
        binding.confirmButton.setEnabled(false);
        progressBinding.progressBar.setVisibility(View.VISIBLE);
        // Clears any done or error icon left by an earlier showIdleStatus or showError.
        progressBinding.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        progressBinding.statusText.setTextColor(getColor(R.color.themeColor));
    }

    @Override
    public final void showIdleStatus() {
        // Re-enables confirm without re-running validateInput, and leaves the dialog open with the
        // result shown.
        binding.confirmButton.setEnabled(true);
        progressBinding.statusText.setText(R.string.lbl_connection_idle);
        progressBinding.statusText.setTextColor(getColor(R.color.stateColorGreen));
        progressBinding.statusText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_done_24px, 0, 0, 0
        );
        progressBinding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showError(final int error) {
        binding.confirmButton.setEnabled(true);
        // error is a string resource id, resolved by setText(int).
        progressBinding.statusText.setText(error);
        progressBinding.statusText.setTextColor(getColor(R.color.stateColorRed));
        progressBinding.statusText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_error_24px, 0, 0, 0
        );
        progressBinding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showStatus(final int status) {
        // Changes only the text, keeping the color and icon set by the last showProgress,
        // showIdleStatus or showError.
        progressBinding.statusText.setText(status);
    }
}
