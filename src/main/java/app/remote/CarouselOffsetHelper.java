/*
 * Supplies parent edge coordinates for a CarouselLayoutManager in one of two modes. Mode 0 and
 * every other mode read different fields and methods of the manager for each edge.
 */
package app.remote;

import com.google.android.material.carousel.CarouselLayoutManager;

import app.recycler.LayoutHelper;

public final class CarouselOffsetHelper extends OffsetHelperBase {

    public final int mode;
    public final CarouselLayoutManager manager;

    public CarouselOffsetHelper(CarouselLayoutManager layoutManager, int mode) {
        // Mode 1 passes 0 to the base constructor and any other mode passes 1, so mode 0 passes 1.
        super(mode == 1 ? 0 : 1, 0);
        this.mode = mode;
        this.manager = layoutManager;
    }

    @Override
    public final int getParentBottom() {
        switch (mode) {
            case 0:
                return manager.o;
            default:
                return ((LayoutHelper) manager).o - ((LayoutHelper) manager).J();
        }
    }

    @Override
    public final int getParentLeft() {
        switch (mode) {
            case 0:
                return manager.K();
            default:
                return 0;
        }
    }

    @Override
    public final int getParentRight() {
        switch (mode) {
            case 0:
                // For example, n = 1080 and L() = 16 give a right edge of 1064.
                return ((LayoutHelper) manager).n - ((LayoutHelper) manager).L();
            default:
                return manager.n;
        }
    }

    @Override
    public final int getParentStart() {
        switch (mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager layoutmanager = manager;

                // Start sits at n when U0() is true and at 0 otherwise.
                return layoutmanager.U0() ? layoutmanager.n : 0;
        }
    }

    @Override
    public final int getParentTop() {
        switch (mode) {
            case 0:
                return 0;
            default:
                return manager.M();
        }
    }
}
