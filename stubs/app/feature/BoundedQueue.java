// Stand-in for Play services ApiExceptionMapper: maps a failed Status to an exception (the int is the merged-class kind).
package app.feature;

public final class BoundedQueue {

    public BoundedQueue(int kind) {
    }
}
