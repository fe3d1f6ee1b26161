/*
 * Checks three kinds of counter bookkeeping without a real display. CounterController rebuilds its
 * virtual counters from a list of names, RemoteControlService merges a received DeviceInfoCommand
 * into a DeviceItem, and CounterController's broadcast and sendToOthers run over real loopback
 * sockets. The first two tests read the order through names(), so "BCDA" means B, C, D, then A.
 * assertSame proves that a counter object was kept rather than rebuilt. The socket test adds each
 * device to both connections and connectedDevices by hand, in the same order, so it can control
 * which device the controller meets first.
 */
package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.counter.CounterController;
import app.device.connection.Connection;
import app.device.connection.VirtualCounter;
import app.lan.DeviceItem;
import work.opale.qcs.core.command.Commands;
import work.opale.qcs.core.command.DeviceInfoCommand;
import work.opale.qcs.core.command.ResetCommand;
import work.opale.qcs.service.RemoteControlService;

/**
 * The display's virtual counters follow the names a remote sends: added, removed and reordered;
 * the remote keeps a display's counters in the display's order; and a command sent to several
 * remotes reaches every live one when another has gone.
 */
@RunWith(RobolectricTestRunner.class)
public class CountersTest {

    /**
     * Joins the names with no separator, which reads unambiguously only because every name in
     * these tests is a single letter.
     */
    private static String names(List<VirtualCounter> counters) {
        StringBuilder sb = new StringBuilder();
        for (VirtualCounter counter : counters) {
            sb.append(counter.name);
        }
        return sb.toString();
    }

    @Test
    public void countersFollowTheNamesOrder() {
        CounterController controller = new CounterController();
        // Each list is a resizable ArrayList copy, because Arrays.asList alone returns a
        // fixed-size list.
        controller.setVirtualCounters(new ArrayList<>(Arrays.asList("A", "B", "C", "D")));
        VirtualCounter a = controller.virtualCounters.get(0);
        // The turn value marks this counter, so the later checks can tell the moved object from a
        // fresh one with the default turn.
        a.turn = 12;

        controller.setVirtualCounters(new ArrayList<>(Arrays.asList("B", "C", "D", "A")));
        assertEquals("BCDA", names(controller.virtualCounters));
        // The same counter moved, with its turn.
        assertSame(a, controller.virtualCounters.get(3));
        assertEquals(12, a.turn);

        // Drops A and C and adds E, so "DEB" shows that removed names go and a new name takes its
        // place in the given order.
        controller.setVirtualCounters(new ArrayList<>(Arrays.asList("D", "E", "B")));
        assertEquals("DEB", names(controller.virtualCounters));
    }

    @Test
    public void remoteTakesTheDisplaysCounterOrder() {
        // The service is created through Robolectric so onCommandReceived runs on a service with
        // its lifecycle started; it is destroyed at the end of the test.
        ServiceController<RemoteControlService> service = Robolectric.buildService(RemoteControlService.class).create();
        DeviceItem display = new DeviceItem("127.0.0.1");
        for (String name : Arrays.asList("A", "B", "C", "D")) {
            display.virtualCounters.add(new VirtualCounter(name));
        }
        VirtualCounter a = display.virtualCounters.get(0);
        DeviceInfoCommand info = new DeviceInfoCommand("display_multi_counters");
        for (String name : Arrays.asList("D", "A", "B", "C")) {
            info.virtualCounters.add(new VirtualCounter(name));
        }
        // Index 1 of D, A, B, C is the info's own A. The asserts then show that the display keeps
        // its original A object and copies the turn 5 onto it.
        info.virtualCounters.get(1).turn = 5;

        service.get().onCommandReceived(info, display);
        assertEquals("DABC", names(display.virtualCounters));
        assertSame(a, display.virtualCounters.get(1));
        assertEquals(5, a.turn);
        service.destroy();
    }

    @Test
    public void sendsReachTheLiveRemotesWhenOneHasGone() throws Exception {
        CounterController controller = new CounterController();
        // Port 0 picks a free port and the backlog of 2 covers the two client sockets; each is
        // accepted right after connecting, so both server-side peers exist.
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            DeviceItem gone = new DeviceItem(new Socket(server.getInetAddress(), server.getLocalPort()));
            Socket gonePeer = server.accept();
            DeviceItem live = new DeviceItem(new Socket(server.getInetAddress(), server.getLocalPort()));
            Socket livePeer = server.accept();
            // Only the live peer is read; the timeout makes a missing command fail the read after
            // 5 seconds instead of blocking forever.
            livePeer.setSoTimeout(5000);
            gone.uid = "gone";
            live.uid = "live";
            for (DeviceItem device : Arrays.asList(gone, live)) {
                controller.connections.add(new Connection(device, controller));
                controller.connectedDevices.add(device);
            }
            // The gone device stays in both lists after disconnecting, so broadcast has to get
            // past a dead device first.
            gone.disconnect();

            controller.broadcast(new ResetCommand(3));
            assertEquals("reset", Commands.readCommand(livePeer.getInputStream()).action);
            // A count of 1 shows broadcast dropped the dead connection while still delivering to
            // the live one.
            assertEquals(1, controller.getConnectionCount());

            // Puts gone back at index 0, ahead of live, so sendToOthers is checked against the
            // same dead-first order.
            controller.connections.add(0, new Connection(gone, controller));
            controller.connectedDevices.add(0, gone);
            // The sender is a fresh device that is in neither list, so no listed device is
            // excluded as the sender.
            controller.sendToOthers(new ResetCommand(4), new DeviceItem("sender"));
            assertEquals("reset", Commands.readCommand(livePeer.getInputStream()).action);
            // Only live remains in connectedDevices, so the failed device is removed from that
            // list too, not only from connections.
            assertEquals(Arrays.asList(live), controller.connectedDevices);
            gonePeer.close();
            livePeer.close();
        }
    }
}
