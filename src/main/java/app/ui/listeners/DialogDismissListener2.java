/*
 * Provides the button actions of simple dialogs through one class, chosen by the code passed at
 * construction. Codes 1, 2, 8 and 9 only dismiss, 4 and 10 also record that the review was asked,
 * and 5 and 11 reset the use count to 0. Codes 0, 3, 6 and 7 and every other code do nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.util.AppHelper;

/** Button listeners for simple dialogs, selected by code. */
public final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    public final int code;

    public DialogDismissListener2(int code) {
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (code) {
            case 0: {
                break;
            }
            case 1: {
                dialogInterface.dismiss();
                break;
            }
            case 2: {
                dialogInterface.dismiss();
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                AppHelper.setAlreadyAskedForReview(true);
                dialogInterface.dismiss();
                break;
            }
            // Resets the use count without calling dismiss; an AlertDialog button closes its
            // dialog anyway.
            case 5: AppHelper.setUseCount(0); break;
            case 6: {
                break;
            }
            case 7: {
                break;
            }
            case 8: {
                dialogInterface.dismiss();
                break;
            }
            case 9: {
                dialogInterface.dismiss();
                break;
            }
            case 10: {
                AppHelper.setAlreadyAskedForReview(true);
                dialogInterface.dismiss();
                break;
            }
            case 11: AppHelper.setUseCount(0); break;
            default: {
                break;
            }
        }
    }
}
