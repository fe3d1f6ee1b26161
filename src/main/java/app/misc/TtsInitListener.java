/*
 * Finishes TextToSpeechManager setup when the engine reports init. It builds the ordered locale
 * list, with supported languages first and then the engine's others, and applies the saved queue
 * language. It fills the Info screen when one is attached and decides which engine instance the
 * manager keeps. The final latch count-down releases getAvailableLanguages.
 */
package app.misc;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import app.ui.listeners.InfoRefreshListener;
import app.util.AppHelper;
import comparators.LocaleComparator;
import work.opale.qcs.InfoActivity;
import work.opale.qcs.R;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
  public final TextToSpeechManager manager;
  public final InfoRefreshListener infoHolder;

  public TtsInitListener(TextToSpeechManager manager, InfoRefreshListener infoHolder) {
    this.manager = manager;
    this.infoHolder = infoHolder;
  }

  @Override
  public final void onInit(int status) {
    TextToSpeechManager manager = this.manager;
    // -1 is TextToSpeech.ERROR. On failure lists and language stay untouched, Info shows not found, but
    // the latch below is still counted down.
    ArrayList<Locale> matched = new ArrayList<>();
    if (status != -1) {
      Set<Locale> available = manager.tts.getAvailableLanguages();
      ArrayList<Locale> sorted = new ArrayList<>(available);

      // The list is sorted first, so the first-pass matches and the leftover languages come out in
      // a stable order.
      Collections.sort(sorted, new LocaleComparator(1));

      // Mapper nos Locale supportées vers celles disponibles
      for (Locale supported : TextToSpeechManager.supportedLocales) {
        // A match may be a table variant rather than one of the engine's own Locale objects.
        Locale match = TextToSpeechManager.findMatchingLocale(supported, sorted);
        if (match != null) {
          matched.add(match);
        }
      }

      // Ajouter les langues non couvertes par nos locales
      for (Locale l : sorted) {
        boolean alreadyMatched = false;
        // Duplicates are judged by ISO3 language and country. Engine fr_FR is skipped when fr_FR
        // was matched, but fr_CA is still added.
        for (Locale m : matched) {
          if (m.getISO3Language().equals(l.getISO3Language()) && m.getISO3Country().equals(l.getISO3Country())) {
            alreadyMatched = true;
            break;
          }
        }
        if (!alreadyMatched) {
          matched.add(l);
        }
      }

      // Comparer avec availableLocales existant
      if (!manager.availableLocales.equals(matched)) {
        manager.availableLocales.clear();
        manager.availableLocales.addAll(matched);

      }

      // Appliquer la langue préférée
      String previousLanguage = AppHelper.getPreviousQueueSettings().textToSpeechLanguage;
      Locale preferredLocale = TextToSpeechManager.parseLocale(previousLanguage);
      // Sets the language on the new engine directly, not through applyLanguage, so currentLocale
      // is left unchanged.
      manager.tts.setLanguage(preferredLocale);
    }
      // Runs on success and failure alike, so the Info screen always stops refreshing.
      InfoRefreshListener infoHolder = this.infoHolder;
      if (infoHolder != null) {
        InfoActivity infoActivity = infoHolder.activity;

        if (status != -1) {
          try {
            StringBuilder sb = new StringBuilder();
            for (Locale locale : matched) {
              // Each line reads like "•  fr-FR : French (France) : fra-FRA", with the display name
              // in the device's default language.
              sb.append("•  ").append(locale.toLanguageTag()).append(" : ").append(locale.getDisplayName()).append(" : ").append(locale.getISO3Language()).append("-").append(locale.getISO3Country()).append("\n");
            }
            ((TextView) infoActivity.binding.ttsLanguagesText).setText(sb.toString());
          } catch (Exception e) {
            Log.e("InfoActivity", "error : " + e.getMessage());
            ((TextView) infoActivity.binding.ttsLanguagesText).setText(R.string.tts_not_found);
          }
        } else {
          ((TextView) infoActivity.binding.ttsLanguagesText).setText(R.string.tts_not_found);
        }

        ((SwipeRefreshLayout) infoActivity.binding.swipeRefresh).setRefreshing(false);
      }

    if (status != -1) {
      manager.tts.setOnUtteranceProgressListener(new UtteranceListener(manager));
    }

    // The first init keeps this engine for speaking. A later init shuts its new engine down and
    // keeps the earlier one.
    if (manager.fallbackTts == null) {
      manager.fallbackTts = manager.tts;
    } else {
      manager.tts.shutdown();
    }

    // The latch counts from 1, so later count-downs have no effect and getAvailableLanguages waits
    // only before the first init.
    manager.initLatch.countDown();
  }
}
