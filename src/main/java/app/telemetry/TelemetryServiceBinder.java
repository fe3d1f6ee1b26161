package app.telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.ads.D5;

/**
 * Binder proxy for the remote Client Telemetry Service.
 */
public final class TelemetryServiceBinder extends D5 {

    /**
     * Hands binder, interface descriptor and integer straight to the base class.
     */
    public TelemetryServiceBinder(IBinder iBinder, String str, int i10) {
        super(iBinder, str, i10);
    }
}
