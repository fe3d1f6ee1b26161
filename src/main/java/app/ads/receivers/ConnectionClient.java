package app.ads.receivers;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;

import app.ads.config.AdsConfig;
import app.client.ClientConnectionListener;
import app.client.ClientFailureListener;
import app.result.ConnectionOutcome;

import com.google.android.gms.internal.ads.D5;
import com.google.android.gms.internal.ads.F5;
import com.google.android.gms.internal.ads.G7;
import com.google.android.gms.internal.ads.gt;
import com.google.android.gms.internal.ads.kt;
import com.google.android.gms.internal.ads.lt;
import com.google.android.gms.internal.ads.pt;

import java.util.WeakHashMap;

 /**
  * The no-argument constructor builds a hub that fans screen and user-present broadcasts out to
  * weakly held receivers. The other constructor builds a one-shot service client. Fields change
  * meaning with the role, so calling a method of the other role fails on its casts.
  */
 public final class ConnectionClient implements ClientConnectionListener, ClientFailureListener {

    public Object lock;           // application context as receiver hub, plain lock as client
    public final Object receiverMap;    // WeakHashMap of receivers, or the gt request source
    public final Object connectionClient; // ReceiverDispatcher as receiver hub, lt as client
    public boolean      initialized;
    public boolean      weakRegistration; // keep receivers in the weak map; as client: already connected

    public ConnectionClient() {
        // lock stays null until initialize() runs, so nothing may synchronize on it before then.
        this.connectionClient = new ReceiverDispatcher(this, 0);
        this.initialized = false;
        this.receiverMap = new WeakHashMap();
    }

    public ConnectionClient(android.content.Context ctx, Looper looper, gt provider) {
        this.lock = new Object();
        this.initialized = false;
        this.weakRegistration = false;
        this.receiverMap = provider;
        this.connectionClient = new lt(12800000, this, this, ctx, looper);
    }

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onConnected() {
        synchronized (lock) {
            // weakRegistration doubles as a sent-once flag. Later callbacks return at once, even
            // if the first send failed.
            if (weakRegistration) return;
            weakRegistration = true;
            try {
                lt client = (lt) connectionClient;
                D5 service = (pt) client.t();
                gt provider = (gt) receiverMap;
                kt request = new kt(1, provider.d());
                Parcel parcel = service.O();
                F5.c(parcel, request);
                service.j1(parcel, 2);
            } catch (Exception ignored) {
            } finally {
                this.releaseClient();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionOutcome connectionResult) {}

    public synchronized void initialize(Context context) {
        if (initialized) return;
        // The application context is preferred so the registration does not hold a shorter-lived
        // context. The given context is used only when that is null.
        this.lock = context.getApplicationContext();
        if (lock == null) this.lock = context;
        G7.a((Context) lock);
        // The mode is fixed once, here, and unregisterReceiver relies on it.
        this.weakRegistration = ((Boolean) AdsConfig.instance.flags.a(G7.M3)).booleanValue();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        // The flagged branch on API 33+ registers not-exported. Otherwise the two-argument form is
        // used.
        if ((Boolean) AdsConfig.instance.flags.a(G7.Fa) && Build.VERSION.SDK_INT >= 33) {
            ReceiverHelper.registerPrintReceiver(
                    (Context) lock,
                    (ReceiverDispatcher) connectionClient,
                    intentFilter);
        }
        else {
            ((Context) lock).registerReceiver(
            (ReceiverDispatcher) connectionClient, intentFilter);
        }
        // Set only after registration succeeds, so a throw leaves it false and the next call tries
        // again.
        this.initialized = true;
    }

    public void releaseClient() {
        synchronized (lock) {
            lt client = (lt) connectionClient;
            // Disconnects only if connected or connecting.
            if (client.a() || client.f()) {
                client.l();
            }
            Binder.flushPendingCommands();
        }
    }

    public synchronized void unregisterReceiver(Context context, ReceiverDispatcher receiver) {
        // In weak mode the receiver is only dropped from the map, never unregistered from the
        // context.
        if (weakRegistration) {
            ((WeakHashMap) receiverMap).remove(receiver);
        } else {
            context.unregisterReceiver(receiver);
        }
    }
}
