// Stand-in for Play Core OnCompleteListener: told when a PendingTask completes.
package tasks;

public interface CompleteListener {
    void onComplete(PendingTask task);
}
