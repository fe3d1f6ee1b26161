// Stand-in for AppCompatActivity's "androidx:appcompat" saved-state provider: the compat delegate's state, empty here (no local night mode is kept).
package state;

import android.os.Bundle;

import compat.CompatBaseActivity;

public final class CompatStateProvider implements StateRegistry.StateProvider {

    public CompatStateProvider(CompatBaseActivity activity) {
    }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }
}
