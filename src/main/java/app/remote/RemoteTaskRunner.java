/*
 * Runs one of many small jobs chosen by kind, and each job casts target to the type it needs, so
 * the kind and target must match. The jobs range from view actions (carousel layout, soft
 * keyboard, activity refresh and validation) to long-running network work. That work covers
 * Bluetooth and LAN servers that accept clients until their socket fails, a LAN pairing client, a
 * discovery session that spreads connection attempts over an executor, and timer scheduling. The
 * network jobs block the calling thread and report progress by posting tasks to the handlers held
 * by the objects involved.
 */
package app.remote;

import app.ui.TaskDispatcher;

import common.ConnectionHost;


import app.device.connection.QueueDevice;

import app.device.connection.DeviceManager;

import app.device.connection.ManagerEventTask;

import app.device.connection.Connection;

import app.counter.CounterHolder;

import app.counter.CounterController;

import app.counter.UpdateTask;

import app.bluetooth.BluetoothServerHelper;

import app.bluetooth.BluetoothQueueDevice;

import app.lan.ListenerCallbackTask;

import app.lan.PairingCodeLatch;

import app.lan.PairingProcess;

import app.lan.LanDisplayConnector;

import app.lan.ConnectionListener;

import app.lan.DeviceItem;

import app.lan.PendingDevice;

import app.util.AppHelper;

import app.misc.AppConstants;

import app.misc.PeriodicTask;

import app.ui.listeners.BaseActivity;

import app.listeners.ListenerRegistry;

import app.discovery.DiscoverySession;

import app.task.ConnectTask;

import app.device.state.CounterState;

import app.state.CounterStateTask;




import compat.ColorResolver;






import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.gms.internal.ads.BG;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import work.opale.qcs.DisplayActivity;
import work.opale.qcs.MultiDisplayActivity;
import work.opale.qcs.PrinterAddActivity;
import work.opale.qcs.PrinterEditActivity;

public final class RemoteTaskRunner implements Runnable {

    public final int kind;
    public final Object target;

    /**
     * General constructor: kind picks the case in run(), and old must be the object that case
     * casts to.
     */
    public RemoteTaskRunner(Object old, int caller) {
        this.kind = caller;
        target = old;
    }

    /**
     * Builds the kind-17 job that tells every listener of pairingHub that its server stopped; case
     * 18 posts one of these when a pairing attempt ends.
     */
    public RemoteTaskRunner(ListenerRegistry pairingHub, QueueDevice queueDevice, boolean pairingAccepted) {
        kind = 17;
        target = pairingHub;
    }

