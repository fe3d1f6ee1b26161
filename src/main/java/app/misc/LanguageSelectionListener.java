package app.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

import app.devices.list.LanguageAdapter;
import app.ui.listeners.DialogClickListener;
import work.opale.qcs.R;
import work.opale.qcs.util.AppLanguage;
import work.opale.qcs.util.MenuLanguagesSpinner;

public final class LanguageSelectionListener implements AdapterView.OnItemSelectedListener {
  public final MenuLanguagesSpinner spinner;
  public final Context context;
  public final LanguageAdapter adapter;

  public LanguageSelectionListener(MenuLanguagesSpinner spinner, Context context, LanguageAdapter adapter) {
    this.spinner = spinner;
    this.context = context;
    this.adapter = adapter;
  }

  @Override
  public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
    // The picker starts on the row of the language shown, so only a user's other row acts.
    if (position == adapter.selected) return;
    // Reads the spinner's current item rather than using position. A null selection does nothing.
    Locale locale = (Locale) spinner.getSelectedItem();
    if (locale != null) {
      // Acts only when the language differs from AppLanguage.get(), so reselecting the same one shows no
      // dialog.
      if (!locale.getLanguage().equals(AppLanguage.get())) {
        String language = locale.getLanguage();
        Context context = this.context;
        AppLanguage.apply(context, language);

        LanguageAdapter adapter = this.adapter;
        // Updating only on change avoids a needless list refresh.
        if (adapter.selected != position) {
          adapter.selected = position;
          adapter.notifyDataSetChanged();
        }

        // The restart prompt appears on every language change, after AppLanguage.apply has been given the new
        // language.
        new AlertDialog.Builder(context)
          .setMessage(R.string.languageChangedDialogMessage)
          .setPositiveButton(R.string.restart, new DialogClickListener(context, 4))
          .show();
      }
    }
  }

  @Override
  public final void onNothingSelected(AdapterView adapterView) {
  }
}
