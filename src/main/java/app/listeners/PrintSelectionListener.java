/*
 * One item-selection handler is shared by two widgets, and id picks its behaviour. With id 0, the
 * printer spinner's chosen row id is saved as the default printer, and the view model's ad field
 * is released and cleared. Any other id re-shows the selection highlight of a dropdown popup.
 * component is cast per branch, so it must be a PrintFragment for id 0 and a ListPopup otherwise.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.internal.ads.Kd;

import app.util.AppHelper;

import widget.DropDownList;
import widget.ListPopup;

import work.opale.qcs.fragment.PrintFragment;

public final class PrintSelectionListener implements AdapterView.OnItemSelectedListener {

    public final Object component;
    public final int id;

    public PrintSelectionListener(Object component, int id) {
        this.id = id;
        this.component = component;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch(this.id) {
            case 0:
                // Here id is the row id parameter, which shadows the field; the preference is
                // written only when it differs from the stored default.
                if (!AppHelper.isDefaultPrinter(id)) {
                    SharedPreferences.Editor editor = AppHelper.prefs.edit();
                    editor.putLong("default_printer_id", id);
                    editor.apply();
                }
                PrintFragment fragment = (PrintFragment) component;
                Kd ad = fragment.viewModel.ad;
                if (ad != null) {
                    // When the field is set, g is called on it before it is nulled, so later
                    // selections find null and skip the call.
                    ad.g();
                }
                fragment.viewModel.ad = null;
                break;
            default:
                // Position -1 means there is no valid row, and the highlight is left as it is.
                if (position == -1) return;

                ListPopup dropdown = (ListPopup) component;
                DropDownList listPopup = dropdown.dropDownList;
                if (listPopup != null) {
                    listPopup.setListSelectionHidden(false);
                }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        switch(this.id) {
            default:
        }
    }

    private void fixHighlight(AdapterView<?> parent) {

    }

    private void removeAd(AdapterView<?> parent) {

    }

}
