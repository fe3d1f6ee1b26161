// Stand-in for appcompat MenuBuilder seen as a Menu: whether optional item icons are shown (framework menus are never one).
package menu;

import android.view.Menu;

public abstract class CompatMenu implements Menu {
    public boolean optionalIconsVisible;
}
