package app.model2;

import java.io.Serializable;

/**
 * One row of a bottom-sheet menu: its title, action id, subtitle and icon resource.
 */
public final class MenuItem implements Serializable {
    public final String title;
    public final int id;
    public final String subtitle;
    public final int icon;

    public MenuItem(String title, int id, String subtitle, int icon) {
        this.title = title;
        this.id = id;
        this.subtitle = subtitle;
        this.icon = icon;
    }
}
