/*
 * Round-trips every command type through the app's framing. wire writes each command's toString
 * with DataOutputStream.writeUTF, one after another on one stream. Commands.readCommand then reads
 * them back in the same order and returns the matching command subclass, and the test checks that
 * the fields survive and that command ids grow in creation order.
 */
package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import work.opale.qcs.core.command.Command;
import work.opale.qcs.core.command.Commands;
import work.opale.qcs.core.command.DeviceInfoCommand;
import work.opale.qcs.core.command.NotifyUpdateCommand;
import work.opale.qcs.core.command.ResponseCommand;
import work.opale.qcs.core.command.SimpleCommand;
import work.opale.qcs.core.command.UpdateCommand;

/** The wire protocol: one JSON command per writeUTF, read back by Commands.readCommand. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    /**
     * writeUTF puts a two-byte length before each string, so the reader can split the stream back
     * into messages; each message must encode to at most 65535 bytes.
     */
    private static InputStream wire(String... messages) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (String m : messages) {
            out.writeUTF(m);
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    @Test
    public void commandsSurviveTheWire() throws Exception {
        UpdateCommand update = new UpdateCommand(5, 9, Arrays.asList("A", "B"));
        NotifyUpdateCommand notify = new NotifyUpdateCommand(5, 9);
        notify.counters.put("A", 5);
        notify.counters.put("B", 2);
        ResponseCommand response = new ResponseCommand(1, update.commandId, "control", Map.of("controlled", true));
        DeviceInfoCommand info = new DeviceInfoCommand("display", 3);
        // Command ids follow creation order: update, then notify, then response.
        assertTrue("ids always increase", update.commandId < notify.commandId && notify.commandId < response.commandId);

        InputStream in = wire(update.toString(), notify.toString(), response.toString(),
                new SimpleCommand("unpair").toString(), info.toString());

        UpdateCommand u = (UpdateCommand) Commands.readCommand(in);
        assertEquals("update", u.action);
        assertEquals(update.commandId, u.commandId);
        // A command built without extra text reads back as an empty string.
        assertEquals("", u.extra);
        assertEquals(5, u.turn);
        assertEquals(9, u.globalCount);
        assertEquals(Arrays.asList("A", "B"), u.counters);

        NotifyUpdateCommand n = (NotifyUpdateCommand) Commands.readCommand(in);
        assertEquals(9, n.globalTurn);
        // The counter keys come back in insertion order, A before B.
        assertEquals(Arrays.asList("A", "B"), Arrays.asList(n.counters.keySet().toArray()));
        assertEquals(Integer.valueOf(2), n.counters.get("B"));

        ResponseCommand r = (ResponseCommand) Commands.readCommand(in);
        assertEquals(update.commandId, r.toId);
        assertEquals("control", r.toCommand);
        // getData returns the stored value when the key is present and the given default when it
        // is not, as the null for counter shows.
        assertEquals(Boolean.TRUE, r.getData("controlled", false));
        assertNull(r.getData("counter", null));

        Command unpair = Commands.readCommand(in);
        // The unpair action has no dedicated subclass and reads back as a SimpleCommand.
        assertTrue(unpair instanceof SimpleCommand);
        assertEquals("unpair", unpair.action);

        DeviceInfoCommand i = (DeviceInfoCommand) Commands.readCommand(in);
        assertEquals("display", i.deviceType);
        assertEquals(3, i.turn);
        assertEquals(24, i.versionInfo.code);
        // The uid set when info was built survives the trip.
        assertEquals(info.uid, i.uid);
    }
}
