// Stand-in for appcompat ListPopupWindow: the popup's drop-down list.
package widget;

public class ListPopup {
    public DropDownList dropDownList;
}
