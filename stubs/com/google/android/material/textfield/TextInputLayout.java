// Stand-in for material TextInputLayout: a vertical LinearLayout around its EditText, passing its android:hint on to it and showing that hint as a label above the field once it has text.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import input.FieldValidationWatcher;

public class TextInputLayout extends LinearLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private CharSequence hint;
    private EditText editText;
    private TextView label;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            int res = attrs.getAttributeResourceValue(ANDROID, "hint", 0);
            hint = res != 0 ? context.getText(res) : attrs.getAttributeValue(ANDROID, "hint");
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (editText == null && child instanceof EditText) {
            editText = (EditText) child;
            if (hint != null && editText.getHint() == null) {
                editText.setHint(hint);
            }
            // As the library's floating label: the hint stays above the field once the field has
            // text (its place is kept while the field is empty and shows the hint itself).
            label = new TextView(getContext());
            label.setText(editText.getHint());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(editText.getHintTextColors());
            label.setPadding(editText.getPaddingLeft(), 0, editText.getPaddingRight(), 0);
            super.addView(label, indexOfChild(editText), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            editText.addTextChangedListener(new FieldValidationWatcher(editText, this, this::showLabel));
            showLabel();
        }
    }

    private void showLabel() {
        label.setVisibility(editText.length() > 0 ? VISIBLE : INVISIBLE);
    }
}
