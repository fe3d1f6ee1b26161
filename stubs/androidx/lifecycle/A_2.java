// Stand-in for androidx.lifecycle LiveData: keeps a value and hands each change to its observers while their owner is started.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A repeated observer is ignored here even when it was bound to another owner, and observe,
 * observeForever and removeObserver make no main-thread check; AndroidX LiveData throws in both
 * cases.
 */
public class A_2<T> {

    static final Object NOT_SET = new Object();

    private final LinkedHashMap<Observer<? super T>, Binding> observers = new LinkedHashMap<>();
    private volatile Object data;
    private int version;
    private final Object pendingLock = new Object();
    private Object pending = NOT_SET;
    private boolean dispatching;
    private boolean invalidated;

    public A_2(T value) {
        data = value;
        version = 0;
    }

    public A_2() {
        data = NOT_SET;
        version = -1;
    }

    /** Delivers the value, then every change, while the owner is at least STARTED; drops the observer when the owner is destroyed. */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)
            return;
        // Unlike AndroidX, which throws IllegalArgumentException when the observer is already
        // bound to a different owner, the call just returns.
        if (observers.containsKey(observer))
            return;
        Binding binding = new Binding(observer, owner);
        observers.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    /** Delivers the value and every change, whatever the state of any owner, until removed. */
    public void observeForever(Observer<? super T> observer) {
        // No exception is thrown if the observer is already bound to a lifecycle owner, whereas
        // AndroidX throws IllegalArgumentException.
        if (observers.containsKey(observer))
            return;
        Binding binding = new Binding(observer, null);
        observers.put(observer, binding);
        binding.setActive(true);
    }

    public void f(Observer<? super T> observer) {
        observeForever(observer);
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = observers.remove(observer);
        if (binding == null)
            return;
        binding.removed = true;
        if (binding.owner != null)
            binding.owner.getLifecycle().removeObserver(binding);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object value = data;
        return value == NOT_SET ? null : (T) value;
    }

    public T d() {
        return getValue();
    }

    /** Sets the value and notifies the active observers; called off the main thread, it is handed to the main looper. */
    protected void setValue(T value) {
        // Off the main thread the value is posted to the main looper and applied later; AndroidX
        // LiveData throws IllegalStateException from setValue on a background thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> setValue(value));
            return;
        }
        version++;
        data = value;
        dispatch(null);
    }

    /** Sets the value from any thread; the main looper delivers it (only the last of several quick posts). */
    protected void postValue(T value) {
        boolean post;
        synchronized (pendingLock) {
            post = pending == NOT_SET;
            pending = value;
        }
        if (!post)
            return;
        new Handler(Looper.getMainLooper()).post(() -> {
            Object next;
            synchronized (pendingLock) {
                next = pending;
                pending = NOT_SET;
            }
            @SuppressWarnings("unchecked") T newValue = (T) next;
            setValue(newValue);
        });
    }

    private void dispatch(Binding initiator) {
        if (dispatching) {
            invalidated = true;
            return;
        }
        dispatching = true;
        do {
            invalidated = false;
            if (initiator != null) {
                considerNotify(initiator);
                initiator = null;
            } else {
                for (Binding binding : new ArrayList<>(observers.values())) {
                    considerNotify(binding);
                    if (invalidated)
                        break;
                }
            }
        } while (invalidated);
        dispatching = false;
    }

    @SuppressWarnings("unchecked")
    private void considerNotify(Binding binding) {
        if (!binding.active || binding.removed)
            return;
        if (!binding.shouldBeActive()) {
            binding.setActive(false);
            return;
        }
        if (binding.lastVersion >= version)
            return;
        binding.lastVersion = version;
        ((Observer<Object>) binding.observer).onChanged(data);
    }

    private final class Binding implements LifecycleEventObserver {
        final Observer<? super T> observer;
        final LifecycleOwner owner;
        boolean active;
        boolean removed;
        int lastVersion = -1;

        Binding(Observer<? super T> observer, LifecycleOwner owner) {
            this.observer = observer;
            this.owner = owner;
        }

        boolean shouldBeActive() {
            return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            setActive(shouldBeActive());
        }

        void setActive(boolean newActive) {
            if (active == newActive)
                return;
            active = newActive;
            if (active)
                dispatch(this);
        }
    }
}
