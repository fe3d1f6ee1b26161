// Stand-in for androidx.viewbinding ViewBindings under another name: findChildViewById, see androidx.viewbinding.ViewBindings.
package binding;

import androidx.viewbinding.ViewBindings;

public final class BindingUtils extends ViewBindings {

    private BindingUtils() {
    }
}
