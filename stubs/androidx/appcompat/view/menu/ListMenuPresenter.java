// Stand-in for appcompat ListMenuPresenter: the menu it lists and the inflater of its rows.
package androidx.appcompat.view.menu;

import android.view.LayoutInflater;

public class ListMenuPresenter {
    public MenuBuilder mMenu;
    public LayoutInflater mInflater;
}
