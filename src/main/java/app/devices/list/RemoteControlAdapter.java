/*
 * Binds QueueDevice entries into a RecyclerView for the remote control screen. A display-type
 * device uses a TextViewHolder that shows its counter name and turn. Any other device uses a
 * LayoutViewHolder whose container gets one inflated row per virtual counter. Sound, speech and
 * styling come from QueueSettings, which the constructor places in statusByKey from the shared
 * CounterState, keyed by device uid. A device missing from that map is drawn without those parts.
 * Taps on a holder's controls go to ItemActionListener with codes 0 to 4, and taps on a virtual
 * counter go to CommandClickListener.
 */
package app.devices.list;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import work.opale.qcs.RemoteControlActivity;

import app.device.state.CounterState;
import app.device.action.CounterStateHolder;

import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;
import app.device.connection.VirtualCounter;
import app.misc.AppUtils;

import app.dialogs.TurnDialogHolder;
import app.protocol.ProtocolVersion;
import binding.BindingUtils;

public final class RemoteControlAdapter extends RecyclerView.Adapter {

    public final RemoteControlActivity activity;
    public final TurnDialogHolder fontManager;
    public final CounterState repository;
    /**
     * Maps device uid to its QueueSettings. A missing entry makes onBindViewHolder skip the
     * settings block entirely.
     */
    public final HashMap statusByKey = new HashMap();
    /**
     * Replaced or filled by other code; the view type and bind logic both read devices from here
     * by position.
     */
    public List items = new ArrayList();

