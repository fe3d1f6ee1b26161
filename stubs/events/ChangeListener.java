// Stand-in for androidx.activity OnBackPressedCallback's enabled-changed callback: told when a back callback is enabled or disabled.
package events;

public interface ChangeListener {
    void onEnabledChanged();
}
