/*
 * Serves two kinds of list. Kind 0 wraps Locale objects for a language spinner: the collapsed view
 * shows the language, with the country code when there is one, and the drop-down shows the full
 * display name, highlighting the row at selectedIndex. Kind 1 backs an AppCompat
 * ListMenuPresenter. It lists the menu's non-action items but leaves out the currently expanded
 * item, whose index it keeps in selectedIndex so that positions can be shifted past it.
 * findLocaleIndex maps a voice name to a row by its ISO3 language and country codes.
 */
package app.devices.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.misc.AppUtils;
import app.misc.TextToSpeechManager;

public final class SelectionAdapter extends BaseAdapter {

    public final int kind;
    /**
     * In kind 0 this is the highlighted row, set from outside. In kind 1 it is the expanded item's
     * index among the non-action items, or -1 when there is none.
     */
    public int selectedIndex;
    public final Object source;

    public SelectionAdapter(ArrayList locales) {
        // Bu constructor case 0'ı başlatır
        super();
        this.kind = 0;
        this.selectedIndex = -1;
        this.source = locales;
    }

    // Bu constructor case 1'i başlatır
    public SelectionAdapter(ListMenuPresenter owner) {
        super();
        this.kind = 1;
        this.selectedIndex = -1;
        this.source = owner;
        // The hidden item must be known before the first getCount, which subtracts one for it.
        updateSelectedIndex();
    }

    /**
     * If nothing is expanded, or the expanded item is not among the non-action items, the index
     * resets to -1.
     */
    public void updateSelectedIndex() {
        MenuBuilder model = ((ListMenuPresenter) source).mMenu;
        if (model.mExpandedItem != null) {
            // Refreshes the split between action and non-action items before that list is read.
            model.flagActionItems();
            ArrayList visible = model.mNonActionItems;
            int count = visible.size();
            for (int i = 0; i < count; i++) {
                if ((MenuItemImpl) visible.get(i) == model.mExpandedItem) {
                    selectedIndex = i;
                    return;
                }
            }
        }
        selectedIndex = -1;
    }

    @Override
    public final int getCount() {
        switch (kind) {
            case 0:
                return ((ArrayList) source).size();
            default:
                MenuBuilder model = ((ListMenuPresenter) source).mMenu;
                model.flagActionItems();
                // For example, five non-action items with the third one expanded give a count of
                // four.
                int size = model.mNonActionItems.size();
                // The expanded item is hidden from the list
                return selectedIndex >= 0 ? size - 1 : size;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(2131624173, parent, false);
                Locale item = (Locale) ((ArrayList) source).get(position);

                String displayName = item.getDisplayName();
                String text = AppUtils.capitalizeWords(displayName);

                TextView textView = view.findViewById(2131427780);
                textView.setText(text);
                // Only the row at selectedIndex gets the highlight background; -1 highlights none.
                textView.setBackgroundResource(position == selectedIndex ? 2131099787 : 2131100537);

                return view;
            default:
                return super.getDropDownView(position, convertView, parent);
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (kind) {
            case 0:
                return ((ArrayList) source).get(position);
            default:
                return getVisibleItem(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (kind) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(2131624173, parent, false);
                Locale item = (Locale) ((ArrayList) source).get(position);

                String displayLanguage = item.getDisplayLanguage();
                String text = AppUtils.capitalizeWords(displayLanguage);

                // A locale with country code US gets " (US)" appended. A locale with an empty
                // country gets nothing.
                if (!item.getCountry().isEmpty()) {
                    text = text + " (" + item.getCountry() + ")";
                }

                ((TextView) view.findViewById(2131427780)).setText(text);
                return view;
            default:
                // Kind 1 reuses convertView, unlike kind 0, which inflates a new view on every
                // call.
                if (convertView == null) {
                    convertView = ((ListMenuPresenter) source).mInflater.inflate(2131623952, parent, false);
                }

                MenuView.ItemView i = (MenuView.ItemView) convertView;
                MenuItemImpl visibleItem = getVisibleItem(position);
                i.initialize(visibleItem);

                return convertView;
        }
    }

    public MenuItemImpl getVisibleItem(int position) {
        ListMenuPresenter host = (ListMenuPresenter) source;
        MenuBuilder model = host.mMenu;
        model.flagActionItems();
        ArrayList visible = model.mNonActionItems;

        // Positions at or after the hidden expanded item shift by one. With selectedIndex 2,
        // positions 0 and 1 map to items 0 and 1, and position 2 maps to item 3.
        int effectivePos = (selectedIndex < 0 || position < selectedIndex) ? position : position + 1;

        return (MenuItemImpl) visible.get(effectivePos);
    }

    public int findLocaleIndex(String voiceName) {
        // Valid only for kind 0, since source is cast to a list of Locale. A listed locale matches
        // only when both its three-letter language and country codes equal the parsed voice's. If
        // none do, the result is -1.
        Locale target = TextToSpeechManager.parseLocale(voiceName);

        List<Locale> list = (ArrayList) source;
        for (int i = 0; i < list.size(); i++) {
            Locale current = (Locale) list.get(i);
            if (current.getISO3Language().equals(target.getISO3Language()) &&
                    current.getISO3Country().equals(target.getISO3Country())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void notifyDataSetChanged() {
        switch (kind) {
            case 1:
                // In kind 1 the hidden item's index is recomputed before observers are notified,
                // so the count and position mapping they read next are current.
                updateSelectedIndex();
                super.notifyDataSetChanged();
                break;
            default:
                super.notifyDataSetChanged();
                break;
        }
    }
}