    public RemoteControlAdapter(RemoteControlActivity activity) {
        this.activity = activity;
        repository = CounterStateHolder.state;
        fontManager = TurnDialogHolder.getInstance(activity);
        // The label and the four colours are static, so each construction overwrites the values
        // that every instance reads.
        emptyLabel = activity.getString(2132017626);
        colorInactive = ContextCompat.getColor(activity, 2131100521);
        colorSelected = ContextCompat.getColor(activity, 2131100522);
        colorOff = ContextCompat.getColor(activity, 2131100536);
        colorOn = ContextCompat.getColor(activity, 2131100533);
        // The map is filled only here, so devices added to the state later have no settings entry
        // until statusByKey is updated.
        final Iterator iterator = repository.settingsByDevice.keySet().iterator();
        while (iterator.hasNext()) {
            QueueDevice key = (QueueDevice) iterator.next();
            statusByKey.put(key.uid, (QueueSettings) repository.settingsByDevice.get(key));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Display-type devices use view type 0 and all others type 1. onCreateViewHolder picks the
        // holder class from this value, and onBindViewHolder casts on the same test.
        return !((QueueDevice) items.get(position)).isDisplayType() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        QueueDevice device = (QueueDevice) items.get(position);
        String deviceName = device.getName();
        String counterName = device.counterName;
        boolean controller = device.isControlled();
        boolean displayed = device.counterDisplayed;
        // This may be null when the device had no settings at construction.
        QueueSettings settings = (QueueSettings) statusByKey.get(device.uid);

        // Device Name
        vh.titleText.setText(deviceName != null ? deviceName : emptyLabel);

        // Version
        final ProtocolVersion version = device.version;
        // A null version or an empty name leaves the subtitle blank. A version named 2.1 shows
        // (v2.1).
        String versionStr = version != null ? version.name : null;
        if (versionStr != null && !versionStr.isEmpty()) {
            vh.subtitleText.setText("(v" + versionStr + ")");
        } else {
            vh.subtitleText.setText("");
        }

        // Active Status
        boolean isActiveCounter = repository.isCounterActive(device);
        if (isActiveCounter) {
            vh.cardView.setCardBackgroundColor(colorSelected);
            vh.iconView.setImageResource(2131230912);
            vh.titleText.setTextColor(-16777216);     // BLACK
            vh.actionsContainer.setVisibility(8);
        } else {
            vh.cardView.setCardBackgroundColor(colorInactive);
            vh.iconView.setImageResource(2131230914);
            vh.titleText.setTextColor(colorInactive);
            vh.actionsContainer.setVisibility(0);
        }

        // Counter Values
        if (device.isDisplayType()) {
            TextViewHolder tvh = (TextViewHolder) vh;
            // A null or empty counter name is shown as a single hyphen.
            if (counterName == null || counterName.isEmpty()) {
                counterName = "-";
            }
            tvh.valueView.setText(counterName);
            tvh.valueView.setBackgroundColor(displayed ? activity.getColor(2131099782) : activity.getColor(2131100498));
            // The turn is first set as plain digits; when settings exist, it is reformatted below.
            tvh.subtitleView.setText(String.valueOf(device.turn));
            tvh.titleView.setBackgroundColor(controller ? activity.getColor(2131099736) : activity.getColor(2131100498));
            tvh.titleView.setCompoundDrawablesWithIntrinsicBounds(controller ? 2131230907 : 2131230908, 0, 0, 0);
        } else {
            // Rows are rebuilt on every bind, with or without settings. Clearing first stops a
            // recycled holder from showing the rows of earlier devices.
            ((LayoutViewHolder) vh).container.removeAllViews();
        }

        // Settings Status
        if (settings != null) {
            vh.statusIcon.setImageResource(settings.soundEnabled ? 2131230936 : 2131230935);

            // The ready icon needs speech to be enabled and the language to be available. The text
            // colour and the tint depend on availability alone, so speech that is enabled but
            // unavailable gives the not-ready icon in colorOff.
            boolean ttsReady = settings.textToSpeechEnabled && settings.ttsLanguageAvailable;
            vh.valueText.setCompoundDrawablesWithIntrinsicBounds(ttsReady ? 2131230940 : 2131230939, 0, 0, 0);
            vh.valueText.setText(settings.textToSpeechLanguage);
            vh.valueText.setTextColor(settings.ttsLanguageAvailable ? colorOn : colorOff);

            // getCompoundDrawables returns four slots. Only the left one was set above, so only it
            // is tinted; the others are null and skipped.
            for (Drawable d : vh.valueText.getCompoundDrawables()) {
                if (d != null) {
                    d.setColorFilter(new PorterDuffColorFilter(settings.ttsLanguageAvailable ? colorOn : colorOff, PorterDuff.Mode.SRC_IN));
                }
            }

            // Display Customization
            if (device.isDisplayType()) {
                TextViewHolder tvh = (TextViewHolder) vh;
                tvh.subtitleView.setTextColor(settings.textColor);
                tvh.subtitleView.setBackgroundColor(settings.backgroundColor);
                tvh.subtitleView.setTextColor(settings.textColor);
                // The typeface is looked up by the settings' font id, and the turn is formatted
                // using the same settings.
                tvh.subtitleView.setTypeface(fontManager.getTypeface(settings.fontId));
                tvh.subtitleView.setText(AppUtils.formatNumber(device.turn, settings));
            } else {
                LayoutViewHolder lvh = (LayoutViewHolder) vh;

                // Each virtual counter gets a freshly inflated row. These rows are built only
                // inside the settings check, so settings is non-null here.
                for (VirtualCounter vc : (ArrayList<VirtualCounter>) device.virtualCounters) {
                    View row = LayoutInflater.from(activity).inflate(2131624167, lvh.container, false);
                    // Id of the first required child that is missing from the row layout
                    int missingId = 2131427502;
                    if ((CardView) BindingUtils.findChildViewById(row, 2131427502) != null) {
                        missingId = 2131427552;
                        TextView t = (TextView) BindingUtils.findChildViewById(row, 2131427552);
                        if (t != null) {
                            missingId = 2131427566;
                            TextView nameText = (TextView) BindingUtils.findChildViewById(row, 2131427566);
                            if (nameText != null) {
                                View rowRoot = (ConstraintLayout) row;
                                TextView t1 = (TextView) BindingUtils.findChildViewById(row, 2131428241);
                                if (t1 != null) {
                                    String vcName = vc.name;
                                    boolean vcControlled = vc.controlled;

                                    t1.setTextColor(settings.textColor);
                                    t1.setBackgroundColor(settings.backgroundColor);
                                    t1.setTextColor(settings.textColor);
                                    t1.setTypeface(fontManager.getTypeface(settings.fontId));
                                    t1.setText(AppUtils.formatNumber(vc.turn, settings));

                                    nameText.setText((vcName != null && !vcName.isEmpty()) ? vcName : "-");
                                    nameText.setBackgroundColor(vc.displayed ? activity.getColor(2131099782) : activity.getColor(2131100498));
                                    t.setBackgroundColor(vcControlled ? activity.getColor(2131099736) : activity.getColor(2131100498));
                                    t.setCompoundDrawablesWithIntrinsicBounds(vcControlled ? 2131230907 : 2131230908, 0, 0, 0);
                                    // The listener captures the device, the counter and its
                                    // controlled flag as they were at bind time.
                                    t.setOnClickListener(new CommandClickListener(this, device, vc, vcControlled));
                                    // Each row is tagged with its counter's name.
                                    rowRoot.setTag(vc.name);
                                    lvh.container.addView(rowRoot);
                                    // Skips the throw below; only a failed lookup falls through to
                                    // it.
                                    continue;
                                }
                                missingId = 2131428241;
                            }
                        }
                    }
                    // A missing child aborts the whole bind with a NullPointerException naming the
                    // resource.
                    String resourceName = row.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ItemViewHolder vh;

        if (viewType == 0) {
            View v = inflater.inflate(2131624163, parent, false);
            TextViewHolder tvh = new TextViewHolder(v);
            tvh.valueView = (TextView) v.findViewById(2131427566);
            tvh.subtitleView = (TextView) v.findViewById(2131428241);
            tvh.titleView = (TextView) v.findViewById(2131427552);
            vh = tvh;
        } else {
            View v = inflater.inflate(2131624165, parent, false);
            LayoutViewHolder lvh = new LayoutViewHolder(v);
            lvh.container = (LinearLayout) v.findViewById(2131428259);
            vh = lvh;
        }

        // Listeners are attached once per holder, not on each bind. They receive the holder rather
        // than a device, because RecyclerView reuses a holder for different positions.
        ItemActionListener statusClick = new ItemActionListener(this, vh, 0);
        vh.statusIcon.setOnClickListener(statusClick);

        ItemActionListener valueClick = new ItemActionListener(this, vh, 1);
        vh.valueText.setOnClickListener(valueClick);

        ItemActionListener actionBtnClick = new ItemActionListener(this, vh, 2);
        vh.actionButton.setOnClickListener(actionBtnClick);

        ItemActionListener menuClick = new ItemActionListener(this, vh, 3);
        vh.menuButton.setOnClickListener(menuClick);

        // Only view type 0 has a title view, so listener code 4 exists only for display-type rows.
        if (viewType == 0) {
            ItemActionListener displayClick = new ItemActionListener(this, vh, 4);
            ((TextViewHolder) vh).titleView.setOnClickListener(displayClick);
        }

        return vh;
    }

    /**
     * These are shared by all instances and set by the constructor; they are read during binding.
     */
    public static int colorInactive;
    public static int colorSelected;
    public static int colorOff;
    public static int colorOn;
    public static String emptyLabel;
    public RemoteControlActivity owner;
}
