// Stand-in for androidx.activity ComponentActivity: a framework Activity that is a LifecycleOwner (state follows its own callbacks), keeps view models and saved state, runs context-ready listeners, result launchers and the back dispatcher.
package activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.ArrayList;

import contracts.ResultContract;
import result.ResultCallback;
import result.ResultLauncher;
import state.StateRegistry;

public class BaseActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner {

    /** Told once the activity has its context, before the rest of onCreate. */
    public interface ContextAvailableListener {
        void onContextAvailable(Context context);
    }

    public final StateRegistry.Controller savedStateController = new StateRegistry.Controller();
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final ArrayList<ContextAvailableListener> contextListeners = new ArrayList<>();
    private Context availableContext;
    private ViewModelStore viewModelStore;
    private final OnBackPressedDispatcher backDispatcher;
    private final SparseArray<ResultLauncher> launchers = new SparseArray<>();
    private int nextRequestCode = 0x1000;

    public BaseActivity() {
        backDispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());
        // The lifecycle follows the activity's own callbacks: up after each of them, down before.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPostCreated(Activity a, Bundle b) { move(Lifecycle.Event.ON_CREATE); }
            @Override public void onActivityPostStarted(Activity a) { move(Lifecycle.Event.ON_START); }
            @Override public void onActivityPostResumed(Activity a) { move(Lifecycle.Event.ON_RESUME); }
            @Override public void onActivityPrePaused(Activity a) { move(Lifecycle.Event.ON_PAUSE); }
            @Override public void onActivityPreStopped(Activity a) { move(Lifecycle.Event.ON_STOP); }
            @Override public void onActivityPreDestroyed(Activity a) {
                move(Lifecycle.Event.ON_DESTROY);
                if (!isChangingConfigurations())
                    getViewModelStore().clear();
            }
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {}
        });
    }

    private void move(Lifecycle.Event event) {
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedStateController.performRestore(savedInstanceState);
        // The kept view models are only reachable until onResume.
        getViewModelStore();
        availableContext = this;
        for (ContextAvailableListener listener : new ArrayList<>(contextListeners))
            listener.onContextAvailable(this);
        super.onCreate(savedInstanceState);
    }

    public final void addContextListener(ContextAvailableListener listener) {
        if (availableContext != null)
            listener.onContextAvailable(availableContext);
        contextListeners.add(listener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
        savedStateController.performSave(outState);
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // Unlike ComponentActivity, which throws IllegalStateException here when the activity is
        // not yet attached to its Application, this stub hands out a store at any time.
        if (viewModelStore == null) {
            Object kept = getLastNonConfigurationInstance();
            viewModelStore = kept instanceof ViewModelStore ? (ViewModelStore) kept : new ViewModelStore();
        }
        return viewModelStore;
    }

    /** The view models outlive a configuration change. */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return getViewModelStore();
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    /** A launcher that starts the contract's request and hands the parsed result to the callback. */
    public final ResultLauncher registerForResult(ResultContract contract, ResultCallback callback) {
        // Request codes here simply count up from 0x1000. ComponentActivity instead registers
        // through its ActivityResultRegistry, which throws IllegalStateException when the activity
        // is already at least STARTED; this stub has no such check, so registering late still
        // works.
        int requestCode = nextRequestCode++;
        ResultLauncher launcher = new ResultLauncher(this, requestCode, contract, callback);
        launchers.put(requestCode, launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultLauncher launcher = launchers.get(requestCode);
        // The parsed result reaches the callback at once, whatever the lifecycle state.
        // ComponentActivity's registry holds a result back until the activity is started again.
        if (launcher != null)
            launcher.deliver(launcher.contract.parseResult(resultCode, data));
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultLauncher launcher = launchers.get(requestCode);
        if (launcher != null)
            launcher.deliver(launcher.contract.parsePermissions(permissions, grantResults));
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
