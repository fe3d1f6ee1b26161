/*
 * Wraps a QueueSettings object as a command payload. writeFields copies its fifteen display, sound
 * and speech values into payload. readFields writes the values of a received object back into the
 * same QueueSettings instance, so any code holding a reference to settings sees the update. Both
 * methods use the same keys, so a write followed by a read restores the non-null values.
 */
package work.opale.qcs.core.command;

import app.device.connection.QueueSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingCommand extends Command {

    public final QueueSettings settings;

    /**
     * Gives readFields a QueueSettings object of its own to fill.
     */
    public SettingCommand() {
        this(new QueueSettings());
    }

    public SettingCommand(QueueSettings settings) {
        this.settings = settings;
    }

    /**
     * JSONObject.put removes the key when given a null value, so a null String field is not sent.
     * After a round trip, readFields then supplies that field's fallback, for example "" for
     * textBeforeNumber.
     */
    @Override public final void writeFields() throws JSONException {
        payload.put("digitsCount",         settings.digitsCount);
        payload.put("displayZeros",        settings.displayZeros);
        payload.put("textColor",           settings.textColor);
        payload.put("backgroundColor",     settings.backgroundColor);
        payload.put("fontId",              settings.fontId);
        payload.put("blinkEnabled",        settings.blinkEnabled);
        payload.put("soundEnabled",        settings.soundEnabled);
        payload.put("soundId",             settings.soundId);
        payload.put("textToSpeechEnabled", settings.textToSpeechEnabled);
        payload.put("textToSpeechLanguage",settings.textToSpeechLanguage);
        payload.put("textBeforeNumber",    settings.textBeforeNumber);
        payload.put("textAfterNumber",     settings.textAfterNumber);
        payload.put("ttsLanguageAvailable",settings.ttsLanguageAvailable);
        payload.put("volume",              settings.volume);
        payload.put("brightness",          settings.brightness);
    }

    /**
     * A missing key falls back instead of throwing. optInt gives 0 and optBoolean gives false,
     * unless an explicit default is passed here. For example, a payload without
     * textToSpeechLanguage sets it to "en", and one without ttsLanguageAvailable sets it to true.
     */
    @Override public final void readFields(JSONObject p) {
        settings.digitsCount         = p.optInt("digitsCount");
        settings.displayZeros        = p.optBoolean("displayZeros");
        settings.textColor           = p.optInt("textColor");
        settings.backgroundColor     = p.optInt("backgroundColor");
        settings.fontId              = p.optInt("fontId");
        settings.blinkEnabled        = p.optBoolean("blinkEnabled");
        settings.soundEnabled        = p.optBoolean("soundEnabled");
        settings.soundId             = p.optInt("soundId");
        settings.textToSpeechEnabled = p.optBoolean("textToSpeechEnabled");
        settings.textToSpeechLanguage= p.optString("textToSpeechLanguage", "en");
        settings.textBeforeNumber    = p.optString("textBeforeNumber", "");
        settings.textAfterNumber     = p.optString("textAfterNumber", "");
        settings.ttsLanguageAvailable= p.optBoolean("ttsLanguageAvailable", true);
        settings.volume              = p.optInt("volume");
        settings.brightness          = p.optInt("brightness");
    }
}
