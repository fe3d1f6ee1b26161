package work.opale.qcs.core.command;

import java.util.Map;

import reflect.TypeCapture;

// Captures the generic map type used to parse the response data.
class ResponseCommand$1 extends TypeCapture<Map<String, Object>> {
  public ResponseCommand$1() {
  }
}
