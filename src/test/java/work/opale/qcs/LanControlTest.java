package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static work.opale.qcs.TestSupport.clearServiceStatics;
import static work.opale.qcs.TestSupport.findText;
import static work.opale.qcs.TestSupport.hasText;
import static work.opale.qcs.TestSupport.row;
import static work.opale.qcs.TestSupport.start;
import static work.opale.qcs.TestSupport.startNext;
import static work.opale.qcs.TestSupport.startServiceFromIntent;
import static work.opale.qcs.TestSupport.stopAll;
import static work.opale.qcs.TestSupport.tap;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.counter.CounterHolder;
import app.device.action.CounterStateHolder;
import app.device.connection.QueueDevice;
import app.device.state.CounterState;
import app.lan.LanDisplayConnector;
import app.lan.ListenerHolder;
import app.lan.ServerHolder;
import app.util.AppHelper;
import work.opale.qcs.core.command.Command;
import work.opale.qcs.core.command.Commands;
import work.opale.qcs.core.command.DeviceInfoCommand;
import work.opale.qcs.core.command.UpdateCommand;
import work.opale.qcs.service.DisplayService;
import work.opale.qcs.service.RemoteControlService;

/**
 * A display and a remote control in one process over loopback: the display listens on 33195/33196,
 * the remote scans the saved last_used_lan_ips (127.0.0.1), pairs, connects and sets numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class LanControlTest {
    /**
     * Every activity and service controller a test opens is added to these lists and handed to
     * stopAll in tearDown.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The shadow ConnectivityManager reports the active network with a Wi-Fi transport, so the
        // LAN connection type finds an active Wi-Fi network.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // commit writes synchronously, so MainActivity below already reads these values.
        AppHelper.prefs.edit()
                .putString("latest_used_connection_type", "LAN")
                .putString("last_used_lan_ips", "127.0.0.1")
                .putString("device_name", "Hall")
                .commit();
        // The main screen applies the stored connection type to both sides.
        start(activities, MainActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        stopAll(activities, services);
        // Shuts down the remote state first, then the display's counters, connector and server.
        // The wait below confirms both servers stopped before the listener list and service
        // statics are cleared for the next test.
        CounterStateHolder.state.shutdown();
        CounterHolder.counters.disconnectAll();
        // The connector is fetched once and captured, so the wait still checks this connector
        // after the counters are disconnected.
        LanDisplayConnector connector = connector();
        connector.disconnect();
        ServerHolder.SERVER.stopServer();
        waitFor("servers stopped", () -> !ServerHolder.SERVER.running && !connector.running.get());
        ListenerHolder.LISTENERS.listeners.clear();
        clearServiceStatics();
    }

    @Test
    public void scanPairConnectAndSetNumber() throws Exception {
        DisplayListenerActivity listener = startDisplay();
        DevicesSelectActivity select = start(activities, DevicesSelectActivity.class);
        startServiceFromIntent(services);
        QueueDevice display = waitForScannedDisplay(select);
        // A refused pairing returns the display to this same status 4 (see
        // refusedPairingIsNotStored), so a refused display looks freshly scanned again.
        assertEquals(4, display.status);
        assertEquals("Hall", display.getName());

        // Tapping an unpaired display starts pairing; both screens show the same code.
        pair(select, listener, display);
        // The display's user accepts first and the remote's user second.
        listener.errorDialog.findViewById(R.id.accept_button).performClick();
        select.pairingDialog.findViewById(R.id.accept_button).performClick();
        // Pairing counts as done only when three things agree: the device status, an empty pending
        // list on the display, and the row's status text.
        waitFor("paired", () -> display.status == 1 && ListenerHolder.LISTENERS.pending.isEmpty()
                && rowShows(select, display, R.string.status_paired));
        assertTrue(AppHelper.getLanPairedDevices().contains(display.uid));

        // Select it and connect; both ends then hold one connection.
        tap(select, display);
        // A tap on a paired display selects it; an unpaired one starts pairing instead.
        assertTrue(display.selected);
        select.binding.connectButton.performClick();
        CounterState remote = CounterStateHolder.state;
        // The remote's state is read once after the click, and both ends must report exactly one
        // connection.
        waitFor("connected", () -> remote.getConnectionCount() == 1
                && CounterHolder.counters.getConnectionCount() == 1);
        // The scanned address is kept as the saved LAN address list.
        assertEquals("127.0.0.1", AppHelper.prefs.getString("last_used_lan_ips", ""));
        // The connected display replaces the listening screen.
        waitFor("display screen", () -> listener.isFinishing());
        // DisplayActivity is taken as the next screen only after the listening screen has
        // finished.
        DisplayActivity screen = startNext(activities, DisplayActivity.class);

        // Choose it as controlled, then key 4 2 and save on the remote screen.
        ControlledDevicesActivity controlled = start(activities, ControlledDevicesActivity.class);
        // Opening this screen leaves the display unselected, although the device list had selected
        // it.
        assertFalse(display.selected);
        // Clicks the row at the display's index in controlled.adapter.items, taken from
        // binding.fifth. The main looper is then idled so the click's posted work runs before
        // binding.third is clicked.
        row((View) controlled.binding.fifth, controlled.adapter.items.indexOf(display)).performClick();
        ShadowLooper.idleMainLooper();
        ((View) controlled.binding.third).performClick();
        // One device in the display's connectedDevices shows that the choice reached the display
        // side.
        waitFor("controlled", () -> CounterHolder.counters.connectedDevices.size() == 1);
        RemoteControlActivity rc = start(activities, RemoteControlActivity.class);
        // The remote asks the display for its settings; the row's Sound action then works.
        waitFor("display settings", () -> rc.queueAdapter.statusByKey.containsKey(display.uid)
                && rc.binding.loadingLayout.getVisibility() == View.GONE);
        // The current value is saved so the wait can detect a switch in either direction.
        boolean sound = CounterHolder.counters.settings.soundEnabled;
        rc.onQueueItemAction(R.id.sound, rc.queueAdapter.items.indexOf(display));
        waitFor("sound switched", () -> CounterHolder.counters.settings.soundEnabled != sound);
        // Keys 4 then 2 make 42, which the wait expects both in the display's turn and in its
        // counter text.
        rc.findViewById(R.id.btn_4).performClick();
        rc.findViewById(R.id.btn_2).performClick();
        rc.findViewById(R.id.button_save).performClick();
        waitFor("turn 42 on the display", () -> CounterHolder.counters.turn == 42
                && "42".equals(screen.binding.counterText.getText().toString()));
        // The "disconnected" bar's Reconnect asks again; its loading bar goes when they arrive.
        rc.setControlsEnabled(false);
        findText(rc.getWindow().getDecorView(), app.getString(R.string.action_reconnect)).performClick();
        // Checked right after the click, before any reply can arrive, so the loading layout must
        // show synchronously.
        assertEquals(View.VISIBLE, rc.binding.loadingLayout.getVisibility());
        waitFor("settings again", () -> rc.binding.loadingLayout.getVisibility() == View.GONE);

        // The display quits: the remote reports the lost connection and leaves its screen.
        screen.viewModel.controller.disconnectAll();
        waitFor("remote saw the loss", () -> remote.getConnectionCount() == 0 && rc.isFinishing());
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull(toast);
        // The toast must start with the resource string and end with the display's name, Hall, in
        // angle brackets.
        assertTrue(toast, toast.startsWith(app.getString(2132017271)) && toast.endsWith("<Hall>"));
    }

    @Test
    public void refusedPairingIsNotStored() throws Exception {
        DisplayListenerActivity listener = startDisplay();
        DevicesSelectActivity select = start(activities, DevicesSelectActivity.class);
        startServiceFromIntent(services);
        QueueDevice display = waitForScannedDisplay(select);

        // The display's user refuses: the remote ends "not paired" and closes its dialog.
        pair(select, listener, display);
        // Here the display's user refuses first, before the remote answers.
        listener.errorDialog.findViewById(R.id.reject_button).performClick();
        // The status goes back to 4, the value a freshly scanned display has.
        waitFor("refused by display", () -> display.status == 4 && ListenerHolder.LISTENERS.pending.isEmpty()
                && !select.pairingDialog.isShowing() && rowShows(select, display, R.string.status_not_paired));
        assertTrue(AppHelper.getLanPairedDevices().isEmpty());

        // The display accepts but the remote's user refuses: neither end stores the pairing.
        pair(select, listener, display);
        listener.errorDialog.findViewById(R.id.accept_button).performClick();
        // The pause gives the display's acceptance time to travel, so the remote's refusal comes
        // after the display agreed.
        Thread.sleep(200);
        select.pairingDialog.findViewById(R.id.reject_button).performClick();
        // An empty pairingProcesses shows that the display's server dropped the attempt as well.
        waitFor("refused by remote", () -> display.status == 4 && ListenerHolder.LISTENERS.pending.isEmpty()
                && ServerHolder.SERVER.pairingProcesses.isEmpty());
        assertTrue(AppHelper.getLanPairedDevices().isEmpty());

        // An unpaired display is not selected by a tap: it starts pairing again instead.
        pair(select, listener, display);
        // The tap inside pair() left the display unselected.
        assertFalse(display.selected);
        select.pairingDialog.findViewById(R.id.reject_button).performClick();
        // Rejecting on the remote also closes the display's pairing dialog.
        waitFor("refused again", () -> ServerHolder.SERVER.pairingProcesses.isEmpty()
                && !listener.errorDialog.isShowing());
    }

    @Test
    public void commandChannelSkipsBadCommandsAndUnpairsStrangers() throws Exception {
        startDisplay();
        // Connects a bare socket to the display's command port with no pairing, acting as a
        // remote.
        try (Socket socket = new Socket("127.0.0.1", 33196)) {
            // Any blocking read on this socket fails after 5 seconds instead of hanging the test.
            socket.setSoTimeout(5000);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // The display counts the bare socket as a connection as soon as it accepts it.
            waitFor("accepted", () -> CounterHolder.counters.getConnectionCount() == 1);
            // writeUTF frames each message with a two-byte length before its modified UTF-8 bytes.
            // Three messages follow: one not JSON, one with an unknown action, then a valid
            // update. Turn 7 and a count still at 1 show the first two were skipped without
            // closing the connection.
            out.writeUTF("not json");
            out.writeUTF("{\"action\":\"no_such_action\",\"turn\":9}");
            out.writeUTF(new UpdateCommand(7, 7).toString());
            out.flush();
            waitFor("turn 7 after bad input", () -> CounterHolder.counters.turn == 7);
            assertEquals(1, CounterHolder.counters.getConnectionCount());

            // A remote the display never paired with is told to unpair.
            DeviceInfoCommand info = new DeviceInfoCommand("remote_control");
            // The uid is not among the display's paired devices, so the display should answer with
            // an unpair command.
            info.uid = "stranger";
            out.writeUTF(info.toString());
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String action = null;
            // Loops for up to 5 seconds, idling the main looper so the display's posted work runs.
            // It reads only when bytes are already available, so the loop never blocks. Any other
            // commands that arrive first are read and passed over until "unpair" comes.
            long deadline = System.currentTimeMillis() + 5000;
            while (!"unpair".equals(action) && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                if (in.available() > 0) {
                    Command c = Commands.readCommand(in);
                    action = c == null ? null : c.action;
                } else {
                    Thread.sleep(20);
                }
            }
            assertEquals("unpair", action);
        }
        // The remote hanging up drops its connection on the display.
        waitFor("dropped", () -> CounterHolder.counters.getConnectionCount() == 0);
    }

    @Test
    public void backLeavesForTheStartScreen() throws Exception {
        DisplayListenerActivity listener = startDisplay();
        DevicesSelectActivity select = start(activities, DevicesSelectActivity.class);
        startServiceFromIntent(services);
        // Back on the listening screen and on the device list: each stops its service, and the
        // start screen they open stays.
        listener.getOnBackPressedDispatcher().onBackPressed();
        select.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(listener.isFinishing() && select.isFinishing());
        assertFalse(startNext(activities, MainActivity.class).isFinishing());
        // Runs the service-intent step once more, then reads both running flags.
        startServiceFromIntent(services);
        assertFalse(DisplayService.running || RemoteControlService.running);
    }

    @Test
    public void stopBeforeTheCommandServerOpensLetsTheDisplayListenAgain() throws Exception {
        LanDisplayConnector connector = connector();
        // connect() has run, but its thread has not opened the command server yet.
        connector.running.set(true);
        connector.serverSocket = null;
        // disconnect has to clear running even with no server socket to close.
        connector.disconnect();
        assertFalse(connector.running.get());
        // The listening screen then starts the display's servers again.
        startDisplay();
    }

    /**
     * Opens the listening screen, starts its service and waits until the display's server is
     * running and the connector's socket is bound. The remote side needs this before any scan or
     * connection can succeed.
     */
    private DisplayListenerActivity startDisplay() throws Exception {
        DisplayListenerActivity listener = start(activities, DisplayListenerActivity.class);
        startServiceFromIntent(services);
        LanDisplayConnector connector = connector();
        waitFor("display listening", () -> ServerHolder.SERVER.running && connector.serverSocket != null
                && connector.serverSocket.isBound());
        return listener;
    }

    /**
     * The cast relies on LAN being the stored connection type, which setUp arranges.
     */
    private static LanDisplayConnector connector() {
        return (LanDisplayConnector) CounterHolder.counters.transport;
    }

    private QueueDevice waitForScannedDisplay(DevicesSelectActivity select) throws Exception {
        // A one-element array lets the lambda store the match, since it cannot assign a local
        // variable.
        QueueDevice[] found = new QueueDevice[1];
        waitFor("display found by the scan", () -> {
            List<QueueDevice> list = select.viewModel.controller.knownDevices.getValue();
            if (list != null) {
                for (QueueDevice d : list) {
                    // The loop keeps scanning, so the last matching entry is the one returned.
                    if ("127.0.0.1".equals(d.getAddress())) {
                        found[0] = d;
                    }
                }
            }
            return found[0] != null;
        });
        // Both sides share one process and so one uid, which means the scanned display carries
        // this process's own uid.
        assertEquals(AppHelper.getOrCreateUid(), found[0].uid);
        return found[0];
    }

    private void pair(DevicesSelectActivity select, DisplayListenerActivity listener, QueueDevice display)
            throws Exception {
        // The old dialogs are captured so the wait needs new dialog instances, not ones left over
        // from an earlier pair() call.
        Dialog oldRemote = select.pairingDialog;
        Dialog oldDisplay = listener.errorDialog;
        tap(select, display);
        waitFor("both pairing dialogs", () -> select.pairingDialog != oldRemote && select.pairingDialog.isShowing()
                && listener.errorDialog != oldDisplay && listener.errorDialog.isShowing());
        String remoteCode = ((TextView) select.pairingDialog.findViewById(R.id.title_text)).getText().toString();
        String displayCode = ((TextView) listener.errorDialog.findViewById(R.id.title_text)).getText().toString();
        // The remote's title must hold six digits in a row. Only the digits of the two titles are
        // compared, because the surrounding text may differ.
        assertTrue(remoteCode, remoteCode.matches(".*\\d{6}.*"));
        assertEquals(remoteCode.replaceAll("\\D", ""), displayCode.replaceAll("\\D", ""));
        assertTrue(rowShows(select, display, R.string.status_pairing));
        // Lets both pairing threads reach their wait for the users' answers.
        Thread.sleep(200);
    }

    /** The display's row in the remote's list shows this status. */
    private boolean rowShows(DevicesSelectActivity select, QueueDevice display, int status) {
        return hasText(row(select.binding.rvDevices, select.adapter.items.indexOf(display)), app.getString(status));
    }

    /**
     * Every wait in this class passes the same 30000 limit to TestSupport.waitFor.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitFor(30000, what, condition);
    }
}
