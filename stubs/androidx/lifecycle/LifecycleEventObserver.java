// Stand-in for androidx.lifecycle LifecycleEventObserver: receives each lifecycle event of an owner.
package androidx.lifecycle;

public interface LifecycleEventObserver {
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
