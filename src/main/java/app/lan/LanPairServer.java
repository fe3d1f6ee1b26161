/*
 * Holds the shared state of the LAN detection and pairing server. ServerLoopTask's thread writes
 * the listening socket and the running flag, and adds a PairingProcess to the list for each
 * pairing in flight. Listener events are posted through the main-thread Handler. acceptPairingCode
 * and refusePairingCode look up the process by the remote control's uid and wake its waiting
 * runPairing. stopServer closes the socket, which ends the accept loop.
 */
package app.lan;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.device.connection.QueueDevice;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class LanPairServer {

    public ServerSocket serverSocket;

    /**
     * Set true by the loop thread once its socket is bound, and false in that thread's finally
     * when the loop exits.
     */
    public boolean running;

    /**
     * Processes are added by the loop thread and removed when each pairing ends, so the lookups
     * below walk a copy.
     */
    public final List pairingProcesses = Collections.synchronizedList(new ArrayList());
    public final List listeners = Collections.synchronizedList(new ArrayList());

    /**
     * Events are posted here so PairingListener callbacks run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void acceptPairingCode(DeviceItem device) {
        PairingProcess pairingProcess = null;
        String deviceID = device.uid;
        // A null uid skips the search and falls through to the error log. If several processes
        // share a uid, the first match in list order is used.
        if (deviceID != null) {
            Iterator it = new ArrayList(this.pairingProcesses).iterator();
            while (it.hasNext()) {
                PairingProcess next = (PairingProcess) it.next();
                if (deviceID.equals(next.remoteControlUid)) {
                    pairingProcess = next;
                    break;
                }
            }
        }
        if (pairingProcess != null) {
            // The flag is set before notify, so runPairing reads true when it wakes and replies
            // accepted.
            pairingProcess.pairingCodeAccepted = true;
            synchronized (pairingProcess.lock) {
                pairingProcess.lock.notify();
            }
        } else {
            Log.e("LanDetectionPairServer", "acceptPairingCode: no pairing process found for this device : " + device);
        }
    }

    public final void refusePairingCode(QueueDevice device) {
        PairingProcess pairingProcess = null;
        String deviceID = device.uid;
        if (deviceID != null) {
            Iterator it = new ArrayList(this.pairingProcesses).iterator();
            while (it.hasNext()) {
                PairingProcess next = (PairingProcess) it.next();
                if (deviceID.equals(next.remoteControlUid)) {
                    pairingProcess = next;
                    break;
                }
            }
        }
        if (pairingProcess != null) {
            pairingProcess.wakePairingWaiter();
        } else {
            Log.e("LanDetectionPairServer", "refusePairingCode: no pairing process found for this device : " + device);
        }
    }

    public final void stopServer() {
        ServerSocket serverSocket = this.serverSocket;
        // Closing makes the blocked accept in ServerLoopTask throw, and the loop then sees the
        // closed socket and exits. A socket that was never opened or is already closed is left
        // alone.
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                this.serverSocket.close();
            } catch (IOException e) {
                Log.e("LanDetectionPairServer", "stop server error: " + e.getMessage());
            }
        }
    }
}
