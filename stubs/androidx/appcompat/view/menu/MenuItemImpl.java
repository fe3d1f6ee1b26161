// Stand-in for appcompat MenuItemImpl: one item of a MenuBuilder.
package androidx.appcompat.view.menu;

public class MenuItemImpl {
}
