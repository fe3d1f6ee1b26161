// Stand-in for androidx.activity OnBackPressedCallback: a back-press handler that can be enabled or disabled.
package androidx.activity;

import events.ChangeListener;

public abstract class OnBackPressedCallback {

    private boolean enabled;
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

    public abstract void handleOnBackPressed();
}
