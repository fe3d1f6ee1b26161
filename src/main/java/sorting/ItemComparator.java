/*
 * Orders queue devices by name, then by uid, comparing each case-insensitively and putting nulls
 * after any text.
 */
package sorting;

import java.util.Comparator;

import app.device.connection.QueueDevice;

/**
 * Kind 2 orders device lists by name (case ignored, unnamed devices last), then by uid.
 */
public final class ItemComparator implements Comparator<QueueDevice> {

    public ItemComparator(int kind) {
    }

    @Override
    public final int compare(QueueDevice first, QueueDevice second) {
        int result = compareText(first.getName(), second.getName());
        return result != 0 ? result : compareText(first.uid, second.uid);
    }

    private static int compareText(String first, String second) {
        if (first == null) {
            // Two nulls tie; a null first sorts after a named second, so (null, "Hall") gives 1
            // and ("Hall", null) gives -1.
            return second == null ? 0 : 1;
        }
        if (second == null) {
            return -1;
        }
        return first.compareToIgnoreCase(second);
    }
}
