/*
 * Reply command that carries a status, a target id and command name, and a free-form data map.
 * writeFields nests the map as a JSON object. readFields parses it back with Gson into Map<String,
 * Object>, and getData reads single entries with a fallback.
 */
package work.opale.qcs.core.command;

import android.util.Log;

import com.google.android.gms.internal.ads.xA;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCommand extends Command {
  public int status;
  public final HashMap<String, Object> data;
  public long toId;
  public String toCommand;

  public ResponseCommand() {
    this.status = 0;
    this.data = new HashMap<>();
  }

  public ResponseCommand(int status, long toId, String toCommand) {
    this.status = 0;
    this.data = new HashMap<>();
    this.status = status;
    this.toId = toId;
    this.toCommand = toCommand;
  }

  public ResponseCommand(int status, long toId, String toCommand, Map<String, Object> data) {
    // The entries are copied, so a null map leaves data empty and later changes to the argument
    // are not seen here.
    this(status, toId, toCommand);
    this.data.clear();
    if (data != null) {
      this.data.putAll(data);
    }

  }

  @Override
  public final void writeFields() throws JSONException {
    this.payload.put("status", this.status);
    this.payload.put("toId", this.toId);
    this.payload.put("toCommand", this.toCommand);
    this.payload.put("data", new JSONObject(this.data));
  }

  @Override
  public final void readFields(JSONObject input) {
    this.status = input.optInt("status");
    this.toId = input.optLong("toId");
    this.toCommand = input.optString("toCommand");
    // data is cleared before parsing, so a message whose "data" is missing or malformed ends with
    // an empty map. NotifyUpdateCommand instead keeps its old counters in that case.
    this.data.clear();

    try {
      JSONObject dataJson = input.optJSONObject("data");
      if (dataJson != null) {
        Type mapType = (new ResponseCommand$1()).getType();
        Gson mapper = new Gson();
        // With Gson's default mapping for Object values, JSON numbers arrive as Double, so a sent
        // 3 comes back as 3.0.
        Map<String, Object> tempMap = (Map<String, Object>) mapper.fromJson(dataJson.toString(), mapType);
        if (tempMap != null) {
          this.data.putAll(tempMap);
        }
      }
    } catch (JsonSyntaxException e) {
      Log.e("ResponseCommand", "loadDataFromJson error: " + e.getMessage());
    }

  }

  /**
   * Returns defaultValue when the key is absent or mapped to null. Any other value is returned as
   * stored, whatever its type.
   */
  public final Object getData(String key, Boolean defaultValue) {
    if (this.data.get(key) == null) {
      return defaultValue;
    } else {
      try {
        return this.data.get(key);
      } catch (Exception e) {
        Log.e("ResponseCommand", xA.m("getData('", key, "') error: ").append(e.getMessage()).toString());
        return defaultValue;
      }
    }
  }
}
