/*
 * Runs one pairing handshake over an accepted socket, on the server loop thread. It sends a
 * six-digit code plus this device's uid and name, then reads the remote control's uid and name. It
 * posts a pairing request to listeners on the main thread and waits up to 20 seconds for
 * acceptPairingCode or refusePairingCode. An accepted pairing gets the reply "accepted", and the
 * remote control is saved as a paired LAN device. Anything else gets "refused".
 */
package app.lan;

import app.misc.AppUtils;
import app.remote.RemoteTaskRunner;
import app.util.AppHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

public final class PairingProcess {
    public final LanPairServer server;
    public final Socket socket;
    /**
     * Monitor on which runPairing waits for acceptPairingCode or refusePairingCode.
     */
    public final Object lock;
    public final DataInputStream input;
    public final DataOutputStream output;
    public String remoteControlUid;
    public String remoteControlDeviceName;
    /**
     * whether this host accepts the connection with the remote control
     */
    public boolean pairingCodeAccepted;

    public PairingProcess(LanPairServer server, Socket socket, DataInputStream input, DataOutputStream output) {
        this.server = server;
        this.lock = new Object();
        this.input = input;
        this.output = output;
        this.socket = socket;
    }

    public final void runPairing() throws IOException, InterruptedException {
        DeviceItem remoteControl = null;
        try {
            AtomicLong atomicLong = AppUtils.idCounter;
            // nextInt(900000) yields 0 to 899999, so the code runs from 100000 to 999999 and
            // always has six digits. For example, 0 becomes 100000 and 899999 becomes 999999.
            int pairingCode = new SecureRandom().nextInt(900000) + 100000;

            String myUid = AppHelper.getOrCreateUid();
            String myDeviceName = AppHelper.getDeviceName();

            // The remote control must read in this order: an int code, then two UTF strings. The
            // two reads below expect its uid first and its name second.
            output.writeInt(pairingCode);
            output.writeUTF(myUid);
            output.writeUTF(myDeviceName);

            remoteControlUid = input.readUTF();
            remoteControlDeviceName = input.readUTF();

            remoteControl = new DeviceItem(this.socket);
            remoteControl.type = "remote_control";
            remoteControl.uid = remoteControlUid;
            remoteControl.customName = remoteControlDeviceName;

            this.server.handler.post(new ListenerNotifyTask(this.server, remoteControl, pairingCode));
            Thread thread = new Thread(new RemoteTaskRunner(this, 15));
            thread.start();
            synchronized (lock) {
                // If neither accept nor refuse arrives within 20000 ms, pairingCodeAccepted is
                // still false and the reply is refused.
                lock.wait(20000);
            }

            if (this.pairingCodeAccepted) {
                this.output.writeUTF("accepted");
                thread.join();
                // The flag is read again after join. If it was cleared in the meantime, nothing is
                // saved.
                if (!this.pairingCodeAccepted) return;
                AppHelper.addLanPairedDevice(remoteControlUid);
                AppHelper.saveLanDeviceName(remoteControlUid, remoteControlDeviceName);
            } else {
                this.output.writeUTF("refused");
            }

        } finally {
            // Runs after acceptance, refusal or an I/O error, so the process always leaves the
            // lookup list and listeners are told. remoteControl is null if the handshake failed
            // before it was built.
            this.server.pairingProcesses.remove(this);
            this.server.handler.post(new ServerLoopTask(this.server, remoteControl, pairingCodeAccepted));
        }
    }

    public final void wakePairingWaiter() {
        // Clearing the flag before notify makes the woken runPairing answer refused.
        pairingCodeAccepted = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public final String toString() {
        return "ServerPairProcess{remoteControlUid='" + remoteControlUid + "', remoteControlDeviceName='" + remoteControlDeviceName +
                "', pairingCodeAccepted=" + pairingCodeAccepted + "}";
    }
}
