// Stand-in for appcompat MenuView: a view showing one menu item (ItemView.initialize).
package androidx.appcompat.view.menu;

public interface MenuView {

    interface ItemView {
        void initialize(MenuItemImpl item);
    }
}
