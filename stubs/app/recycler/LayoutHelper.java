// Stand-in for androidx.recyclerview RecyclerView.LayoutManager under its short names: n/o size, J/K/L/M paddings.
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutHelper extends RecyclerView.LayoutManager {
    /** Width and height of the list, set on each size change. */
    public int n, o;

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        n = widthSize;
        o = heightSize;
    }

    public int J() {
        return getPaddingBottom();
    }

    public int K() {
        return getPaddingLeft();
    }

    public int L() {
        return getPaddingRight();
    }

    public int M() {
        return getPaddingTop();
    }
}
