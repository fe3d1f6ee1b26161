// Stand-in for material CarouselOrientationHelper: only the members the code names; nothing calls them.
package app.remote;

public abstract class OffsetHelperBase {

    public OffsetHelperBase(int orientation, int unused) {
    }

    public abstract int getParentBottom();

    public abstract int getParentLeft();

    public abstract int getParentRight();

    public abstract int getParentStart();

    public abstract int getParentTop();
}
