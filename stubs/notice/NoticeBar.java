// Stand-in for material Snackbar under another name (make, show): see com.google.android.material.snackbar.Snackbar.
package notice;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class NoticeBar extends Snackbar {

    private NoticeBar(View view, CharSequence text, int duration) {
        super(view, text, duration);
    }

    public static NoticeBar make(View view, CharSequence text, int duration) {
        return new NoticeBar(view, text, duration);
    }
}
