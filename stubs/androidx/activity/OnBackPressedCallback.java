// Stand-in for androidx.activity OnBackPressedCallback: a back-press handler that can be enabled, disabled or removed.
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

import events.ChangeListener;

public abstract class OnBackPressedCallback {

    private boolean enabled;
    final CopyOnWriteArrayList<Runnable> cancellables = new CopyOnWriteArrayList<>();
    ChangeListener enabledChangedCallback;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabledChangedCallback != null)
            enabledChangedCallback.onEnabledChanged();
    }

    /** Takes this callback off every dispatcher it was added to. */
    public void remove() {
        for (Runnable cancellable : cancellables)
            cancellable.run();
    }

    public abstract void handleOnBackPressed();
}
