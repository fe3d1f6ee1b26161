package layouts;

import android.view.View;

/**
 * Merged view binding of two screens, told apart by kind. Kind 2 is the developer screen (layout
 * 0x7f0e001d): developer panel, password button, ad inspector link, password panel, password
 * input, pro switch. Kind 3 is the controlled devices screen (layout 0x7f0e001e): ad frame,
 * transport notice, control button, empty-list text, device list, counter button.
 */
public final class LayoutBinding {
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;
    public final View sixth;

    public LayoutBinding(View root, View first, View second, View third, View fourth, View fifth, View sixth,
            int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
