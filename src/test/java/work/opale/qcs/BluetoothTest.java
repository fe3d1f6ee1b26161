package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static work.opale.qcs.TestSupport.clearServiceStatics;
import static work.opale.qcs.TestSupport.hasText;
import static work.opale.qcs.TestSupport.indexOf;
import static work.opale.qcs.TestSupport.printFragment;
import static work.opale.qcs.TestSupport.queueTickets;
import static work.opale.qcs.TestSupport.row;
import static work.opale.qcs.TestSupport.savePrinter;
import static work.opale.qcs.TestSupport.start;
import static work.opale.qcs.TestSupport.startNext;
import static work.opale.qcs.TestSupport.startServiceFromIntent;
import static work.opale.qcs.TestSupport.stopAll;
import static work.opale.qcs.TestSupport.tap;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bluetooth.BluetoothRemoteControl;
import app.bluetooth.BluetoothServerHelper;
import app.counter.CounterHolder;
import app.device.action.CounterStateHolder;
import app.device.connection.Connection;
import app.device.connection.QueueDevice;
import app.device.state.CounterState;
import app.util.AppHelper;
import work.opale.qcs.core.command.Command;
import work.opale.qcs.core.command.Commands;
import work.opale.qcs.core.command.ControlCommand;
import work.opale.qcs.core.command.DeviceInfoCommand;
import work.opale.qcs.core.command.NotifyUpdateCommand;
import work.opale.qcs.core.command.ResponseCommand;
import work.opale.qcs.core.command.UpdateCommand;
import work.opale.qcs.database.AppDatabase;
import work.opale.qcs.fragment.PrintFragment;

