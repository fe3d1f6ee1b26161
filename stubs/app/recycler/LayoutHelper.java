// Stand-in for androidx.recyclerview RecyclerView.LayoutManager under its short names: only the members the code names; nothing calls them.
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutHelper extends RecyclerView.LayoutManager {
    public int n, o;

    public int J() {
        return 0;
    }

    public int K() {
        return 0;
    }

    public int L() {
        return 0;
    }

    public int M() {
        return 0;
    }
}
