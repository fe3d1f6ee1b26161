/*
 * Describes a device: uid, name, type, turn, counter label and display settings, version info and
 * a list of virtual counters. The constructors fill the local values from AppHelper and its
 * preferences. writeFields flattens everything, including each counter, into the payload.
 * readFields rebuilds the same fields from a received message.
 */
package work.opale.qcs.core.command;

import app.protocol.ProtocolVersion;

import app.device.connection.VirtualCounter;

import app.util.AppHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import app.misc.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCommand extends Command {

  public String uid;
  public String deviceName;
  public String deviceType;
  public int turn;
  public String counterLabel;
  public boolean counterDisplayed;
  public int counterDisplayMode;
  public ProtocolVersion versionInfo;
  public final ArrayList<VirtualCounter> virtualCounters = new ArrayList<>();
  public boolean virtualCountersIndependent;

  /**
   * Commands.readCommand uses this form, so it still queries AppHelper for the name, counter name,
   * preference and uid before readFields overwrites them.
   */
  public DeviceInfoCommand() {
    this("unknown", AppHelper.getDeviceName(), 0, AppHelper.getCounterName());
  }

  public DeviceInfoCommand(String deviceType, String deviceName, int turn, String counterName) {
    this.deviceName = deviceName;
    this.deviceType = deviceType;
    this.turn = turn;
    this.counterLabel = counterName;
    // counterDisplayed is true when the preference was never written. counterDisplayMode and
    // virtualCountersIndependent stay 0 and false until set.
    this.counterDisplayed = AppHelper.prefs.getBoolean("counter_display", true);
    AtomicLong idCounter = AppUtils.idCounter;
    this.versionInfo = new ProtocolVersion(24, 2, "2.5.2");
    this.uid = AppHelper.getOrCreateUid();
  }

  public DeviceInfoCommand(String deviceType, int turn) {
    this(deviceType, AppHelper.getDeviceName(), turn, AppHelper.getCounterName());
  }

  public DeviceInfoCommand(String deviceType) {
    this(deviceType, AppHelper.getDeviceName(), 0, AppHelper.getCounterName());
  }

  @Override
  public final void writeFields() throws JSONException {
    this.payload.put("uid", this.uid);
    this.payload.put("deviceName", this.deviceName);
    // A null type is sent as "unknown". When reading, a missing type becomes "display".
    this.payload.put("type", this.deviceType != null ? this.deviceType : "unknown");
    this.payload.put("turn", this.turn);
    this.payload.put("counterName", this.counterLabel);
    this.payload.put("counterDisplayed", this.counterDisplayed);
    this.payload.put("counterDisplayMode", this.counterDisplayMode);
    this.payload.put("versionCode", this.versionInfo.code);
    this.payload.put("versionName", this.versionInfo.name);
    JSONArray countersArray = new JSONArray();

    // Each counter is flattened to name, turn and displayed. An empty list still writes an empty
    // "virtualCounters" array.
    for (VirtualCounter counter : this.virtualCounters) {
      JSONObject counterJson = new JSONObject();
      counterJson.put("name", counter.name);
      counterJson.put("turn", counter.turn);
      counterJson.put("displayed", counter.displayed);
      countersArray.put(counterJson);
    }

    this.payload.put("virtualCounters", countersArray);
    this.payload.put("virtualCountersIndependent", this.virtualCountersIndependent);
  }

  @Override
  public final void readFields(JSONObject input) throws JSONException {

    this.uid = input.optString("uid");
    this.deviceName = input.optString("deviceName");
    this.deviceType = input.optString("type", "display");
    this.turn = input.optInt("turn");
    this.counterLabel = input.optString("counterName");
    this.counterDisplayed = input.optBoolean("counterDisplayed");
    this.counterDisplayMode = input.optInt("counterDisplayMode");
    int versionCode = input.optInt("versionCode");
    String versionName = input.optString("versionName");
    // Only the code and name come from the message. The middle argument is fixed at 2, as in the
    // constructor.
    this.versionInfo = new ProtocolVersion(versionCode, 2, versionName);
    JSONArray array = input.optJSONArray("virtualCounters");
    // Without a "virtualCounters" array, the current list is kept. getJSONObject throws
    // JSONException for a non-object entry, and readCommand then returns null.
    if (array != null) {
      ArrayList<VirtualCounter> list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) {
        JSONObject counterJson = array.getJSONObject(i);
        String name = counterJson.optString("name");
        int turn = counterJson.optInt("turn");
        boolean displayed = counterJson.optBoolean("displayed");
        VirtualCounter vc = new VirtualCounter();
        vc.name = name;
        vc.turn = turn;
        vc.displayed = displayed;
        list.add(vc);
      }
      this.setVirtualCounters(list);
    }
    this.virtualCountersIndependent = input.optBoolean("virtualCountersIndependent");
  }

  public final void setVirtualCounters(ArrayList<VirtualCounter> virtualCounters) {
    // Passing the list this command already owns does nothing, since clearing it first would empty
    // the source. Null just clears the list. Any other list is copied, so later changes to it do
    // not reach this command.
    if (virtualCounters == null || this.virtualCounters != virtualCounters) {
      this.virtualCounters.clear();
      if (virtualCounters != null) {
        this.virtualCounters.addAll(virtualCounters);
      }

    }
  }
}
