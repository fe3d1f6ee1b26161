// Stand-in for androidx.recyclerview SnapHelper: the distance that snaps a view into place in its list.
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SnapHelper {
    public RecyclerView recyclerView;

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);
}
