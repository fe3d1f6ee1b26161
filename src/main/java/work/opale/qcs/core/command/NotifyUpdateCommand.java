/*
 * Command that carries a turn, a global turn and a map of counter names to integers. The map is
 * written as a nested JSON object. It is read back through Gson using the type captured by
 * NotifyUpdateCommand$1, and missing ints read as 0.
 */
package work.opale.qcs.core.command;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyUpdateCommand extends Command {
  public final LinkedHashMap<String, Integer> counters = new LinkedHashMap<>();
  public volatile int turn;
  public volatile int globalTurn;

  public NotifyUpdateCommand() {}

  public NotifyUpdateCommand(int turn, int globalTurn) {
    this.turn = turn;
    this.globalTurn = globalTurn;
  }

  @Override
  public final void writeFields() throws JSONException {
    this.payload.put("turn", this.turn);
    this.payload.put("globalTurn", this.globalTurn);
    this.payload.put("counters", new JSONObject(this.counters));
  }

  @Override
  public final void readFields(JSONObject input) {
    this.turn = input.optInt("turn");
    this.globalTurn = input.optInt("globalTurn");

    try {
      JSONObject countersJson = input.optJSONObject("counters");
      if (countersJson != null) {
        // The TypeToken subclass keeps Map<String, Integer> available at runtime, so Gson builds
        // Integer values rather than its default number type.
        Type mapType = (new NotifyUpdateCommand$1()).getType();
        Gson mapper = new Gson();
        Map<String, Integer> tempMap = (Map<String, Integer>) mapper.fromJson(countersJson.toString(), mapType);
        // The map is replaced only after a successful parse. A missing "counters" object, or a
        // JsonSyntaxException, leaves the previous entries in place.
        if (tempMap != null) {
          this.counters.clear();
          this.counters.putAll(tempMap);
        }
      }
    } catch (JsonSyntaxException e) {
      Log.e("NotifyUpdateCommand", "loadDataFromJson error: " + e.getMessage());
    }

  }
}
