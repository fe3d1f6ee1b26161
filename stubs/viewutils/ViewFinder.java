// Stand-in for androidx.viewbinding ViewBindings under another name: findChildViewById, see androidx.viewbinding.ViewBindings.
package viewutils;

import androidx.viewbinding.ViewBindings;

public final class ViewFinder extends ViewBindings {

    private ViewFinder() {
    }
}
