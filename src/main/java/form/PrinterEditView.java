package form;

/**
 * Print-job callbacks of the edit-printer screen.
 */
public interface PrinterEditView {

    void showProgressState();

    void showStatusText(int messageResId);

    void showSuccessState();

    void showErrorState(int messageResId);
}
