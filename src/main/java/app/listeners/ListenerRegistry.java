package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.device.connection.QueueDevice;
import app.lan.PairingCodeLatch;
import app.remote.RemoteTaskRunner;

import java.util.ArrayList;

/**
 * Remote-side LAN pairing hub: the screens listening for pairing events and the pairings in
 * progress, each run by RemoteTaskRunner kind 18.
 */
public final class ListenerRegistry {
    public final ArrayList listeners = new ArrayList();
    public final ArrayList pending = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ListenerRegistry(int kind) {
    }

    /**
     * Starts pairing with a display found on the LAN, unless one is already running for it.
     */
    public final void startPairing(QueueDevice device) {
        synchronized (pending) {
            if (findPairingProcess(device.uid) != null) {
                return;
            }
            PairingCodeLatch latch = new PairingCodeLatch(this, device);
            pending.add(latch);
            new Thread(new RemoteTaskRunner(latch, 18)).start();
        }
    }

    public final PairingCodeLatch findPairingProcess(String uid) {
        synchronized (pending) {
            for (Object o : pending) {
                PairingCodeLatch latch = (PairingCodeLatch) o;
                if (latch.device.uid != null && latch.device.uid.equals(uid)) {
                    return latch;
                }
            }
        }
        return null;
    }

    /**
     * The user refused: the waiting pairing wakes up and answers "refused".
     */
    public final void cancelPairing(QueueDevice device) {
        PairingCodeLatch latch = findPairingProcess(device.uid);
        if (latch != null) {
            latch.release();
        } else {
            Log.e("LanPairingManager", "cancelPairing: no pairing process found for this device : " + device);
        }
    }

}
