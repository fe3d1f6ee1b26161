/*
 * Declares what a device client must offer: readiness and busy checks, sending text, handling
 * requests, updating options with changed flags, listing features, reset and close.
 */
package app.device.api;

import app.core.Callback;
import app.feature.Feature;
import app.request.Options;
import app.request.Request;

import java.util.Set;

public interface DeviceApi {
    boolean isReady();

    Set getAddresses();

    void send(String text);

    void handle(Request request);

    int getState();

    boolean isConnecting();

    Feature[] getFeatures();

    void reset();

    void setCallback(Callback callback);

    String getId();

    void update(Options options, Set changedFlags);

    void close();

    boolean isBusy();
}
