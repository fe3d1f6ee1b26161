// Stand-in for material CarouselOrientationHelper: the carousel's parent edges for one orientation.
package app.remote;

public abstract class OffsetHelperBase {
    /** 0 = horizontal, 1 = vertical. */
    public final int orientation;

    public OffsetHelperBase(int orientation, int unused) {
        this.orientation = orientation;
    }

    public abstract int getParentBottom();

    public abstract int getParentLeft();

    public abstract int getParentRight();

    public abstract int getParentStart();

    public abstract int getParentTop();
}
