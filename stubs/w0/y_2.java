// Stand-in for androidx.recyclerview RecyclerView.Adapter under its short names: a() item count, e() creates a holder, d() binds it.
package w0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class y_2 extends RecyclerView.Adapter<W_2> {

    public abstract int a();

    public abstract W_2 e(ViewGroup parent, int viewType);

    public abstract void d(W_2 holder, int position);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final W_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return e(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(W_2 holder, int position) {
        d(holder, position);
    }
}
