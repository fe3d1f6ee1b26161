// Stand-in for appcompat MenuBuilder: a menu's items, the expanded one, and those not shown as actions.
package androidx.appcompat.view.menu;

import java.util.ArrayList;

public class MenuBuilder {
    public final ArrayList<MenuItemImpl> mItems = new ArrayList<>();
    public final ArrayList<MenuItemImpl> mNonActionItems = new ArrayList<>();
    public MenuItemImpl mExpandedItem;

    /** No item is shown as an action here, so every item is a non-action item. */
    public void flagActionItems() {
        mNonActionItems.clear();
        mNonActionItems.addAll(mItems);
    }
}