    @Override
    public final void run() {
        // Kinds with no case here fall through the switch and do nothing.
        switch (kind) {
            case 0:
                ((CarouselLayoutManager) target).D0();
                return;
            case 2: {
                View aview = (View) target;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, which requests the keyboard without
                // forcing it.
                ColorResolver.getSystemService(aview.getContext(), InputMethodManager.class)
                        .showSoftInput(aview, 1);
                return;
            }
            case 7:
                ((BaseActivity) target).onAdStateChanged();
                return;
            case 8: {
                final DisplayActivity activity = (DisplayActivity) target;
                activity.viewModel.controller.refresh();
                return;
            }
            case 9: {
                final MultiDisplayActivity activity2 = (MultiDisplayActivity) target;
                activity2.viewModel.controller.refresh();
                return;
            }
            case 10: {
                PrinterAddActivity activity3 = ((PrinterAddActivity) target);
                activity3.validateInput();
                return;
            }
            case 11: {
                final PrinterEditActivity activity4 = (PrinterEditActivity) target;
                activity4.validateForm();
                return;
            }
            case 12: {
                BluetoothServerHelper thisbluetoothserverhelper = (BluetoothServerHelper) target;
                // Holds the most recently accepted device so the failure report can carry it; it
                // stays null if the server fails before any client connects.
                QueueDevice lanDevice = null;
                AtomicBoolean atomicboolean = thisbluetoothserverhelper.running;
                try {
                    Exception error;
                    try {
                        // Listening registers an RFCOMM service record under the fixed name and
                        // the UUID in AppConstants.clientId, which remote clients must use to
                        // connect.
                        thisbluetoothserverhelper.serverSocket = thisbluetoothserverhelper.adapter
                                .listenUsingRfcommWithServiceRecord("Queue Calling System",
                                        AppConstants.clientId);
                        // running is set only after listening succeeds, so a failed listen never
                        // reports the server as up.
                        atomicboolean.set(true);
                        ConnectionHost manager = thisbluetoothserverhelper.host;
                        if (manager != null) {
                            CounterController controller = (CounterController) manager.manager;
                            Handler handler = controller.handler;
                            // UpdateTask kind 3 is posted to the controller's handler, so the
                            // update runs on that handler's thread rather than on this blocking
                            // accept thread.
                            handler.post(new UpdateTask(controller, 3));
                        }
                        // The loop has no normal exit: accept() blocks for each client, and only
                        // an exception, such as the socket being closed, ends it, which is why
                        // error is always set below.
                        while (true) {
                            BluetoothQueueDevice queueDevice =
                                    new BluetoothQueueDevice(thisbluetoothserverhelper.serverSocket
                                            .accept());
                            lanDevice = queueDevice;
                            queueDevice.type = "remote_control";
                            // Each client gets its own started Connection over the shared
                            // CounterHolder.counters, registered with the helper before the next
                            // accept.
                            Connection queueConnection =
                                    new Connection(queueDevice, CounterHolder.counters);
                            queueConnection.start();
                            thisbluetoothserverhelper.addCommand(queueConnection);
                        }
                    } catch (Exception e) {
                        error = e;
                    }
                    Log.e("BluetoothDisplayConnect", "startServer : " + error.getMessage() + "  " +
                            error.getClass().getSimpleName());
                    atomicboolean.set(false);
                    ConnectionHost manager = thisbluetoothserverhelper.host;
                    if (manager != null) {
                        DeviceManager deviceManager = (CounterController) manager.manager;
                        Handler handler = deviceManager.handler;
                        // The failure is reported with the last accepted device, which need not be
                        // the one that caused it.
                        handler.post(new ManagerEventTask(deviceManager, lanDevice, error, 1));
                    }
                } finally {
                    // The finally block clears running and disconnects on every exit, including an
                    // exception thrown while reporting the error.
                    atomicboolean.set(false);
                    thisbluetoothserverhelper.disconnect();
                }
                return;
            }
            case 15: {
                PairingProcess pairedReceiver = (PairingProcess) target;
                try {
                    // Blocks until the peer sends its decision; any reply other than accepted, or
                    // a read failure, calls wakePairingWaiter.
                    String pairingResponse = pairedReceiver.input.readUTF();
                    if (!"accepted".equals(pairingResponse)) {
                        pairedReceiver.wakePairingWaiter();
                    }
                } catch (IOException error) {
                    Log.e("LanDetectionPairServer",
                            "Error in reading remote pairing response: " + error.getMessage());
                    pairedReceiver.wakePairingWaiter();
                }
                return;
            }
            case 16: {
                QueueDevice lanDevice2 = null;
                LanDisplayConnector thislandisplayconnector = (LanDisplayConnector) target;
                AtomicBoolean areconnected = thislandisplayconnector.running;
                try {
                    Exception error;
                    try {
                        // Listens on TCP port 33196 on all local addresses; a port already in use
                        // throws and goes straight to the failure report.
                        thislandisplayconnector.serverSocket = new ServerSocket(33196);
                        // A disconnect that came before the socket existed is applied now.
                        if (!areconnected.get()) thislandisplayconnector.serverSocket.close();
                        ConnectionHost wrapper = thislandisplayconnector.host;
                        if (wrapper != null) {
                            CounterController amanager = (CounterController) wrapper.manager;
                            Handler ahandler = amanager.handler;
                            ahandler.post(new UpdateTask(amanager, 3));
                        }
                        // The same accept loop as the Bluetooth server: each socket becomes a
                        // DeviceItem typed remote_control with its own started Connection, and
                        // only an exception ends the loop.
                        while (true) {
                            Socket socket = thislandisplayconnector.serverSocket.accept();

                            DeviceItem device = new DeviceItem(socket);
                            lanDevice2 = device;
                            device.type = "remote_control";
                            Connection queueConnection =
                                    new Connection(device, CounterHolder.counters);
                            queueConnection.start();
                            thislandisplayconnector.addCommand(queueConnection);
                        }
                    } catch (Exception e) {
                        error = e;
                    }
                    Log.e("LanDisplayConnector", "startServer : " + error.getMessage() + "  " +
                            error.getClass().getSimpleName());
                    areconnected.set(false);
                    ConnectionHost wrapper = thislandisplayconnector.host;
                    if (wrapper != null) {
                        DeviceManager amanager = (CounterController) wrapper.manager;
                        Handler ahandler = amanager.handler;
                        ahandler.post(new ManagerEventTask(amanager, lanDevice2, error, 1));
                    }

                } finally {
                    areconnected.set(false);
                    thislandisplayconnector.disconnect();
                }
                return;
            }
            case 17: {
                ListenerRegistry server = (ListenerRegistry) target;
                // Listeners are notified in list order on whichever thread runs this job; case 18
                // posts it to the registry's handler.
                for (ConnectionListener listener : (List<ConnectionListener>) server.listeners) {
                    listener.onServerStopped();
                }
                return;
            }
            case 18: {
                PairingCodeLatch crj = (PairingCodeLatch) target;
                String deviceId = null, deviceName = null;
                try {
                    Socket socket = new Socket();
                    try {
                        // Connects to the device's address on TCP port 33195 and gives up after
                        // 1000 ms; a timeout or refusal lands in the catch below and counts as a
                        // refusal.
                        socket.connect(new InetSocketAddress(crj.device.getAddress(), 33195), 1000);

                        DataInputStream in = new DataInputStream(socket.getInputStream());

                        try {
                            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                            DataInputStream ltin = null;
                            try {
                                // The message order below is the pairing wire format and must
                                // match the peer: read the greeting, write byte 20, read the int
                                // code, device id and name, write the own uid and name, and
                                // finally write the decision.
                                String greeting = in.readUTF();

                                // Any greeting other than OK skips the exchange, leaving
                                // pairingAccepted at whatever value it already had.
                                if ("OK".equals(greeting)) {
                                    crj.device.setStatus(3);
                                    ListenerRegistry listener = crj.listenerHolder;
                                    ((Handler) listener.handler).post(new ListenerCallbackTask(listener, crj.device, 3, 0));
                                    int type = 20;
                                    out.writeByte(type);
                                    int pairingCode = in.readInt();
                                    deviceId = in.readUTF();
                                    deviceName = in.readUTF();
                                    out.writeUTF(AppHelper.getOrCreateUid());
                                    out.writeUTF(AppHelper.getDeviceName());

                                    // The received pairing code goes to the listener through its
                                    // handler with a last argument of 1, while status updates use
                                    // 0.
                                    listener = crj.listenerHolder;
                                    ((Handler) listener.handler).post(new ListenerCallbackTask(listener, crj.device, pairingCode, 1));
                                    ltin = in;
                                    // Wait up to 20 s for the pairing decision.
                                    Thread close = new Thread(new TaskDispatcher(crj, 3, ltin));
                                    // The reader thread, which was given the input stream, runs
                                    // while this thread waits; the wait ends on a notify of
                                    // crj.lock or after the timeout.
                                    close.start();
                                    synchronized (crj.lock) {
                                        crj.lock.wait(20000L);
                                    }
                                    // On acceptance the reader thread is joined before replying,
                                    // so it has finished with the input stream before the streams
                                    // are closed.
                                    if (crj.pairingAccepted) {
                                        close.join();
                                        out.writeUTF("accepted");
                                    } else {
                                        out.writeUTF("refused");
                                    }
                                }

                            } finally {
                                // The nested finally blocks close the output stream, the input
                                // stream and the socket in reverse order of opening, whether or
                                // not the exchange succeeded.
                                out.close();
                            }
                        } finally {
                            in.close();
                        }
                    } finally {
                        socket.close();
                    }
                } catch (Exception error) {
                    Log.e("LanPairingProcess", "pairing error: " + error.getMessage());
                    // Any failure, including an interrupted wait or join, forces the outcome to
                    // refused.
                    crj.pairingAccepted = false;
                }

                // Only accepted pairings are saved: the peer's id joins the paired list and its
                // name is stored under that id, while a refusal only sets status 4.
                if (crj.pairingAccepted) {
                    crj.device.setStatus(1);
                    ListenerRegistry listener = crj.listenerHolder;
                    ((Handler) listener.handler).post(new ListenerCallbackTask(listener, crj.device, 1, 0));
                    AppHelper.addLanPairedDevice(deviceId);
                    AppHelper.saveLanDeviceName(deviceId, deviceName);
                } else {
                    crj.device.setStatus(4);
                    ListenerRegistry listener = crj.listenerHolder;
                    ((Handler) listener.handler).post(new ListenerCallbackTask(listener, crj.device, 4, 0));
                }
                ((List<PairingCodeLatch>) crj.listenerHolder.pending).remove(crj);
                // After the attempt is removed from the pending list, a kind-17 job is posted to
                // the registry's handler to tell listeners that the server stopped.
                ListenerRegistry listener = crj.listenerHolder;
                ((Handler) listener.handler).post(new RemoteTaskRunner(listener, crj.device, crj.pairingAccepted));
                return;
            }
            case 19: {
                DiscoverySession dhandler = (DiscoverySession) target;
                // running stays true for the whole scan, from the start notice (task 6) to the end
                // notice (task 2) sent to each pending device's state.
                dhandler.running = true;
                Iterator<PendingDevice> iterator = ((ArrayList<PendingDevice>) dhandler.devices).iterator();
                while (iterator.hasNext()) {
                    PendingDevice pendingdevice = iterator.next();
                    ConnectionHost devicedialog = pendingdevice.transport.holder;
                    if (devicedialog != null) {
                        CounterState devicehandler = (CounterState) devicedialog.manager;

                        devicehandler.handler.post(
                                new CounterStateTask(devicehandler, 6));
                    }
                }
                // The address list is locked while jobs are submitted, so it cannot change
                // mid-iteration. The isShutdown check avoids RejectedExecutionException when the
                // executor is already shut down, as it is after any earlier run.
                synchronized (dhandler.addresses) {
                    for (String address : (ArrayList<String>) dhandler.addresses) {
                        if (!((ExecutorService) dhandler.executor).isShutdown()) {
                            ((ExecutorService) dhandler.executor).execute(
                                    new ConnectTask(dhandler, address, 24, false));
                        }
                    }
                }
                // shutdown lets submitted ConnectTasks finish; after 2 minutes, or if this thread
                // is interrupted, shutdownNow interrupts whatever is still running.
                ExecutorService executorservice =
                        (ExecutorService) dhandler.executor;
                executorservice.shutdown();
                try {
                    if (!executorservice.awaitTermination(2, TimeUnit.MINUTES)) {
                        executorservice.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    executorservice.shutdownNow();
                }
                dhandler.running = false;
                Iterator<PendingDevice> iterator2 = ((ArrayList<PendingDevice>) dhandler.devices).iterator();
                while (iterator2.hasNext()) {
                    PendingDevice pendingdevice = iterator2.next();
                    ConnectionHost devicedialog = pendingdevice.transport.holder;
                    if (devicedialog != null) {
                        CounterState devicehandler = (CounterState) devicedialog.manager;

                        devicehandler.handler.post(
                                new CounterStateTask(devicehandler, 2));
                    }
                }
                return;
            }
            case 24: {
                BG apub = (BG) target;

                // Timer.schedule throws IllegalStateException when the timer is cancelled or the
                // task was already scheduled; that case is logged and the task dropped.
                try {
                    PeriodicTask timertask = new PeriodicTask(apub);
                    ((Timer) apub.e).schedule(timertask, apub.a);
                } catch (IllegalStateException e) {
                    Log.e("PeriodicQueue", "add error: " + e.getMessage());
                }
                return;
            }
        }
    }
}
