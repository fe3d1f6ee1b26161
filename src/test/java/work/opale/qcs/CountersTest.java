package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.counter.CounterController;
import app.device.connection.VirtualCounter;

/** The display's virtual counters follow the names a remote sends: added, removed and reordered. */
@RunWith(RobolectricTestRunner.class)
public class CountersTest {

    private static String names(CounterController controller) {
        StringBuilder sb = new StringBuilder();
        for (VirtualCounter counter : controller.virtualCounters) {
            sb.append(counter.name);
        }
        return sb.toString();
    }

    @Test
    public void countersFollowTheNamesOrder() {
        CounterController controller = new CounterController();
        controller.setVirtualCounters(new ArrayList<>(Arrays.asList("A", "B", "C", "D")));
        VirtualCounter a = controller.virtualCounters.get(0);
        a.turn = 12;

        controller.setVirtualCounters(new ArrayList<>(Arrays.asList("B", "C", "D", "A")));
        assertEquals("BCDA", names(controller));
        // The same counter moved, with its turn.
        assertSame(a, controller.virtualCounters.get(3));
        assertEquals(12, a.turn);

        controller.setVirtualCounters(new ArrayList<>(Arrays.asList("D", "E", "B")));
        assertEquals("DEB", names(controller));
    }
}
