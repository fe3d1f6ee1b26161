package app.device.connection;

/**
 * Immutable pair of a counter name and whether that counter is displayed, with a readable toString
 * for logs.
 */
public final class CounterData {

    public final String name;
    public final boolean displayed;

    public CounterData(String name, boolean displayed) {
        this.name = name;
        this.displayed = displayed;
    }

    public final String toString() {
        return "CounterData{name='" + this.name + "', displayed=" + this.displayed + "}";
    }
}
