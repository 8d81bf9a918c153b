package menu;

/**
 * One row of the side drawer menu: its action id, its kind (1 a row, 2 a divider, 3 the closing
 * entry), its text style (1 bold, 2 normal), title and icon resource.
 */
public final class MenuItem {
    public int id;
    public int kind;
    public int textStyle;
    public String title;
    public int icon;
}
