/*
 * Runs a shared validation callback each time the watched text has been edited.
 */
package input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Reruns the form's validation after every change of one printer field.
 */
public final class FieldValidationWatcher implements TextWatcher {

    public final Runnable validation;

    /**
     * Only the callback is kept; field and layout are accepted but not stored.
     */
    public FieldValidationWatcher(EditText field, TextInputLayout layout, Runnable validation) {
        this.validation = validation;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per edit, after the Editable holds the new text, so validation reads the
        // current value.
        validation.run();
    }
}
