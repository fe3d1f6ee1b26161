/*
 * The server thread binds port 33195 and serves one client at a time. Each connection first
 * receives "OK" and then sends a one-byte request. An identity request is answered with this
 * device's uid and name. A pairing request runs a full PairingProcess on this same thread, so no
 * other client is accepted until it ends. The socket and streams close after each client.
 */
package app.lan;

import android.util.Log;

import app.util.AppHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;

/**
 * Type 0 runs the LAN detection and pairing server loop,
 * type 1 notifies the listeners after a pairing process has ended.
 */
public final class ServerLoopTask implements Runnable {

    public final int type;
    public final LanPairServer server;

    public ServerLoopTask(LanPairServer server) {
        this.type = 0;
        this.server = server;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LanPairServer lanPairServer = this.server;
                try {
                    // If the bind fails, for example because the port is taken, the outer catch
                    // logs the error and finally leaves running false.
                    lanPairServer.serverSocket = new ServerSocket(33195);
                    lanPairServer.running = true;
                    while (true) {
                        try (Socket socket = lanPairServer.serverSocket.accept();
                             DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                             DataInputStream in = new DataInputStream(socket.getInputStream())) {
                            String myUid = AppHelper.getOrCreateUid();
                            String myDeviceName2 = AppHelper.getDeviceName();
                            out.writeUTF("OK");
                            // 10: identity request, 20: pairing request
                            byte messageType = in.readByte();
                            // Any other message type gets no reply, and the connection simply
                            // closes.
                            if (messageType == 10) {
                                out.writeUTF(myUid);
                                out.writeUTF(myDeviceName2);
                            } else if (messageType == 20) {
                                PairingProcess pairingProcess = new PairingProcess(lanPairServer, socket, in, out);
                                lanPairServer.pairingProcesses.add(pairingProcess);
                                // Blocks this thread for the whole handshake, including its wait
                                // of up to 20 seconds for confirmation.
                                pairingProcess.runPairing();
                            }
                        } catch (Exception e) {
                            Log.e("LanDetectionPairServer", "error while processing new connection: " + e.getMessage());
                            // An error from one client is logged and the loop goes on. Only a
                            // closed server socket, as after stopServer, ends the loop.
                            if (lanPairServer.serverSocket.isClosed()) {
                                return;
                            }
                        }
                    }
                } catch (Exception e2) {
                    Log.e("LanDetectionPairServer", "startServer : " + e2.getMessage() + "  " + e2.getClass().getSimpleName());
                } finally {
                    // Also runs when the inner return leaves the loop, so running is cleared on
                    // every exit.
                    lanPairServer.running = false;
                }
                return;
            default:
                // Runs on the main thread, where PairingProcess posts this task when a pairing
                // ends.
                Iterator it = this.server.listeners.iterator();
                while (it.hasNext()) {
                    ((PairingListener) it.next()).onServerStarted();
                }
                return;
        }
    }

    public ServerLoopTask(LanPairServer server, DeviceItem serverPairProcess, boolean pairingCodeAccepted) {
        this.type = 1;
        this.server = server;
    }
}
