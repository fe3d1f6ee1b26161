package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bluetooth.BluetoothRemoteControl;
import app.bluetooth.BluetoothServerHelper;
import app.counter.CounterHolder;
import app.device.action.CounterStateHolder;
import app.device.connection.QueueDevice;
import app.device.state.CounterState;
import app.util.AppHelper;
import callback.Callback;
import printer.PrinterConfig;
import work.opale.qcs.core.command.Command;
import work.opale.qcs.core.command.Commands;
import work.opale.qcs.core.command.ControlCommand;
import work.opale.qcs.core.command.DeviceInfoCommand;
import work.opale.qcs.core.command.NotifyUpdateCommand;
import work.opale.qcs.core.command.ResponseCommand;
import work.opale.qcs.core.command.UpdateCommand;
import work.opale.qcs.database.AppDatabase;
import work.opale.qcs.fragment.PrintFragment;
import work.opale.qcs.service.DisplayService;
import work.opale.qcs.service.RemoteControlService;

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
        main = start(MainActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : activities) {
            try {
                c.pause().stop().destroy();
            } catch (Throwable ignored) {
            }
        }
        for (ServiceController<?> c : services) {
            try {
                c.destroy();
            } catch (Throwable ignored) {
            }
        }
        // Ends the read loops: a shadow socket's close does not end a blocked read, EOF does.
        for (OutputStream peer : peers) {
            peer.close();
        }
        CounterStateHolder.state.shutdown();
        CounterHolder.counters.disconnectAll();
        ((app.counter.ConnectionBase) CounterHolder.counters.transport).disconnect();
        DisplayService.running = false;
        RemoteControlService.running = false;
        RemoteControlService.contentActivity = null;
        AppDatabase.INSTANCE = null;
    }

    @Test
    public void displayServerAppliesTurnFromRemote() throws Exception {
        // The single-display card: Bluetooth is present, on and permitted, so the listener opens.
        main.binding.multiDisplayCard.performClick();
        DisplayListenerActivity listener = startNext(DisplayListenerActivity.class);
        startServiceFromIntent();
        BluetoothServerHelper server = (BluetoothServerHelper) CounterHolder.counters.transport;
        waitFor("RFCOMM server listening", () -> server.serverSocket != null && server.running.get());

        // A remote connects: the display holds one connection and replaces the listening screen.
        BluetoothDevice remote = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        BluetoothSocket socket = shadowOf(server.serverSocket).deviceConnected(remote);
        waitFor("accepted", () -> CounterHolder.counters.getConnectionCount() == 1 && listener.isFinishing());
        DisplayActivity screen = startNext(DisplayActivity.class);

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
        main.binding.refreshCard.performClick();
        DevicesSelectActivity select = startNext(DevicesSelectActivity.class);
        startServiceFromIntent();
        List<QueueDevice> known = select.viewModel.controller.knownDevices.getValue();
        assertEquals(1, known.size());
        QueueDevice display = known.get(0);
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
        ControlledDevicesActivity controlled = start(ControlledDevicesActivity.class);
        row((View) controlled.binding.fifth, controlled.adapter.items.indexOf(display)).performClick();
        ShadowLooper.idleMainLooper();
        ((View) controlled.binding.third).performClick();
        ControlCommand control = (ControlCommand) expect(socket, "control");
        assertTrue(control.controlled);
        DataOutputStream out = peer(socket);
        out.writeUTF(new ResponseCommand(1, control.commandId, "control", Map.of("controlled", true)).toString());
        out.flush();

        // Key 4 2 and save: the turn goes out on the RFCOMM socket.
        RemoteControlActivity rc = start(RemoteControlActivity.class);
        rc.findViewById(R.id.btn_4).performClick();
        rc.findViewById(R.id.btn_2).performClick();
        rc.findViewById(R.id.button_save).performClick();
        UpdateCommand update = (UpdateCommand) expect(socket, "update");
        assertEquals(42, update.turn);
        assertTrue(display.controlled);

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
        PrinterConfig config = new PrinterConfig();
        config.name = "BT printer";
        config.type = 0;
        config.address = printer.getAddress();
        config.dpi = 203;
        config.width = 48f;
        config.charsPerLine = 32;
        config.charsetName = "windows-1252";
        config.charsetId = 16;
        new Callback(app).insert(config);
        ActivityController<PrintActivity> controller = Robolectric.buildActivity(PrintActivity.class).setup();
        activities.add(controller);
        PrintFragment fragment = (PrintFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.print_fragment);
        waitFor("printer listed", () -> fragment.adapter.getCount() == 1);

        // Bluetooth off: a bar asks to enable it, nothing is printed.
        shadowOf(adapter).setEnabled(false);
        fragment.binding.materialButton1.performClick();
        ShadowLooper.idleMainLooper();
        String enable = app.getString(R.string.enable_device, fragment.usbHelper.getAddress());
        assertTrue(hasText(controller.get().getWindow().getDecorView(), enable));
        assertNull(fragment.viewModel.ad);

        // Bluetooth on: the ticket goes to the paired printer's RFCOMM socket.
        shadowOf(adapter).setEnabled(true);
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(java.util.UUID.randomUUID());
        BlockingQueue<byte[]> tickets = new LinkedBlockingQueue<>();
        ExecutorService reader = Executors.newSingleThreadExecutor();
        try {
            reader.execute(() -> readTicket(shadowOf(socket).getOutputStreamSink(), tickets));
            fragment.binding.materialButton2.performClick();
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

    /** Queues the bytes up to the cut command (GS V 1). */
    private static void readTicket(InputStream in, BlockingQueue<byte[]> tickets) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                out.write(b);
                byte[] all = out.toByteArray();
                int n = all.length;
                if (n >= 3 && all[n - 3] == 0x1D && all[n - 2] == 0x56 && all[n - 1] == 0x01) {
                    tickets.add(all);
                    return;
                }
            }
        } catch (java.io.IOException e) {
            // the test fails on the missing ticket
        }
    }

    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A tap on the device's row of the list. */
    private static void tap(DevicesSelectActivity select, QueueDevice device) {
        row(select.binding.rvDevices, select.adapter.items.indexOf(device)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Row i of a list (the list's scroller holds the rows). */
    private static View row(View list, int i) {
        ViewGroup scroller = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        return ((ViewGroup) scroller.getChildAt(0)).getChildAt(i);
    }

    private <T extends Activity> T start(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(app, cls));
        activities.add(c);
        T a = c.setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Starts the screen the app asked Android to start. */
    private <T extends Activity> T startNext(Class<T> cls) {
        Intent shown = shadowOf(app).getNextStartedActivity();
        while (shown != null && (shown.getComponent() == null
                || !cls.getName().equals(shown.getComponent().getClassName()))) {
            shown = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(cls.getSimpleName() + " started", shown);
        ActivityController<T> c = Robolectric.buildActivity(cls, shown);
        activities.add(c);
        T a = c.setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Android starts the service the screen asked for. */
    private void startServiceFromIntent() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<?> c = DisplayService.class.getName().equals(intent.getComponent().getClassName())
                    ? Robolectric.buildService(DisplayService.class, intent)
                    : Robolectric.buildService(RemoteControlService.class, intent);
            services.add(c);
            c.create().startCommand(0, 1);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