/**
 * The Bluetooth jobs on Robolectric's Bluetooth shadows: the display's RFCOMM server, the remote's
 * RFCOMM client, and ticket printing to a paired printer. The test plays the peer through each
 * shadow socket's pipes (its input feeder and output sink).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    private static final String DISPLAY_MAC = "00:11:22:33:44:55";
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();
    private final List<OutputStream> peers = new ArrayList<>();
    private Application app;
    private BluetoothAdapter adapter;
    private BluetoothDevice paired;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppDatabase.INSTANCE = null;
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        paired = adapter.getRemoteDevice(DISPLAY_MAC);
        shadowOf(paired).setName("Hall");
        shadowOf(adapter).setBondedDevices(Set.of(paired));
        AppHelper.prefs.edit().putString("latest_used_connection_type", "BLUETOOTH").commit();
        // The main screen applies the stored connection type to both sides.
        main = start(activities, MainActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        stopAll(activities, services);
        // Ends the read loops: a shadow socket's close does not end a blocked read, EOF does.
        for (OutputStream peer : peers) {
            peer.close();
        }
        CounterStateHolder.state.shutdown();
        CounterHolder.counters.disconnectAll();
        ((app.counter.ConnectionBase) CounterHolder.counters.transport).disconnect();
        clearServiceStatics();
        AppDatabase.INSTANCE = null;
    }

    @Test
    public void displayServerAppliesTurnFromRemote() throws Exception {
        // The single-display card: Bluetooth is present, on and permitted, so the listener opens.
        main.binding.multiDisplayCard.performClick();
        DisplayListenerActivity listener = startNext(activities, DisplayListenerActivity.class);
        startServiceFromIntent(services);
        BluetoothServerHelper server = (BluetoothServerHelper) CounterHolder.counters.transport;
        waitFor("RFCOMM server listening", () -> server.serverSocket != null && server.running.get());

        // A remote connects: the display holds one connection and replaces the listening screen.
        BluetoothDevice remote = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        BluetoothSocket socket = shadowOf(server.serverSocket).deviceConnected(remote);
        waitFor("accepted", () -> CounterHolder.counters.getConnectionCount() == 1 && listener.isFinishing());
        DisplayActivity screen = startNext(activities, DisplayActivity.class);

        // The remote sends a turn in the wire protocol; the display shows it.
        DataOutputStream out = peer(socket);
        out.writeUTF(new UpdateCommand(42, 42).toString());
        out.flush();
        waitFor("turn 42 shown", () -> CounterHolder.counters.turn == 42
                && "42".equals(screen.binding.counterText.getText().toString()));
        // ...and tells its remotes the new turn on the same RFCOMM link.
        NotifyUpdateCommand notify = (NotifyUpdateCommand) expect(socket, "notify_update");
        assertEquals(42, notify.turn);

        // The same remote connecting again: the older link is closed, the new one kept.
        BluetoothSocket again = shadowOf(server.serverSocket).deviceConnected(remote);
        waitFor("old link closed", () -> again.isConnected() && !socket.isConnected());
        // The closed link's read ends (the shadow needs the peer's EOF for that): it is dropped.
        out.close();
        waitFor("one connection left", () -> CounterHolder.counters.getConnectionCount() == 1);
        assertTrue(CounterHolder.counters.connections.get(0).device.isConnected());
    }

    @Test
    public void remoteConnectsToPairedDisplayAndSendsTurn() throws Exception {
        BluetoothDevice second = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(adapter).setBondedDevices(Set.of(paired, second));
        main.binding.refreshCard.performClick();
        DevicesSelectActivity select = startNext(activities, DevicesSelectActivity.class);
        startServiceFromIntent(services);
        List<QueueDevice> known = select.viewModel.controller.knownDevices.getValue();
        assertEquals(2, known.size());
        QueueDevice display = known.get(DISPLAY_MAC.equals(known.get(0).uid) ? 0 : 1);
        QueueDevice desk = known.get(1 - known.indexOf(display));
        assertEquals(DISPLAY_MAC, display.uid);
        assertEquals("Hall", display.getName());
        assertEquals("display", display.type);
        assertEquals(1, display.status);

        // Select it and connect: RFCOMM to the display, both greetings sent.
        tap(select, display);
        assertTrue(display.selected);
        select.binding.connectButton.performClick();
        CounterState remote = CounterStateHolder.state;
        BluetoothRemoteControl transport = (BluetoothRemoteControl) remote.transport;
        waitFor("connected", () -> remote.getConnectionCount() == 1 && transport.connectedSockets.size() == 1);
        BluetoothSocket socket = transport.connectedSockets.get(0);
        assertTrue(socket.isConnected());
        assertEquals(DISPLAY_MAC, AppHelper.prefs.getString("bluetooth_selected_devices_uids", ""));
        assertEquals("remote_control", ((DeviceInfoCommand) expect(socket, "device_info")).deviceType);
        expect(socket, "request_device_info");

        // Choose it as controlled; the test answers as the display does.
        ControlledDevicesActivity controlled = start(activities, ControlledDevicesActivity.class);
        row((View) controlled.binding.fifth, controlled.adapter.items.indexOf(display)).performClick();
        ShadowLooper.idleMainLooper();
        ((View) controlled.binding.third).performClick();
        ControlCommand control = (ControlCommand) expect(socket, "control");
        assertTrue(control.controlled);
        DataOutputStream out = peer(socket);
        out.writeUTF(new ResponseCommand(1, control.commandId, "control", Map.of("controlled", true)).toString());
        out.flush();

        // Desk joins from its row's Connect action (the shadows give one client socket until a
        // reset); Delete on its row then removes that row and link only (its read ends on EOF).
        RemoteControlActivity rc = start(activities, RemoteControlActivity.class);
        ShadowBluetoothDevice.reset();
        rc.onQueueItemAction(R.id.connect, rc.queueAdapter.items.indexOf(desk));
        waitFor("Desk connected", () -> remote.getConnectionCount() == 2);
        BluetoothSocket deskSocket = second.createRfcommSocketToServiceRecord(null);
        Connection link = remote.findConnection(desk);
        rc.onQueueItemAction(R.id.menu_delete, rc.queueAdapter.items.indexOf(desk));
        peer(deskSocket).close();
        waitFor("Desk removed", () -> link.executor.isShutdown() && remote.getConnectionCount() == 1
                && rc.queueAdapter.items.size() == 1);

        // Key 4 2 and save: the turn goes out on Hall's RFCOMM socket.
        rc.findViewById(R.id.btn_4).performClick();
        rc.findViewById(R.id.btn_2).performClick();
        rc.findViewById(R.id.button_save).performClick();
        UpdateCommand update = (UpdateCommand) expect(socket, "update");
        assertEquals(42, update.turn);
        assertTrue(display.controlled);
        assertFalse(rc.isFinishing());

        // The display hangs up: the remote drops the link and leaves its screen with an error.
        out.close();
        waitFor("remote saw the loss", () -> remote.getConnectionCount() == 0 && rc.isFinishing());
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull(toast);
        assertTrue(toast, toast.startsWith(app.getString(2132017271)));

        // Connecting again to the gone display fails (the shadow's one client socket is now
        // closed, so connect throws): the device shows the connection error status.
        select.binding.connectButton.performClick();
        waitFor("connection error", () -> display.status == 7 && remote.getConnectionCount() == 0);
    }

    @Test
    public void printsTicketToPairedBluetoothPrinter() throws Exception {
        BluetoothDevice printer = adapter.getRemoteDevice("66:55:44:33:22:11");
        shadowOf(adapter).setBondedDevices(Set.of(paired, printer));
        AppHelper.prefs.edit().putInt("print_turn", 7).commit();
        savePrinter("BT printer", 0, printer.getAddress(), 0);
        ActivityController<PrintActivity> controller = Robolectric.buildActivity(PrintActivity.class).setup();
        activities.add(controller);
        PrintFragment fragment = printFragment(controller.get());
        waitFor("printer listed", () -> fragment.adapter.getCount() == 1);

        // Bluetooth off: a bar asks to enable it, nothing is printed.
        shadowOf(adapter).setEnabled(false);
        fragment.binding.printButton.performClick();
        ShadowLooper.idleMainLooper();
        String enable = app.getString(R.string.enable_device, fragment.bluetoothHelper.getAddress());
        assertTrue(hasText(controller.get().getWindow().getDecorView(), enable));
        assertNull(fragment.viewModel.ad);

        // Bluetooth on: the ticket goes to the paired printer's RFCOMM socket.
        shadowOf(adapter).setEnabled(true);
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(java.util.UUID.randomUUID());
        BlockingQueue<byte[]> tickets = new LinkedBlockingQueue<>();
        ExecutorService reader = Executors.newSingleThreadExecutor();
        try {
            reader.execute(() -> queueTickets(shadowOf(socket).getOutputStreamSink(), tickets, 1));
            fragment.binding.printNextButton.performClick();
            waitFor("printed", () -> fragment.binding.statusText.getVisibility() == View.VISIBLE);
            assertEquals(app.getString(R.string.queue_passed), fragment.binding.statusText.getText().toString());
            assertEquals(8, fragment.viewModel.getTurn());
            byte[] bytes = tickets.poll(15, TimeUnit.SECONDS);
            assertNotNull(bytes);
            assertEquals("starts with ESC @", 0, indexOf(bytes, new byte[]{0x1B, 0x40}));
            assertTrue("big number 7", indexOf(bytes, new byte[]{0x1D, 0x21, 0x66, '7', 0x1D, 0x21, 0x00}) > 0);
            assertTrue(socket.isConnected());
        } finally {
            reader.shutdownNow();
        }
    }

    // ---- helpers ----

    /** The test's end of the socket: what it writes, the app reads. */
    private DataOutputStream peer(BluetoothSocket socket) {
        OutputStream feeder = shadowOf(socket).getInputStreamFeeder();
        if (!peers.contains(feeder)) {
            peers.add(feeder);
        }
        return new DataOutputStream(feeder);
    }

    /** Reads what the app wrote to the socket until a command with this action (10 s at most). */
    private static Command expect(BluetoothSocket socket, String action) throws Exception {
        InputStream in = shadowOf(socket).getOutputStreamSink();
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            if (in.available() > 0) {
                Command c = Commands.readCommand(in);
                if (c != null && action.equals(c.action)) {
                    return c;
                }
            } else {
                Thread.sleep(20);
            }
        }
        fail("no " + action + " sent");
        return null;
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitFor(10000, what, condition);
    }
}
