/*
 * One named counter within a device, holding its turn and its displayed, controlled and selected
 * flags. toTurnMap turns a list of counters into name-to-turn entries in list order. equals leaves
 * out selected, so counters that differ only in selection compare equal.
 */
package app.device.connection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class VirtualCounter {
    public String name;
    public int turn;
    public boolean displayed;
    public boolean controlled;
    public boolean selected;

    /**
     * Leaves name null and displayed false, unlike the named constructor, which sets displayed to
     * true.
     */
    public VirtualCounter() {
    }

    public VirtualCounter(String name) {
        this.displayed = true;
        this.name = name;
    }

    /**
     * A repeated name keeps its first position but takes the later turn: [A:3, B:1, A:7] gives
     * {A=7, B=1}. An empty list gives an empty map.
     */
    public static LinkedHashMap toTurnMap(ArrayList list) {
        LinkedHashMap map = new LinkedHashMap();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            VirtualCounter counter = (VirtualCounter) iterator.next();
            map.put(counter.name, counter.turn);
        }

        return map;
    }

    /**
     * Compares turn, displayed, controlled and name, null-safe on name; selected is left out.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && VirtualCounter.class == obj.getClass()) {
            VirtualCounter other = (VirtualCounter) obj;
            return this.turn == other.turn
                    && this.displayed == other.displayed
                    && this.controlled == other.controlled
                    && Objects.equals(this.name, other.name);
        } else {
            return false;
        }
    }

    public final String toString() {
        return "VirtualCounter{name='"
                + this.name
                + '\''
                + ", turn="
                + this.turn
                + ", displayed="
                + this.displayed
                + ", controlled="
                + this.controlled
                + ", selected="
                + this.selected
                + '}';
    }

}
