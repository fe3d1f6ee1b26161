// Stand-in for Gson JsonSyntaxException: thrown by JsonMapper on text that is not the JSON asked for.
package json;

public class JsonFormatException extends RuntimeException {

    public JsonFormatException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
