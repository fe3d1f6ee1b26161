/*
 * Lists devices for the device-selection screen, one card per QueueDevice in items. Each bind
 * shows the name with any custom name saved in preferences, the address and a status string. It
 * colours the row by the device's status code and locks every row while any device in the list has
 * status 5 or 6. Clicks go to an ItemClickListener of kind 3, and long presses go to
 * DeviceLongClickListener.
 */
package app.devices.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import java.util.List;

import app.device.connection.QueueDevice;
import app.misc.AppUtils;
import app.util.AppHelper;
import compat.ColorResolver;
import clicks.ItemClickListener;
import w0.W_2;
import w0.y_2;

import work.opale.qcs.DevicesSelectActivity;
import work.opale.qcs.R;

public final class DeviceSelectAdapter extends y_2 {
    public DevicesSelectActivity activity;
    public static String defaultName;
    public DevicesSelectActivity otherActivity;
    /**
     * No constructor sets this, so it must be assigned before the list is first counted or bound.
     */
    public List<QueueDevice> items;

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public W_2 e(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bt_nav_item, parent, false);

        Context c = parent.getContext();
        // The colours and the fallback name are static and resolved only when the first holder is
        // created, so d relies on e having run at least once.
        if (defaultName == null) {
            defaultName = c.getString(R.string.unknown_device);
            activeColor = ColorResolver.getColor(c, R.color.veryLightMain);
            pendingColor = ColorResolver.getColor(c, R.color.secondary);
            textColor = ColorResolver.getColor(c, R.color.secondaryText);
            disabledColor = ColorResolver.getColor(c, R.color.lightAction);
            warningColor = ColorResolver.getColor(c, R.color.warning);
        }

        DeviceViewHolder holder = new DeviceViewHolder(itemView);
        holder.cardView = (CardView) itemView;
        holder.container = itemView.findViewById(R.id.container);
        // The field names do not match the ids: checkBox holds the titleText view, titleText holds
        // the addressText view, and subtitleText holds the statusText view.
        holder.checkBox = itemView.findViewById(R.id.titleText);
        holder.titleText = itemView.findViewById(R.id.addressText);
        holder.subtitleText = itemView.findViewById(R.id.statusText);
        holder.progressBar = itemView.findViewById(R.id.progressBar);
        itemView.setOnClickListener(new ItemClickListener(this, 3, holder));
        itemView.setOnLongClickListener(new DeviceLongClickListener(this, holder));

        return holder;
    }

    public static int activeColor, pendingColor, textColor, disabledColor, warningColor;

    @SuppressLint("StringFormatInvalid")
    @Override
    public void d(W_2 viewHolder, int i) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        QueueDevice d = items.get(i);
        int status = d.status;
        int foregroundColor = textColor, backgroundColor = Color.WHITE;
        final String key = "device_custom_name_", nameDetail;
        String name = d.getName();
        String address = d.getAddress();
        // The custom name comes from shared preferences under "device_custom_name_" plus the
        // address. A null or empty address means no lookup.
        String customName = address != null && !address.isEmpty() ?
                AppHelper.prefs.getString(key + address, null) : null;
        // Name "Scale" with custom "Bench" gives "Scale\n(Bench)", and a null name puts
        // defaultName in its place. A custom name equal to the name, or no custom name, leaves the
        // plain name.
        if (customName != null && !customName.equals(name)) {
            nameDetail = (name != null ? name : defaultName) + "\n(" + customName + ")";
        } else {
            nameDetail = name;
        }
        String s = nameDetail != null ? nameDetail : defaultName;
        holder.checkBox.setText(s);
        holder.checkBox.setChecked(d.selected);

        holder.titleText.setText(d.getAddress());
        holder.subtitleText.setText(d.statusStringId);
        // The spinner is hidden first, so only status 5 shows it, whatever this holder showed
        // before.
        holder.progressBar.setVisibility(View.GONE);

        // Status codes other than 4 to 7 keep the white background and the default text colour.
        switch (status) {
            case 6:
                backgroundColor = pendingColor;
                break;
            case 7:
                backgroundColor = activeColor;
                break;
            case 5:
                foregroundColor = warningColor;
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            case 4:
                foregroundColor = disabledColor;
                break;
        }
        // One device with status 5 or 6 anywhere in items disables every row: statuses 7, 5 and 3
        // lock all three rows.
        boolean disabled = false;
        for (QueueDevice di : items)
            if (di.status == 5
                    || di.status == 6) {
                disabled = true;
                break;
            }
        holder.subtitleText.setTextColor(foregroundColor);
        holder.container.setBackgroundColor(backgroundColor);
        // Enable/disable the entire item
        holder.cardView.setClickable(!disabled);
        holder.cardView.setFocusable(!disabled);

        // Visual alpha and elevation
        holder.container.setAlpha(disabled && !d.selected ? 0.25f : 1.0f);
        holder.cardView.setCardElevation(disabled && !d.selected ? 0 : AppUtils.dpToPx(holder.cardView.getContext(), 1));
    }
}
