// Stand-in for Google Mobile Ads internal message sink: receives an int code with a value.
package app.messages;

import java.io.Serializable;

public interface MessageSink {
    void deliver(int code, Serializable value);
}
