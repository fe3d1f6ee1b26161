// Stand-in for androidx.recyclerview RecyclerView.ViewHolder under its short name: f() is getBindingAdapterPosition().
package w0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class W_2 extends RecyclerView.ViewHolder {

    public W_2(View itemView) {
        super(itemView);
    }

    public final int f() {
        return getBindingAdapterPosition();
    }
}
