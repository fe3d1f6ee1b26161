// Stand-in for androidx.fragment FragmentActivity: an activity that hosts fragments (getSupportFragmentManager, also named getFragmentHost and H).
package host;

public class HostActivity extends activity.BaseActivity {

    private final FragmentController fragments = new FragmentController(this);

    public HostActivity() {
        getLifecycle().addObserver(fragments);
    }

    public final FragmentController getSupportFragmentManager() {
        return fragments;
    }

    public final FragmentController getFragmentHost() {
        return fragments;
    }

    public final FragmentController H() {
        return fragments;
    }
}
