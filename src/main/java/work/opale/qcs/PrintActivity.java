/*
 * Hosts a printing screen: it checks that the layout has its banner container and fragment
 * container, shows the layout with a title, and fills the banner container whenever the ad state
 * changes.
 */
package work.opale.qcs;

import views.ResourceUtils;

import app.ui.listeners.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentContainerView;

import holders.ActivityPrintBinding;

public class PrintActivity extends BaseActivity {
    public ActivityPrintBinding binding;

    @Override
    public final void onAdStateChanged() {
        // The ad goes into the banner container kept in the binding, using the unit id from a
        // string resource.
        showAdInto((FrameLayout) binding.bannerContainer, getString(2132017211));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131623973, null, false);
        int id;
        // id is assigned before each lookup so that after a break it still names the missing view
        // for the exception below. The fragment container is checked only for presence and is not
        // stored in the binding.
        missingView:
        {
            id = 2131427414;
            FrameLayout bannerContainer = (FrameLayout) ResourceUtils.findChildViewById(view, id);
            if (bannerContainer == null) {
                break missingView;
            }
            id = 2131428031;
            if ((FragmentContainerView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            ScrollView root = (ScrollView) view;
            binding = new ActivityPrintBinding(root, bannerContainer);
            setContentView(root);

            setTitle(2132017565);
            return;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
