package app.device.connection;

/**
 * Counter snapshot: the current number and the number of people waiting.
 */
public final class CounterValue {
    public final int value;
    public final int waitingCount;

    public CounterValue(int value, int waitingCount) {
        this.value = value;
        this.waitingCount = waitingCount;
    }
}
