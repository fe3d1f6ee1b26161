// Stand-in for androidx.swiperefreshlayout SwipeRefreshLayout: a pull-down past the top calls the refresh listener; shows a spinner while refreshing.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.refresh.RefreshListener;

public class SwipeRefreshLayout extends FrameLayout {
    private RefreshListener listener;
    private ProgressBar spinner;
    private boolean refreshing;
    private float downY = -1;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        listener = refreshListener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing && spinner == null) {
            spinner = new ProgressBar(getContext());
            addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (spinner != null) {
            spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
            spinner.bringToFront();
        }
    }

    private boolean childAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = childAtTop() ? event.getY() : -1;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0) {
            // A fixed 8dp slop is used here, where AndroidX uses the system's scaled touch slop.
            return event.getY() - downY > 8 * getResources().getDisplayMetrics().density;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0 && !refreshing) {
            // The spinner appears only after release past 64dp of travel; AndroidX moves its
            // spinner with the finger while pulling.
            boolean pulled = event.getY() - downY > 64 * getResources().getDisplayMetrics().density;
            downY = -1;
            if (pulled) {
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh();
                }
            }
            return true;
        }
        return downY >= 0 || super.onTouchEvent(event);
    }
}
