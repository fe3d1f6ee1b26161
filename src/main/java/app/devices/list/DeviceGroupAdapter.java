/*
 * Lists devices for the controlled-devices screen, one card per QueueDevice in items. A "display"
 * device gets one checkbox and its counter label. Any other device gets one checkbox per virtual
 * counter, each wired to a DeviceCheckListener that writes back into that counter. The card's
 * action button opens the edit dialog through DialogClickListener kind 0.
 */
package app.devices.list;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

import app.device.connection.QueueDevice;
import app.device.connection.VirtualCounter;
import w0.W_2;
import w0.y_2;

import clicks.ItemClickListener;
import work.opale.qcs.ControlledDevicesActivity;
import work.opale.qcs.R;

/**
 * The per-counter checkboxes are inflated with no parent view, which this suppression covers.
 */
@SuppressLint("InflateParams")
public final class DeviceGroupAdapter extends y_2 {
    public final ControlledDevicesActivity activity;
    /**
     * This is static, so each new adapter overwrites it with the string resolved from its own
     * activity.
     */
    public static String defaultName;
    public List<QueueDevice> items;
    /**
     * This class never sets these. DeviceCheckListener reads primaryActivity and ignores changes
     * while it is null.
     */
    public ControlledDevicesActivity primaryActivity, secondaryActivity;


    public DeviceGroupAdapter(ControlledDevicesActivity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
        defaultName = activity.getString(R.string.unknown_device);
    }

    @Override
    public int a() {
        return items.size();
    }

    /**
     * Inflates the card, caches its child views in a GroupViewHolder and attaches the click
     * listeners once per holder.
     */
    @Override
    public W_2 e(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View itemView = inflater.inflate(R.layout.bt_nav_group, parent, false);
        GroupViewHolder holder = new GroupViewHolder(itemView);
        CardView cardView = (CardView) itemView;
        holder.container = itemView.findViewById(R.id.container);
        holder.checkBox = itemView.findViewById(R.id.checkBox);
        holder.titleText = itemView.findViewById(R.id.titleText);
        holder.detailText = itemView.findViewById(R.id.detailText);
        holder.valueText = itemView.findViewById(R.id.counterText);
        ImageButton actionButton = itemView.findViewById(R.id.actionButton);
        holder.checkContainer = itemView.findViewById(R.id.checkContainer);

        itemView.setOnClickListener(new ItemClickListener(this, 2, holder));
        // The inflater is passed as the listener's extra, and kind 0 uses it to inflate the dialog
        // layout.
        actionButton.setOnClickListener(new DialogClickListener(this, holder, inflater, 0));
        return holder;
    }

    /**
     * custom name
     * --
     * counter name
     * display / other
     */
    @SuppressLint({"DefaultLocale", "ResourceAsColor", "SetTextI18n"})
    @Override
    public void d(W_2 viewHolder, int position) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        QueueDevice d = items.get(position);
        String name = d.getName();
        String customName = d.customName;
        String counterName = d.counterName;
        // A null name falls back to the shared defaultName, and the detail line below is compared
        // against this resolved title.
        if (name == null) name = defaultName;

        holder.titleText.setText(name);

        TextView detailText = holder.detailText;
        // The custom name shows only when it adds something. With name "Printer", a customName of
        // "Printer" or "" hides the detail, while "Front desk" shows it.
        if (customName == null || customName.isEmpty() || customName.equals(name)) {
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setText(customName);
            detailText.setVisibility(View.VISIBLE);
        }

        TextView valueText = holder.valueText;
        CheckBox checkBox = holder.checkBox;
        LinearLayout checkContainer = holder.checkContainer;

        // The literal is on the left, so a null type takes the multi-counter branch.
        if ("display".equals(d.type)) {
            checkBox.setChecked(d.selected);
            checkBox.setVisibility(View.VISIBLE);
            checkContainer.setVisibility(View.GONE);
            valueText.setVisibility(View.VISIBLE);

            // A null or empty counter name shows "-". The label uses the main colour when the
            // counter is displayed and the disabled text colour otherwise.
            valueText.setText(counterName != null && !counterName.isEmpty() ? counterName : "-");
            valueText.setTextColor(activity.getColor(d.counterDisplayed ? R.color.main : R.color.disabledText));
            checkContainer.removeAllViews();
        } else {
            checkBox.setVisibility(View.GONE);
            valueText.setVisibility(View.GONE);

            ArrayList<VirtualCounter> virtualCounters = d.virtualCounters;
            for (VirtualCounter vc : virtualCounters) {
                String counterLabel = vc.name;
            }
            // The container is emptied before adding, so repeated binds do not stack checkboxes:
            // three counters always give exactly three boxes.
            checkContainer.removeAllViews();
            for (VirtualCounter virtualCounter : virtualCounters) {
                View inputView = LayoutInflater.from(activity).inflate(R.layout.bt_nav_group_input, null, false);
                if (inputView == null) {
                    throw new NullPointerException("rootView");
                }
                CheckBox myCheckBox = (CheckBox) inputView;
                myCheckBox.setText(virtualCounter.name);
                // The checked state is set before the listener is attached, so binding does not
                // fire DeviceCheckListener.
                myCheckBox.setChecked(virtualCounter.selected);
                myCheckBox.setOnCheckedChangeListener(new DeviceCheckListener(this, position, d, virtualCounter));
                checkContainer.addView(myCheckBox);
            }
            checkContainer.setVisibility(View.VISIBLE);
        }

        holder.container.setBackgroundColor(Color.WHITE);
    }
}
