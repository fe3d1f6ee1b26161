/*
 * Runnable whose two constructors fix its type and fill two Object fields with different pairs.
 * One pair is a LanPairServer with a DeviceItem. The other is a zH with a Serializable. run casts
 * the fields back according to the type.
 */
package app.lan;

import app.messages.MessageSink;

import com.google.android.gms.internal.ads.zH;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Type 0 notifies the pairing listeners of a pairing request,
 * type 1 delivers a value to a message sink.
 */
public final class ListenerNotifyTask implements Runnable {

    public final int type;
    public final Object server;
    public final Object serverPairProcess;
    public final int pairingCode;

    /**
     * Used by PairingProcess, which posts the task to the server's main-thread handler, so
     * onPairingRequest runs on the main thread.
     */
    public ListenerNotifyTask(LanPairServer server, DeviceItem deviceItem, int pairingCode) {
        this.type = 0;
        this.server = server;
        this.serverPairProcess = deviceItem;
        this.pairingCode = pairingCode;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Iterator it = ((LanPairServer) this.server).listeners.iterator();
                while (it.hasNext()) {
                    ((PairingListener) it.next()).onPairingRequest((DeviceItem) this.serverPairProcess, this.pairingCode);
                }
                return;
            default:
                ((MessageSink) ((zH) this.server).c).deliver(this.pairingCode, (Serializable) this.serverPairProcess);
                return;
        }
    }

    public ListenerNotifyTask(zH zHVar, int i10, Serializable serializable) {
        this.type = 1;
        this.server = zHVar;
        this.pairingCode = i10;
        this.serverPairProcess = serializable;
    }
}
