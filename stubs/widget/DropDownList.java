// Stand-in for appcompat DropDownListView: a ListView that can hide its selection highlight.
package widget;

import android.content.Context;
import android.widget.ListView;

public class DropDownList extends ListView {
    public DropDownList(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        setSelector(hidden ? new android.graphics.drawable.ColorDrawable(0) : getContext().getDrawable(android.R.drawable.list_selector_background));
    }
}
