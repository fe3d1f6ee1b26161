/*
 * Command that carries one int value. It is 0 unless set, and 0 when missing from the message.
 */
package work.opale.qcs.core.command;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetCommand extends Command {
  public int value = 0;

  public ResetCommand() {}

  public ResetCommand(int value) {
    this.value = value;
  }

  @Override
  public final void writeFields() throws JSONException {
    this.payload.put("value", this.value);
  }

  @Override
  public final void readFields(JSONObject input) {
    this.value = input.optInt("value");
  }
}
