package work.opale.qcs.core.command;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

// Captures the generic map type used to parse the response data.
class ResponseCommand$1 extends TypeToken<Map<String, Object>> {
  public ResponseCommand$1() {
  }
}
