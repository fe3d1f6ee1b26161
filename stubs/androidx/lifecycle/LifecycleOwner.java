// Stand-in for androidx.lifecycle LifecycleOwner: anything (activity, fragment, service) that has a lifecycle.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
