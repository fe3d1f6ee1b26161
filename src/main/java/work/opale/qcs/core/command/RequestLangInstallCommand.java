/*
 * Command that carries a language string. A missing "language" key reads back as an empty string.
 */
package work.opale.qcs.core.command;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestLangInstallCommand extends Command {
  public String language;

  public RequestLangInstallCommand() {}

  public RequestLangInstallCommand(String language) {
    this.language = language;
  }

  @Override
  public final void writeFields() throws JSONException {
    this.payload.put("language", this.language);
  }

  @Override
  public final void readFields(JSONObject input) {
    this.language = input.optString("language");
  }
}
