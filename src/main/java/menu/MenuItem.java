package menu;

/**
 * One row of the drawer menu that adapters.MenuAdapter builds: id picks the action, kind the row
 * layout, textStyle the weight of the title (1 bold, 2 normal).
 */
public class MenuItem {
    public int id;
    public int kind;
    public int textStyle;
    public String title;
    public int icon;
}
