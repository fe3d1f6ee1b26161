/*
 * Fans out a manager change when run on the main-thread handler. Type 0 (state), type 2 (turn) and
 * type 3 (count) each call every StateListener with the current turn, state and count. Type 1
 * pushes the current name into each DeviceNameObserver's model. All values are read when the task
 * runs, not when it is posted, so a burst of changes delivers the final values to every notice.
 */
package app.device.connection;

import app.device.listener.StateListener;
import app.device.listener.TransportListener;
import app.ui.DeviceNameObserver;

import java.util.Iterator;

import work.opale.qcs.core.command.Command;

public final class ManagerNotifyTask implements Runnable {

    /**
     * 0 state, 1 name, 2 turn, 3 count; Connection.send posts 5 and SendCommandTask posts 4.
     */
    public final int type;
    public final DeviceManager manager;

    public ManagerNotifyTask(DeviceManager manager, Command command, QueueDevice device, int type) {
        this.type = type;
        this.manager = manager;
    }

    public ManagerNotifyTask(DeviceManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    public final void run() {
        // Example: with count 3, setTurn(5) posts turn, count and state tasks in that order; all
        // three then deliver turn 5, state 6, count 5.
        int turn = this.manager.turn;
        switch (this.type) {
            case 0: {
                DeviceManager manager = this.manager;
                Iterator iterator = manager.stateListeners.iterator();

                while (iterator.hasNext()) {
                    StateListener listener = (StateListener) iterator.next();
                    // state and count are read from the live manager inside each loop, so a change
                    // made on another thread mid-loop can give different listeners different
                    // values.
                    listener.onStateChanged(turn, manager.state, manager.count);
                }
                return;
            }
            case 1: {
                DeviceManager deviceManager = this.manager;
                Iterator iterator2 = deviceManager.commandListeners.iterator();

                while (iterator2.hasNext()) {
                    DeviceNameObserver listener = (DeviceNameObserver) iterator2.next();
                    String text = deviceManager.name;
                    // Every observer receives the same current name, read from the manager on each
                    // pass.
                    listener.model.deviceName.j(text);
                }
                return;
            }
            case 2: {
                DeviceManager deviceManager = this.manager;
                Iterator iterator3 = deviceManager.stateListeners.iterator();

                while (iterator3.hasNext()) {
                    StateListener listener = (StateListener) iterator3.next();
                    listener.onTurnChanged(turn, deviceManager.state, deviceManager.count);
                }
                return;
            }
            case 3: {
                DeviceManager deviceManager = this.manager;
                Iterator iterator4 = deviceManager.stateListeners.iterator();

                while (iterator4.hasNext()) {
                    StateListener listener = (StateListener) iterator4.next();
                    listener.onCountChanged(turn, deviceManager.state, deviceManager.count);
                }
                return;
            }
            case 4: {
                Iterator iterator5 = this.manager.transportListeners.iterator();

                while (iterator5.hasNext()) {
                    TransportListener listener = (TransportListener) iterator5.next();
                    listener.getClass();
                }
                return;
            }
            default: {
                Iterator iterator6 = this.manager.transportListeners.iterator();

                while (iterator6.hasNext()) {
                    TransportListener listener = (TransportListener) iterator6.next();
                    listener.getClass();
                }
            }
        }
    }
}
