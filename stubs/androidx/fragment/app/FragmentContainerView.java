// Stand-in for androidx.fragment FragmentContainerView: a FrameLayout that, inflated with android:name (or class), creates that fragment in the hosting activity and shows its view.
package androidx.fragment.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import host.HostActivity;

public class FragmentContainerView extends FrameLayout {

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String name = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
        if (name == null)
            name = attrs.getAttributeValue(null, "class");
        Context host = context;
        while (!(host instanceof HostActivity) && host instanceof ContextWrapper)
            host = ((ContextWrapper) host).getBaseContext();
        if (name != null && host instanceof HostActivity)
            ((HostActivity) host).getSupportFragmentManager().addFromLayout(name, this);
    }
}
