/*
 * Supplies the locales from the locales string array to a list or spinner. The closed view shows
 * only the language's flag. The drop-down row reuses that view, then adds padding, the capitalised
 * language name, optionally the name in that language itself, and a highlight for the selected
 * position.
 */
package app.devices.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.xA;

import java.util.ArrayList;
import java.util.Locale;

import app.misc.AppUtils;
import work.opale.qcs.R;

public final class LanguageAdapter extends BaseAdapter {
    public static final LocaleFlagMap flagByLanguage = new LocaleFlagMap();
    public final ArrayList<Locale> locales;
    public final Context context;

    public boolean showRegion = false;
    /**
     * A value of -1 matches no position, so no row is highlighted until it is set.
     */
    public int selected = -1;

    public LanguageAdapter(Context context) {
        this.context = context;
        String[] locales = context.getResources().getStringArray(R.array.locales);
        this.locales = new ArrayList<>();
        for (String language : locales)
            this.locales.add(new Locale(language));
    }

    @Override
    public int getCount() {
        return locales.size();
    }

    @Override
    public Object getItem(int position) {
        return locales.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.row_language, parent, false);
        itemView.setPadding(0, 0, 0, 0);
        Locale locale = locales.get(position);
        TextView title = itemView.findViewById(R.id.languageName);
        // The closed view shows no text; getDropDownView makes the title visible again.
        title.setVisibility(View.GONE);

        ImageView flag = itemView.findViewById(R.id.languageFlag);
        // The lookup uses the language part only, so regional variants of one language share a
        // flag.
        Integer flagRes = flagByLanguage.get(locale.getLanguage());
        // fallback image when no flag matches the language
        flag.setImageResource((flagRes != null) ? flagRes : 2131820544);
        return itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Starts from getView and replaces its zero padding with 8 dp on every side.
        View itemView = getView(position, convertView, parent);
        int p = AppUtils.dpToPx(context, 8);
        itemView.setPadding(p, p, p, p);

        Locale locale = locales.get(position);
        String title = AppUtils.capitalizeWords(locale.getDisplayName());
        if (showRegion) {
            // With showRegion set, the title becomes xA.i applied to the name in the default
            // locale, a separator, and the name written in the locale itself.
            title = xA.i(title, "  -  ", AppUtils.capitalizeWords(locale.getDisplayName(locale)));
        }
        TextView titleText = itemView.findViewById(R.id.languageName);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        int backgroundId = (position == selected) ?
                R.color.languageSelected : R.color.cardBackground;
        itemView.setBackgroundResource(backgroundId);
        return itemView;

    }

}
