/*
 * Command that carries a new device name. A missing deviceName reads back as an empty string.
 */
package work.opale.qcs.core.command;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRenameCommand extends Command {
  public String deviceName;

  public DeviceRenameCommand() {}

  public DeviceRenameCommand(String deviceName) {
    this.deviceName = deviceName;
  }

  @Override
  public final void writeFields() throws JSONException {
    this.payload.put("deviceName", this.deviceName);
  }

  @Override
  public final void readFields(JSONObject input) {
    this.deviceName = input.optString("deviceName");
  }
}
