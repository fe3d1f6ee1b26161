package holders;

import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * View binding of the About screen (layout 0x7f0e001c), built by AboutActivity: first the
 * description, second the version, third the contact button, fourth the pro badge, fifth the
 * rating button. The last constructor argument is the merged-class kind (18).
 */
public final class BindingHolder {
    public final TextView first;
    public final TextView second;
    public final Button third;
    public final CardView fourth;
    public final Button fifth;

    public BindingHolder(CoordinatorLayout root, TextView first, TextView second, Button third, CardView fourth,
            Button fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
