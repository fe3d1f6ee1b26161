// Stand-in for androidx.recyclerview RecyclerView.ItemDecoration: draws over a list (onDrawOver).
package app.recycler;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDecoration {

    public void onDrawOver(Canvas canvas, RecyclerView parent) {
    }
}
