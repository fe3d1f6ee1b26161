/*
 * Abstract base for a queue device. Subclasses supply the link through getAddress, getName,
 * isConnected and disconnect. This class keeps identity, turn, flags, status, the streams and a
 * list of VirtualCounters. setStatus keeps statusStringId in step with status through a static
 * table. compareTo is an all-fields equality test rather than an ordering.
 */
package app.device.connection;

import app.protocol.ProtocolVersion;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public abstract class QueueDevice implements Comparable, Cloneable {

    /**
     * Maps status codes to the value stored in statusStringId; code 2 and any unlisted code fall
     * back to the status-0 value in setStatus.
     */
    public static final HashMap statusStringIds = new HashMap();

    static {
        statusStringIds.put(0, 2132017625);
        statusStringIds.put(1, 2132017540);
        statusStringIds.put(3, 2132017541);
        statusStringIds.put(4, 2132017503);
        statusStringIds.put(5, 2132017266);
        statusStringIds.put(6, 2132017264);
        statusStringIds.put(7, 2132017271);
    }

    public String type;
    /**
     * Final list; clone() copies fields shallowly, so a clone shares this same list.
     */
    public final ArrayList<VirtualCounter> virtualCounters;
    public String uid;
    public String customName;
    public int turn;
    public String counterName;
    public boolean counterDisplayed;
    public boolean selected;
    public boolean controlled;
    public int status;
    public int statusStringId;
    public ProtocolVersion version;
    public InputStream inputStream;
    /**
     * SendCommandTask writes each command to this stream with writeUTF.
     */
    public OutputStream outputStream;

    /**
     * Starts at status 0 with the id mapped for 0, so status and statusStringId agree from
     * construction.
     */
    public QueueDevice() {
        this.type = "unknown";
        this.status = 0;
        this.statusStringId = 2132017625;
        this.virtualCounters = new ArrayList();
    }

    /**
     * Keeps list order and returns an empty list when no counter is controlled.
     */
    public final ArrayList getControlledCounters() {
        ArrayList arr = new ArrayList();
        Iterator iterator = this.virtualCounters.iterator();

        while (iterator.hasNext()) {
            VirtualCounter counter = (VirtualCounter) iterator.next();
            if (counter.controlled) {
                arr.add(counter);
            }
        }

        return arr;
    }

    /**
     * The class implements Cloneable, so super.clone() does not throw; the catch only satisfies
     * the checked exception.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public abstract void disconnect();

    /**
     * Returns 0 only when identity, flags, status, version, name, address and connection state all
     * match, and 1 otherwise, including for null; it never returns a negative value and does not
     * compare turn or virtualCounters.
     */
    public final int compareTo(Object obj) {
        QueueDevice other = (QueueDevice) obj;
        return other != null
                && Objects.equals(this.customName, other.customName)
                && Objects.equals(this.uid, other.uid)
                && Objects.equals(this.counterName, other.counterName)
                && Objects.equals(this.type, other.type)
                && this.counterDisplayed == other.counterDisplayed
                && this.selected == other.selected
                && this.controlled == other.controlled
                && this.status == other.status
                && this.statusStringId == other.statusStringId
                && Objects.equals(this.version, other.version)
                && Objects.equals(this.getName(), other.getName())
                && Objects.equals(this.getAddress(), other.getAddress())
                && this.isConnected() == other.isConnected() ? 0 : 1;
    }

    /**
     * Same filter as getControlledCounters, but collects only the names, in list order.
     */
    public final ArrayList getControlledCounterNames() {
        ArrayList arr = new ArrayList();
        Iterator iterator = this.virtualCounters.iterator();

        while (iterator.hasNext()) {
            VirtualCounter counter = (VirtualCounter) iterator.next();
            if (counter.controlled) {
                arr.add(counter.name);
            }
        }

        return arr;
    }

    /**
     * Collects every counter's name in list order, controlled or not; null names are kept.
     */
    public final ArrayList getCounterNames() {
        ArrayList arr = new ArrayList();
        Iterator iterator = this.virtualCounters.iterator();

        while (iterator.hasNext()) {
            VirtualCounter counter = (VirtualCounter) iterator.next();
            arr.add(counter.name);
        }

        return arr;
    }

    public abstract String getAddress();

    public abstract String getName();

    public abstract boolean isConnected();

    /**
     * True when the device itself or any one of its virtual counters is controlled; with
     * controlled false and an empty list it returns false.
     */
    public final boolean isControlled() {
        if (this.controlled) {
            return true;
        } else {
            Iterator iterator = this.virtualCounters.iterator();
            VirtualCounter counter;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                counter = (VirtualCounter) iterator.next();
            } while (!counter.controlled);

            return true;
        }
    }

    /**
     * Null-safe: a null type gives false.
     */
    public final boolean isDisplayType() {
        return "display".equals(this.type);
    }

    /**
     * setStatus(3) stores the id mapped for 3; setStatus(2) or setStatus(9) finds no entry and
     * stores the status-0 default.
     */
    public final void setStatus(int status) {
        this.status = status;
        Integer id = (Integer) statusStringIds.get(status);
        this.statusStringId = id != null ? id.intValue() : 2132017625;
    }

    /**
     * Calls the abstract getName and getAddress, so the output depends on the subclass.
     */
    public final String toString() {
        return "QueueDevice{uid='"
                + this.uid
                + '\''
                + ", name='"
                + this.getName()
                + '\''
                + ", customName='"
                + this.customName
                + '\''
                + ", type='"
                + this.type
                + '\''
                + ", turn="
                + this.turn
                + ", counterName='"
                + this.counterName
                + '\''
                + ", counterDisplayed='"
                + this.counterDisplayed
                + '\''
                + ", virtualCounters="
                + this.virtualCounters
                + ", address='"
                + this.getAddress()
                + '\''
                + ", selected="
                + this.selected
                + ", controlled="
                + this.controlled
                + ", status="
                + this.status
                + ", statusStringId="
                + this.statusStringId
                + ", version="
                + this.version
                + '}';
    }
}
