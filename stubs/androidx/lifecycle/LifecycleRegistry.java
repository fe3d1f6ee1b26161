// Stand-in for androidx.lifecycle LifecycleRegistry: holds an owner's state and brings every observer to it, event by event.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner owner;
    private final LinkedHashMap<LifecycleEventObserver, State> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    public void setCurrentState(State next) {
        if (state == next)
            return;
        // A destroyed owner stays destroyed.
        if (state == State.DESTROYED)
            return;
        state = next;
        for (LifecycleEventObserver observer : new ArrayList<>(observers.keySet()))
            sync(observer);
        if (state == State.DESTROYED)
            observers.clear();
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    @Override
    public void addObserver(LifecycleEventObserver observer) {
        if (observers.containsKey(observer))
            return;
        observers.put(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        sync(observer);
    }

    @Override
    public void removeObserver(LifecycleEventObserver observer) {
        observers.remove(observer);
    }

    /** Moves one observer step by step to the current state; it may remove itself on the way. */
    private void sync(LifecycleEventObserver observer) {
        while (true) {
            State at = observers.get(observer);
            if (at == null || at == state)
                return;
            Event event = at.compareTo(state) < 0 ? Event.upFrom(at) : Event.downFrom(at);
            if (event == null) {
                // INITIALIZED straight to DESTROYED: nothing was ever dispatched.
                observers.put(observer, state);
                return;
            }
            observers.put(observer, event.getTargetState());
            observer.onStateChanged(owner, event);
        }
    }
}
