package app.ads.receivers;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import app.ads.core.AdsServices;
import app.ads.crash.CrashReporter;

import com.google.android.gms.internal.ads.Dt;
import com.google.android.gms.internal.ads.p8;

public final class SafeHandler extends Dt {

    public SafeHandler(Looper looper, int i) {
        super(looper, i);
    }

    @Override
    public final void a(Message message) {
        try {
            super.a(message);
        } catch (Throwable th) {
            AdUtil util = AdsServices.instance.util;
            Context context = AdsServices.instance.appState.e;
            if (context != null) {
                boolean reportEnabled;
                try {
                    reportEnabled = (Boolean) p8.b.s();
                } catch (IllegalStateException unused) {
                    reportEnabled = false;
                }
                if (reportEnabled) {
                    CrashReporter.report(context, th);
                }
            }
            throw th;
        }
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            super.handleMessage(message);
        } catch (Exception exc) {
            AdsServices.instance.appState.i("AdMobHandler.handleMessage", exc);
        }
    }
}
