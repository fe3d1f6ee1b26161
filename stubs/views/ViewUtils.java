// Stand-in for androidx.viewbinding ViewBindings under another name: findChildViewById, see androidx.viewbinding.ViewBindings.
package views;

import androidx.viewbinding.ViewBindings;

public final class ViewUtils extends ViewBindings {

    private ViewUtils() {
    }
}
