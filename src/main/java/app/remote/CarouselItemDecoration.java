/*
 * Draws a line over a carousel RecyclerView for each entry of items, after all children are drawn.
 * Every pass resets the shared paint's width and color. It then draws either a vertical line at x
 * = 0 or a horizontal one at y = 0, chosen by the layout manager's T0() result, with the ends
 * taken from its q helper.
 */
package app.remote;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.graphics.ColorCache;
import app.recycler.ItemDecoration;

public final class CarouselItemDecoration extends ItemDecoration {

    /**
     * One Paint is reused for every draw call and every item, so its width and color are
     * overwritten on each pass instead of being allocated per frame.
     */
    public final Paint paint = new Paint();
    public final List<CarouselItem> items =
            Collections.unmodifiableList(new ArrayList<>());

    public CarouselItemDecoration() {
        paint.setStrokeWidth(5f);
        paint.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView view) {
        // This replaces the 5f width set in the constructor with a dimension resource value each
        // time the overlay is drawn.
        paint.setStrokeWidth(
                view.getResources().getDimension(2131165671));

        for (CarouselItem item : items) {
            item.getClass();
            // Blend of magenta and blue at ratio 0.
            ThreadLocal<?> colorCache = ColorCache.cache;
            // With a blend ratio of 0 the inverse weight is 1, so each channel is pure magenta:
            // alpha 255, red 255, green 0, blue 255.
            float inverse = 1.0F - 0.0F;
            float alpha = Color.alpha(Color.BLUE) * 0.0F + Color.alpha(Color.MAGENTA) * inverse;
            float red = Color.red(Color.BLUE) * 0.0F + Color.red(Color.MAGENTA) * inverse;
            float green = Color.green(Color.BLUE) * 0.0F + Color.green(Color.MAGENTA) * inverse;
            float blue = Color.blue(Color.BLUE) * 0.0F + Color.blue(Color.MAGENTA) * inverse;
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));

            if (((CarouselLayoutManager) view.getLayoutManager()).T0()) {
                canvas.drawLine(
                        0f,
                        ((CarouselLayoutManager) view.getLayoutManager()).q.getParentTop(),
                        0f,
                        ((CarouselLayoutManager) view.getLayoutManager()).q.getParentBottom(),
                        paint);
            } else {
                canvas.drawLine(
                        ((CarouselLayoutManager) view.getLayoutManager()).q.getParentLeft(),
                        0f,
                        ((CarouselLayoutManager) view.getLayoutManager()).q.getParentRight(),
                        0f,
                        paint);
            }
        }
    }
}
