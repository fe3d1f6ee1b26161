/*
 * Text-to-speech state shared across the app. TtsInitListener fills availableLocales, sets
 * fallbackTts and releases initLatch, and getAvailableLanguages waits on that latch. applyLanguage
 * picks a locale through findMatchingLocale and the static table of ISO3 codes to locale variants.
 * speak announces tickets, and speakingIds, kept by UtteranceListener, tells it whether a ticket
 * is still being spoken.
 */
package app.misc;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import work.opale.qcs.util.App;

public final class TextToSpeechManager {
  public static final ThreadPoolExecutor speechExecutor;
  public static final Map isoLanguageLocales;
  public static final Locale[] supportedLocales;
  public App app;
  public TextToSpeech fallbackTts;
  public TextToSpeech tts;
  public Locale currentLocale;
  public final ArrayList availableLocales = new ArrayList<>();
  public final CountDownLatch initLatch = new CountDownLatch(1);
  public final ArrayList listeners = new ArrayList<>();
  public final HashSet speakingIds = new HashSet<>();
  public final List pendingCalls = Collections.synchronizedList(new ArrayList<>());

  static {
    // One thread and a SynchronousQueue with DiscardPolicy, so a task submitted while the thread
    // is busy is dropped, not queued.
    speechExecutor = new ThreadPoolExecutor(1, 1, 1000L, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadPoolExecutor.DiscardPolicy());

    // Variants per ISO3 language code in preference order; findMatchingLocale returns the first
    // one the engine offers, else the first listed.
    Map.Entry[] entries = {
      new AbstractMap.SimpleEntry<>("ara", new Locale[]{new Locale("ar")}),
      new AbstractMap.SimpleEntry<>("eng", new Locale[]{new Locale("en"), new Locale("en", "US"), new Locale("en", "GB")}),
      new AbstractMap.SimpleEntry<>("fra", new Locale[]{new Locale("fr"), new Locale("fr", "FR"), new Locale("fr", "CA")}),
      new AbstractMap.SimpleEntry<>("spa", new Locale[]{new Locale("es"), new Locale("es", "ES")}),
      new AbstractMap.SimpleEntry<>("por", new Locale[]{new Locale("pt"), new Locale("pt", "PT"), new Locale("pt", "BR")}),
      new AbstractMap.SimpleEntry<>("deu", new Locale[]{new Locale("de"), new Locale("de", "DE")}),
      new AbstractMap.SimpleEntry<>("ita", new Locale[]{new Locale("it"), new Locale("it", "IT")})
    };

    HashMap map = new HashMap(7);
    for (int i = 0; i < 7; ++i) {
      Map.Entry e = entries[i];
      Object keyObj = Objects.requireNonNull(e.getKey());
      Object valueObj = Objects.requireNonNull(e.getValue());

      // A duplicate key throws during class initialisation, and a null key or value throws from
      // requireNonNull, so a bad table fails at load.
      Object previous = map.put(keyObj, valueObj);
      if (previous != null) {
        throw new IllegalArgumentException("duplicate key: " + e.getKey());
      }
    }

    isoLanguageLocales = Collections.unmodifiableMap(map);

    // Languages mapped first, in this order, when TtsInitListener builds the locale list.
    supportedLocales = new Locale[]{
      new Locale("en"),
      new Locale("fr"),
      new Locale("es"),
      new Locale("pt"),
      new Locale("it"),
      new Locale("de"),
      new Locale("ar")
    };
  }

  public static Locale parseLocale(String tag) {
    String[] parts = tag.split("[-_]");
    // Splits on "-" or "_": "pt-br" gives pt_BR and "fr" gives fr. Any other part count, e.g.
    // "zh-Hant-TW", keeps only the language.
    return (parts.length == 2) ? new Locale(parts[0], parts[1].toUpperCase()) : new Locale(parts[0]);
  }

  /**
   * First looks for an exact ISO3 language and country match. Failing that, on the first locale
   * with the same language, it returns the first table variant the engine also offers, else the
   * table's first variant. For "pt" with only pt_BR available, "pt" has country "" so the first
   * pass misses, then the table's pt_BR is returned.
   */
  public static Locale findMatchingLocale(Locale preferred, ArrayList availableLocales) {
    for (Locale available : (ArrayList<Locale>) availableLocales) {
      if (available.getISO3Language().equals(preferred.getISO3Language()) &&
        available.getISO3Country().equals(preferred.getISO3Country())) {
        return available;
      }
    }

    String preferredLang = preferred.getLanguage();
    for (Locale available : (ArrayList<Locale>) availableLocales) {
      if (available.getISO3Language().equals(new Locale(preferredLang).getISO3Language())) {
        Locale[] variants = (Locale[]) isoLanguageLocales.get(preferred.getISO3Language());
        if (variants != null) {
          for (Locale candidate : variants) {
            for (Locale avail : (ArrayList<Locale>) availableLocales) {
              if (avail.getISO3Language().equals(candidate.getISO3Language()) &&
                avail.getISO3Country().equals(candidate.getISO3Country())) {
                // The table's Locale object is returned, not the engine's equal one.
                return candidate;
              }
            }
          }
          if (variants.length != 0) return variants[0];
        }
        // A language missing from the table stops the search here, so null is returned even though
        // the engine has that language.
        break;
      }
    }

    return null;
  }

  /** The engine's languages, waiting up to five seconds for the engine to list them. */
  public final ArrayList getAvailableLanguages() {
    try {
      // On timeout, returns whatever has been listed so far, possibly an empty list; an interrupt
      // is re-flagged so callers can see it.
      initLatch.await(5, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return availableLocales;
  }

  public final void speak(String ticket, String ttsTextBefore, int ticketNum, String ttsTextAfter) {
    // When the same ticket is still in speakingIds, flag 0 flushes the queue instead of adding to
    // it.
    int flag = !speakingIds.contains(ticket) ? 1 : 0; // QUEUE_ADD si non en cours
    if (fallbackTts != null) {
      String before = ttsTextBefore.replace("$", ticket);
      String after = ttsTextAfter.replace("$", ticket);

      StringBuilder text = new StringBuilder();
      if (!before.trim().isEmpty()) text.append(before).append(" ");
      // With ticket "A12", before "Now serving $", number 12 and after "at desk 3", the spoken
      // text is "Now serving A12 12 at desk 3". The ticket is also the utterance id.
      text.append(ticketNum);
      if (!after.trim().isEmpty()) text.append(" ").append(after);

      fallbackTts.speak(text.toString(), flag, null, ticket);
      return;
    }
    Log.e("TextToSpeechManager", "callTheNumber: textToSpeech is null !");
  }

  public final boolean applyLanguage(String languageCode) {
    if (languageCode == null) {
      currentLocale = null;
      return false;
    }

    // Skips work only when the stored match equals the parsed code. If "en" matched en_US, a later
    // "en" runs matching again.
    if (currentLocale != null && currentLocale.equals(parseLocale(languageCode))) {
      return true;
    }

    Locale preferred = parseLocale(languageCode);
    Locale matched = findMatchingLocale(preferred, availableLocales);
    if (matched == null) return false;

    // Cleared again if setLanguage rejects the locale, so the next call tries it again.
    currentLocale = matched;
    // Needs fallbackTts set by TtsInitListener first; results other than -1 and -2 count as
    // success.
    int res = fallbackTts.setLanguage(currentLocale);
    if (res == -1 || res == -2) currentLocale = null;
    return res != -1 && res != -2;
  }
}
