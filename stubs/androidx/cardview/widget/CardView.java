// Stand-in for androidx.cardview CardView: a FrameLayout with a rounded, coloured background and an elevation.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private static final String APP = "http://schemas.android.com/apk/res-auto";

    private final GradientDrawable card = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        // Only the background colour, corner radius and elevation attributes are read. Unlike the
        // library CardView, contentPadding, cardUseCompatPadding, cardMaxElevation and
        // cardPreventCornerOverlap have no effect here.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        card.setColor(color(attrs, "cardBackgroundColor", Color.WHITE));
        card.setCornerRadius(dimension(attrs, "cardCornerRadius", 2 * density));
        setBackground(card);
        setElevation(dimension(attrs, "cardElevation", 2 * density));
        setClipToOutline(true);
    }

    public void setCardBackgroundColor(int color) {
        card.setColor(color);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    private int color(AttributeSet attrs, String name, int fallback) {
        if (attrs == null) {
            return fallback;
        }
        int res = attrs.getAttributeResourceValue(APP, name, 0);
        if (res != 0) {
            return getContext().getColor(res);
        }
        String value = attrs.getAttributeValue(APP, name);
        return value != null && value.startsWith("#") ? Color.parseColor(value) : fallback;
    }

    private float dimension(AttributeSet attrs, String name, float fallback) {
        if (attrs == null) {
            return fallback;
        }
        int res = attrs.getAttributeResourceValue(APP, name, 0);
        if (res != 0) {
            return getResources().getDimension(res);
        }
        String value = attrs.getAttributeValue(APP, name);
        if (value == null) {
            return fallback;
        }
        // Literal dimensions come as "8.0dip", "4.0px" or "12.0sp".
        String number = value.replaceAll("[a-z]+$", "");
        String unit = value.substring(number.length());
        int kind = unit.equals("px") ? TypedValue.COMPLEX_UNIT_PX
                : unit.equals("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        try {
            return TypedValue.applyDimension(kind, Float.parseFloat(number), getResources().getDisplayMetrics());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
