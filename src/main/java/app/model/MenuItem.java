package app.model;

import java.io.Serializable;

/**
 * One row of a bottom-sheet menu: its title, subtitle, action id and icon resource. The action id
 * is read as {@code id} by some sheets and as {@code type} by others.
 */
public final class MenuItem implements Serializable {
    public final String title;
    public final String subtitle;
    public final int id;
    public final int type;
    public final int icon;

    public MenuItem(String title, String subtitle, int id, int icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.id = id;
        this.type = id;
        this.icon = icon;
    }
}
