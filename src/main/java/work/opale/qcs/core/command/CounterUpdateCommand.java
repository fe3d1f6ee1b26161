/*
 * Command that carries one counter's name and whether it is displayed.
 */
package work.opale.qcs.core.command;

import org.json.JSONException;
import org.json.JSONObject;

public class CounterUpdateCommand extends Command {

  public String counterName;
  public boolean counterDisplayed;

  public CounterUpdateCommand() {}

  public CounterUpdateCommand(String counterName, boolean counterDisplayed) {
    this.counterName = counterName;
    this.counterDisplayed = counterDisplayed;
  }

  @Override
  public final void writeFields() throws JSONException {
    this.payload.put("counterName", this.counterName);
    this.payload.put("counterDisplayed", this.counterDisplayed);
  }

  @Override
  public final void readFields(JSONObject input) {
    // A missing counterName reads as an empty string, and a missing flag reads as false.
    this.counterName = input.optString("counterName");
    this.counterDisplayed = input.optBoolean("counterDisplayed");
  }
}
