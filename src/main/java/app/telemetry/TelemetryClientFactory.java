package app.telemetry;

import app.settings.ClientSettings;

import app.device.api.ClientOptions;
import app.device.api.ConnectionCallbacks;
import app.device.api.ConnectionFailedListener;
import app.device.api.DeviceApi;

import remote.call.RemoteControlViewModel;

import app.client.ControlUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import service.ClientBuilder;

import signin.options.SignInConfig;
import signin.client.SignInClient;
import app.listeners.ServiceClient;

/**
 * Builds the client selected by {@link #type}.
 */
public final class TelemetryClientFactory extends ClientBuilder {

    /**
     * Fixed at construction; picks which branch of each build method runs.
     */
    public final int type;

    public TelemetryClientFactory(int type) {
        super();
        this.type = type;
    }

    @Override
    public final DeviceApi buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // Type 2 builds a sign-in client here; types 0 and 1 are built only by buildLegacyClient.
        switch (this.type) {
            case 2:
                SignInConfig signInOptions = (SignInConfig) obj;
                // The session id is optional: its key is written only when non-null, so readers
                // see it missing rather than zero.
                Integer num = (Integer) clientSettings.sessionId;
                Bundle bundle = new Bundle();
                // Every other sign-in option gets a fixed value: no account, no offline access or
                // id token, prompt mode on.
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null);
                if (num != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", num.intValue());
                }
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
                return new SignInClient(context, looper, clientSettings, bundle, connectionCallbacks, connectionFailedListener);
            case 3:
                obj.getClass();
                throw new ClassCastException();
            default:
                // Any type other than 2 or 3 is left to the base builder.
                return super.buildClient(context, looper, clientSettings, obj, connectionCallbacks, connectionFailedListener);
        }
    }

    @Override
    public final DeviceApi buildLegacyClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, RemoteControlViewModel remoteControlViewModel, RemoteControlViewModel remoteControlViewModel2) {
        // Type 0 builds the telemetry client and type 1 a service client; other types go to the
        // base builder.
        switch (this.type) {
            case 0:
                // Throws ClassCastException if obj is not a ControlUtils.
                ControlUtils clientTelemetryConfiguration = (ControlUtils) obj;
                return new TelemetryClient(context, looper, clientSettings, clientTelemetryConfiguration, remoteControlViewModel, remoteControlViewModel2);
            case 1:
                ClientOptions clientOptions = (ClientOptions) obj;
                return new ServiceClient(context, looper, 300, clientSettings, remoteControlViewModel, remoteControlViewModel2);
            default:
                return super.buildLegacyClient(context, looper, clientSettings, obj, remoteControlViewModel, remoteControlViewModel2);
        }
    }
}
