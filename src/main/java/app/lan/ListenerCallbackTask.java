/*
 * Fans one pairing event out, through its run method, to each ConnectionListener in the given
 * ListenerRegistry, passing the same device and code to every one.
 */
package app.lan;

import app.device.connection.QueueDevice;

import app.listeners.ListenerRegistry;

import java.util.Iterator;

/**
 * Type 0 notifies the listeners of an accepted pairing,
 * any other type of a received pairing code.
 */
public final class ListenerCallbackTask implements Runnable {

    public final int type;
    public final ListenerRegistry source;
    public final QueueDevice server;
    public final int pairingCode;

    /**
     * The type is stored as given. Only 0 selects onPairingAccepted, so 1 or any other value
     * reports a received code.
     */
    public ListenerCallbackTask(ListenerRegistry source, QueueDevice server, int pairingCode, int type) {
        this.type = type;
        this.source = source;
        this.server = server;
        this.pairingCode = pairingCode;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Iterator it = this.source.listeners.iterator();
                while (it.hasNext()) {
                    ((ConnectionListener) it.next()).onPairingAccepted(this.server, this.pairingCode);
                }
                return;
            default:
                Iterator it2 = this.source.listeners.iterator();
                while (it2.hasNext()) {
                    ((ConnectionListener) it2.next()).onPairingCodeReceived(this.server, this.pairingCode);
                }
                return;
        }
    }
}
