// Stand-in for androidx.fragment FragmentManager: the fragments of one activity, created from their container in the layout, found by id, and moved along the activity's lifecycle.
package host;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

import base.BaseFragment;

public final class FragmentController implements LifecycleEventObserver {

    private final HostActivity host;
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();

    public FragmentController(HostActivity host) {
        this.host = host;
    }

    /** Creates the named fragment in the container (its id becomes the fragment's) and brings it to the activity's state. */
    public BaseFragment addFromLayout(String className, ViewGroup container) {
        BaseFragment fragment;
        try {
            fragment = (BaseFragment) Class.forName(className, true, host.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
        fragments.add(fragment);
        fragment.performAttach(host, container.getId());
        fragment.performCreateView(host.getLayoutInflater(), container);
        Lifecycle.State state = host.getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.STARTED))
            fragment.dispatch(Lifecycle.Event.ON_START);
        if (state.isAtLeast(Lifecycle.State.RESUMED))
            fragment.dispatch(Lifecycle.Event.ON_RESUME);
        return fragment;
    }

    public BaseFragment findFragmentById(int id) {
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (fragments.get(i).getId() == id)
                return fragments.get(i);
        return null;
    }

    public BaseFragment findById(int id) {
        return findFragmentById(id);
    }

    public BaseFragment z(int id) {
        return findFragmentById(id);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Unlike FragmentManager, which dispatches create to its fragments, this stub passes no
        // ON_CREATE on, because addFromLayout does the attach and view creation itself.
        if (event == Lifecycle.Event.ON_CREATE)
            return;
        for (BaseFragment fragment : new ArrayList<>(fragments))
            fragment.dispatch(event);
        if (event == Lifecycle.Event.ON_DESTROY)
            fragments.clear();
    }
}
