package app.telemetry;

import app.common.BoundedQueue;

import app.device.api.ApiClient;
import app.device.api.ClientConnection;
import app.device.api.MainThreadHolder;

import app.listeners.ApiSpec;

import android.content.Context;

/**
 * The Client Telemetry API.
 */
public final class ClientTelemetryApi extends ApiClient {

    /**
     * Pass-through constructor; API below uses a type 0 factory, so its clients are
     * TelemetryClient instances.
     */
    public ClientTelemetryApi(Context context, ApiSpec apiSpec, ClientConnection clientConnection, MainThreadHolder mainThreadHolder) {
        super(context, apiSpec, clientConnection, mainThreadHolder);
    }

    /**
     * API descriptor of the client telemetry service.
     */
    public static final ApiSpec API = new ApiSpec("ClientTelemetry.API", new TelemetryClientFactory(0), new BoundedQueue(9));
}
