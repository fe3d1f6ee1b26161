/*
 * Base of the JSON command messages. Each instance gets a strictly increasing time-based id and
 * the action name its class is registered under in Commands. Subclasses add their own fields
 * through writeFields and readFields. toString puts id, action, extra and those fields into one
 * JSONObject.
 */
package work.opale.qcs.core.command;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

import app.misc.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Command {
  public String action;
  public String extra;
  public long commandId;
  public final JSONObject payload;

  public Command() {
    // Building any Command reads Commands.registry, which makes the static registrations in
    // Commands run first.
    this.commandId = nextId();
    // Resolve the registered action name of this command class.
    this.action = Commands.registry.keySet().stream().filter((i) -> {
      Commands.CommandWithVersion command = Commands.registry.get(i);
      return command != null && command.commandClass.equals(this.getClass());
    }).findFirst().orElse("unknown");
    this.payload = new JSONObject();
  }

  public abstract void writeFields() throws JSONException;

  public abstract void readFields(JSONObject input) throws JSONException;

  // Strictly increasing id based on the current time.
  private static long nextId() {
    final AtomicLong ID_COUNTER;
    long id = System.currentTimeMillis();
    ID_COUNTER = AppUtils.idCounter;
    while (true) {
      long currentId = ID_COUNTER.get();
      // Example: if the clock reads 5000 and the counter is already 5000, this call returns 5001.
      // A failed compareAndSet means another thread moved the counter, so the loop reads it again.
      if (currentId >= id) {
        id = currentId + 1;
      }
      if (ID_COUNTER.compareAndSet(currentId, id)) {
        break;
      }
    }
    return id;
  }

  @Override
  public final String toString() {
    try {
      // payload is reused, so each call puts the same keys again. A null extra removes the "extra"
      // key, because org.json's put drops a name mapped to null.
      this.payload.put("id", this.commandId);
      this.payload.put("action", this.action);
      this.payload.put("extra", this.extra);
      this.writeFields();
    } catch (JSONException e) {
      // A failure is only logged, and the keys already written are still returned.
      Log.e("Command", "JSONException: " + e.getMessage());
    }

    return this.payload.toString();
  }
}
