/*
 * Command that carries a controlled flag and an optional counter name.
 */
package work.opale.qcs.core.command;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlCommand extends Command {
  public boolean controlled;
  public String counter;

  public ControlCommand() {}

  public ControlCommand(boolean controlled) {
    this.controlled = controlled;
  }

  public ControlCommand(boolean controlled, String counter) {
    this.controlled = controlled;
    this.counter = counter;
  }

  @Override
  public final void writeFields() throws JSONException {
    this.payload.put("controlled", this.controlled);
    this.payload.put("counter", this.counter);
  }

  @Override
  public final void readFields(JSONObject input) {
    this.controlled = input.optBoolean("controlled");
    // A missing counter stays null here. writeFields omits the key when counter is null, so a null
    // counter survives a round trip.
    this.counter = input.optString("counter", null);
  }
}
