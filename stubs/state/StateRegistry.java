// Stand-in for androidx.savedstate SavedStateRegistry: providers registered by key write their Bundle into the activity's saved state, and get it back after re-creation.
package state;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StateRegistry {

    static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    public interface StateProvider {
        Bundle saveState();
    }

    private final LinkedHashMap<String, StateProvider> providers = new LinkedHashMap<>();
    private Bundle restored;

    public void registerProvider(String key, StateProvider provider) {
        if (providers.containsKey(key))
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        providers.put(key, provider);
    }

    /** The Bundle saved under this key before re-creation, handed out once. */
    public Bundle consumeRestoredStateForKey(String key) {
        if (restored == null)
            return null;
        Bundle state = restored.getBundle(key);
        restored.remove(key);
        if (restored.isEmpty())
            restored = null;
        return state;
    }

    /** The activity's saved-state controller: restores the registry in onCreate, saves it in onSaveInstanceState. */
    public static final class Controller {
        public final StateRegistry registry = new StateRegistry();

        public void performRestore(Bundle savedState) {
            registry.restored = savedState == null ? null : savedState.getBundle(KEY);
        }

        public void performSave(Bundle outState) {
            Bundle all = new Bundle();
            if (registry.restored != null)
                all.putAll(registry.restored);
            for (Map.Entry<String, StateProvider> entry : registry.providers.entrySet())
                all.putBundle(entry.getKey(), entry.getValue().saveState());
            if (!all.isEmpty())
                outState.putBundle(KEY, all);
        }
    }
}
