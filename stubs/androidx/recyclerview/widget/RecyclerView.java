// Stand-in for androidx.recyclerview RecyclerView: a scrolling list that creates and binds one row per adapter item and re-binds on notify.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item gets its own row view at once inside a ScrollView or HorizontalScrollView; AndroidX
 * creates rows only for visible items and recycles them as they scroll.
 */
public class RecyclerView extends FrameLayout {

    private Adapter adapter;
    private LayoutManager layout;
    private LinearLayout rows;
    private boolean rowsHorizontal;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is ignored here; AndroidX uses it to avoid re-measuring the RecyclerView when the
     * adapter contents change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        update();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.a.views.remove(this);
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.a.views.add(this);
        }
        clearRows();
        update();
    }

    private void clearRows() {
        for (ViewHolder holder : holders) {
            holder.position = -1;
        }
        holders.clear();
        if (rows != null) {
            rows.removeAllViews();
        }
    }

    /** Builds the scroll container once a layout manager says which way the rows go. */
    private void ensureRows() {
        // Only canScrollHorizontally is read from the layout manager; no other layout logic of it
        // runs.
        boolean horizontal = layout.canScrollHorizontally();
        if (rows != null && rowsHorizontal == horizontal) {
            return;
        }
        clearRows();
        removeAllViews();
        rows = new LinearLayout(getContext());
        rows.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        rowsHorizontal = horizontal;
        FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(rows, new LayoutParams(
                horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Creates the holders still missing, binds every row, and drops rows past the item count. */
    @SuppressWarnings("unchecked")
    void update() {
        if (adapter == null || layout == null) {
            return;
        }
        ensureRows();
        int count = adapter.getItemCount();
        // Rows are created and bound right away during a notify call, not on a later layout pass
        // as in AndroidX.
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.viewType != type) {
                ViewHolder created = adapter.onCreateViewHolder(this, type);
                created.viewType = type;
                if (holder != null) {
                    holder.position = -1;
                    holders.set(i, created);
                    rows.removeViewAt(i);
                    rows.addView(created.itemView, i);
                } else {
                    holders.add(created);
                    rows.addView(created.itemView);
                }
                holder = created;
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        while (holders.size() > count) {
            int last = holders.size() - 1;
            holders.remove(last).position = -1;
            rows.removeViewAt(last);
        }
    }

    @SuppressWarnings("unchecked")
    void updateItem(int position) {
        if (adapter == null || layout == null || position < 0 || position >= holders.size()
                || holders.size() != adapter.getItemCount()
                || holders.get(position).viewType != adapter.getItemViewType(position)) {
            update();
            return;
        }
        adapter.onBindViewHolder(holders.get(position), position);
    }

    /** The adapter's observers; b() and c(int) are the notify calls under their short names. */
    public static final class AdapterDataObservable {
        final List<RecyclerView> views = new ArrayList<>();

        public void b() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.update();
            }
        }

        public void c(int position) {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.updateItem(position);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable a = new AdapterDataObservable();

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            a.b();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The holder's item position, or -1 once it no longer shows an item. */
        public final int getBindingAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {

        public boolean canScrollHorizontally() {
            return false;
        }
    }
}
