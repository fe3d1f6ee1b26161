package viewmodel;

/**
 * Entry of CounterController.virtualCounterObservers. Kind 0: a DisplayController that gets the
 * virtual counters; kind 1: DisplayService, which only keeps its registration.
 */
public final class VirtualCountersObserver {
    public final Object target;
    public final int kind;

    public VirtualCountersObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
