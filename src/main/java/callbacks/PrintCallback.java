package callbacks;

/**
 * Print-job callbacks of the print screen.
 */
public interface PrintCallback {

    void showProgressDialog();

    void updateProgress(int messageResId);

    void onSuccess();

    void onError(int messageResId);
}
