// Stand-in for AppCompatActivity's context-available listener: when the context is ready, the compat delegate takes back its "androidx:appcompat" saved state.
package compat;

import android.content.Context;

import activity.BaseActivity;

public final class ContextReadyListener implements BaseActivity.ContextAvailableListener {

    private final CompatBaseActivity activity;

    public ContextReadyListener(CompatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The delegate keeps no state of its own here, so the restored bundle is only consumed.
        activity.savedStateController.registry.consumeRestoredStateForKey("androidx:appcompat");
    }
}
