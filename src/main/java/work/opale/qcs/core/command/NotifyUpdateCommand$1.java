package work.opale.qcs.core.command;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

// Captures the generic map type used to parse the counters.
class NotifyUpdateCommand$1 extends TypeToken<Map<String, Integer>> {
  public NotifyUpdateCommand$1() {
  }
}
