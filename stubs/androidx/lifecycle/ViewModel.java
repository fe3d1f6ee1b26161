// Stand-in for androidx.lifecycle ViewModel: screen data kept by a ViewModelStore and cleared when its owner is gone for good.
package androidx.lifecycle;

public abstract class ViewModel {

    /** Called once when the owning store is cleared. */
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
