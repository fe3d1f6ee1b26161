// Stand-in for material TextInputLayout: a vertical LinearLayout around its EditText, passing its android:hint on to it.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private CharSequence hint;
    private EditText editText;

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
        }
    }
}
