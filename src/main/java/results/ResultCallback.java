package results;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

import app.util.AppHelper;

import work.opale.qcs.TicketSetupActivity;

/**
 * Result of the ticket screen's photo picker (kind 4): the picked image becomes the temporary
 * logo, is shown, and is kept as the logo when the screen is saved.
 */
public final class ResultCallback implements result.ResultCallback {
    public final TicketSetupActivity activity;

    public ResultCallback(TicketSetupActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object picked) {
        // Null when the picker was cancelled.
        if (picked == null) {
            return;
        }
        try (InputStream in = activity.getContentResolver().openInputStream((Uri) picked)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return;
            }
            Bitmap logo = AppHelper.saveTempLogo(activity, bitmap);
            ((ImageView) activity.bindings.logoImage).setImageBitmap(logo);
            activity.viewModel.enabled = true;
        } catch (Exception e) {
            Log.e("TicketSetupActivity", "logo error: " + e.getMessage());
        }
    }
}
