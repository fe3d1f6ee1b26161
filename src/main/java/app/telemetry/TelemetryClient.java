package app.telemetry;

import app.settings.ClientSettings;

import app.common.Feature;

import remote.call.RemoteControlViewModel;

import app.client.ControlUtils;
import app.client.ServiceClientBase;

import app.features.FeatureList;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * An unconnected client for connecting to the Client Telemetry Service.
 * <p>When connected, implements the IClientTelemetryService interface.
 */
public final class TelemetryClient extends ServiceClientBase {

    public final ControlUtils clientTelemetryConfiguration;

    /**
     * The configuration is kept only for getServiceRequestExtras.
     */
    public TelemetryClient(Context context, Looper looper, ClientSettings clientSettings, ControlUtils clientTelemetryConfiguration, RemoteControlViewModel remoteControlViewModel, RemoteControlViewModel remoteControlViewModel2) {
        super(context, looper, 270, clientSettings, remoteControlViewModel, remoteControlViewModel2);
        this.clientTelemetryConfiguration = clientTelemetryConfiguration;
    }

    @Override
    public final int getMinimumVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        // Reuses an in-process TelemetryServiceBinder when there is one, otherwise wraps the
        // remote binder; the descriptor must match getServiceDescriptor.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return localInterface instanceof TelemetryServiceBinder ? (TelemetryServiceBinder) localInterface : new TelemetryServiceBinder(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 2);
    }

    @Override
    public final Feature[] getFeatures() {
        return FeatureList.FEATURES;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        // Only dereferences the configuration, so a null one throws here; the extras returned are
        // always empty.
        this.clientTelemetryConfiguration.getClass();
        return new Bundle();
    }

    @Override
    public final String getServiceDescriptor() {
        // Must stay identical to the descriptor used in createServiceInterface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean usesTelemetry() {
        return true;
    }
}
