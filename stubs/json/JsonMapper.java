// Stand-in for Gson: parses JSON text into the given type with the real Gson, throwing JsonFormatException on bad input.
package json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class JsonMapper {
    private final Gson gson = new Gson();

    public Object fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new JsonFormatException(e);
        }
    }
}
