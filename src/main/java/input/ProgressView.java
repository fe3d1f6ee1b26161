package input;

/**
 * Print-job callbacks of the add-printer screen.
 */
public interface ProgressView {

    void showProgress();

    void showStatus(int status);

    void showIdleStatus();

    void showError(int error);
}
