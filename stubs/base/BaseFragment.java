// Stand-in for androidx.fragment Fragment (also named f0.o_2: z = onCreateView, H = onViewCreated, K = requireContext, e = getContext, l = isAdded): a piece of screen hosted by an activity, with its own lifecycle, view lifecycle and view models.
package base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import host.HostActivity;

public class BaseFragment implements LifecycleOwner, ViewModelStoreOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private HostActivity host;
    private boolean added;
    private int id;
    private ViewOwner viewOwner;

    /** The lifecycle of the fragment's view: from its creation to its removal. */
    private static final class ViewOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    public void onAttach(HostActivity context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return z(inflater, container);
    }

    public View z(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated(View view) {
        H(view);
    }

    public void H(View view) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewOwner == null)
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        return viewOwner;
    }

    public final HostActivity getActivity() {
        return host;
    }

    public final HostActivity requireHost() {
        if (host == null)
            throw new IllegalStateException("Fragment " + this + " not attached to a host.");
        return host;
    }

    public final Context getContext() {
        return host;
    }

    public final Context e() {
        return getContext();
    }

    public final Context requireContext() {
        return requireHost();
    }

    public final Context K() {
        return requireContext();
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean l() {
        return isAdded();
    }

    public final int getId() {
        return id;
    }

    public void startActivity(Intent intent) {
        requireHost().startActivity(intent);
    }

    public final LayoutInflater getLayoutInflater() {
        return requireHost().getLayoutInflater();
    }

    /** Attaches the fragment to its host under the container's id and creates it. */
    public final void performAttach(HostActivity host, int id) {
        this.host = host;
        this.id = id;
        added = true;
        onAttach(host);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /** Creates the fragment's view, puts it in the container and reports it created. */
    public final void performCreateView(LayoutInflater inflater, ViewGroup container) {
        View created = onCreateView(inflater, container);
        if (created == null)
            return;
        viewOwner = new ViewOwner();
        viewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (created.getParent() == null)
            container.addView(created);
        onViewCreated(created);
    }

    /** Follows one lifecycle event of the host. */
    public final void dispatch(Lifecycle.Event event) {
        switch (event) {
            case ON_START:
                onStart();
                move(event);
                break;
            case ON_RESUME:
                onResume();
                move(event);
                break;
            case ON_PAUSE:
                move(event);
                onPause();
                break;
            case ON_STOP:
                move(event);
                break;
            case ON_DESTROY:
                move(event);
                if (!host.isChangingConfigurations())
                    viewModelStore.clear();
                added = false;
                break;
            default:
                break;
        }
    }

    /** Going up, the fragment moves before its view; going down, after it. */
    private void move(Lifecycle.Event event) {
        boolean down = event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_STOP
                || event == Lifecycle.Event.ON_DESTROY;
        if (down && viewOwner != null)
            viewOwner.registry.handleLifecycleEvent(event);
        lifecycle.handleLifecycleEvent(event);
        if (!down && viewOwner != null)
            viewOwner.registry.handleLifecycleEvent(event);
    }
}
