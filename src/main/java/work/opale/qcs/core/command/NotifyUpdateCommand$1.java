package work.opale.qcs.core.command;

import java.util.Map;

import reflect.TypeCapture;

// Captures the generic map type used to parse the counters.
class NotifyUpdateCommand$1 extends TypeCapture<Map<String, Integer>> {
  public NotifyUpdateCommand$1() {
  }
}
