/*
 * Mutable display and announcement settings for a queue device. Defaults come from the field
 * initialisers, and DEFAULT is one shared instance built from them. updateTtsAvailability
 * recomputes ttsLanguageAvailable by checking the language code against the locales held by the
 * shared TextToSpeechManager. equals and hashCode cover every field, including that derived flag,
 * so two settings that differ only in availability are unequal.
 */
package app.device.connection;

import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import app.misc.TextToSpeechManager;
import app.misc.TaskQueueHolder;

public final class QueueSettings implements Cloneable {

    /**
     * A single shared instance whose public fields are mutable, so a change through it is seen by
     * every user of DEFAULT.
     */
    public final static QueueSettings DEFAULT = new QueueSettings();

    /**
     * Default of 2 digits; displayZeros decides whether leading zeros are shown.
     */
    public int digitsCount = 2;
    public boolean displayZeros = true;
    public int textColor = -2159855;
    public int backgroundColor = -16777216;//black
    public int fontId = 1;
    public boolean blinkEnabled = true;
    public boolean soundEnabled = true;
    public int soundId = 0;
    public boolean textToSpeechEnabled = false;
    public String textToSpeechLanguage = "en";
    public String textBeforeNumber = "Number";
    public String textAfterNumber = "";
    /**
     * Derived rather than chosen: it starts false and is set by updateTtsAvailability.
     */
    public boolean ttsLanguageAvailable;
    /**
     * volume and brightness both start at 100.
     */
    public int volume = 100;
    public int brightness = 100;

    /**
     * The result holds only until the language code or the manager's locales change, so the method
     * must be called again after either changes.
     */
    public final void updateTtsAvailability() {
        ThreadPoolExecutor executor = TextToSpeechManager.speechExecutor;
        TextToSpeechManager helper = TaskQueueHolder.instance;
        String languageCode = this.textToSpeechLanguage;
        boolean available = false;
        // A null code marks TTS unavailable and also clears currentLocale on the shared manager, a
        // side effect other users of that manager see.
        if (languageCode == null) {
            helper.currentLocale = null;
        } else {
            helper.getClass();
            // The code is parsed to a Locale and matched against the manager's available locales;
            // a non-null match makes the language available.
            if (TextToSpeechManager.findMatchingLocale(TextToSpeechManager.parseLocale(languageCode), helper.availableLocales) != null) {
                available = true;
            }
        }

        this.ttsLanguageAvailable = available;
    }

    /**
     * Shallow copy; every field is a primitive or a String, so the copy shares no mutable state
     * with the original.
     */
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Requires the exact same class and compares every field, using null-safe checks for the three
     * strings.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && QueueSettings.class == obj.getClass()) {
            QueueSettings other = (QueueSettings) obj;
            return this.digitsCount == other.digitsCount
                    && this.displayZeros == other.displayZeros
                    && this.textColor == other.textColor
                    && this.backgroundColor == other.backgroundColor
                    && this.fontId == other.fontId
                    && this.blinkEnabled == other.blinkEnabled
                    && this.soundEnabled == other.soundEnabled
                    && this.soundId == other.soundId
                    && this.textToSpeechEnabled == other.textToSpeechEnabled
                    && this.volume == other.volume
                    && this.brightness == other.brightness
                    && Objects.equals(this.textToSpeechLanguage, other.textToSpeechLanguage)
                    && Objects.equals(this.textBeforeNumber, other.textBeforeNumber)
                    && Objects.equals(this.textAfterNumber, other.textAfterNumber)
                    && this.ttsLanguageAvailable == other.ttsLanguageAvailable;
        } else {
            return false;
        }
    }

    /**
     * Hashes the same fields that equals compares, so equal settings always give equal hash codes.
     */
    public final int hashCode() {
        return Objects.hash(new Object[]{
                this.digitsCount,
                this.displayZeros,
                this.textColor,
                this.backgroundColor,
                this.fontId,
                this.blinkEnabled,
                this.soundEnabled,
                this.soundId,
                this.textToSpeechEnabled,
                this.textToSpeechLanguage,
                this.volume,
                this.brightness,
                this.textBeforeNumber,
                this.textAfterNumber,
                this.ttsLanguageAvailable
        });
    }

    public final String toString() {
        return "QueueSettings{digitsCount="
                + this.digitsCount
                + ", displayZeros="
                + this.displayZeros
                + ", textColor="
                + this.textColor
                + ", backgroundColor="
                + this.backgroundColor
                + ", fontId="
                + this.fontId
                + ", blinkEnabled="
                + this.blinkEnabled
                + ", soundEnabled="
                + this.soundEnabled
                + ", soundId="
                + this.soundId
                + ", textToSpeechEnabled="
                + this.textToSpeechEnabled
                + ", textToSpeechLanguage='"
                + this.textToSpeechLanguage
                + '\''
                + ", textBeforeNumber='"
                + this.textBeforeNumber
                + '\''
                + ", textAfterNumber='"
                + this.textAfterNumber
                + '\''
                + ", ttsLanguageAvailable="
                + this.ttsLanguageAvailable
                + ", volume="
                + this.volume
                + ", brightness="
                + this.brightness
                + '}';
    }
}
