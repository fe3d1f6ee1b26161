package databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The view bindings' lookup of a required child view. */
public final class RequiredViews {
    private RequiredViews() {
    }

    /** The child with this id; a missing one is named in the exception, as the screens do. */
    public static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
