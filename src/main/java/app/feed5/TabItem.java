/*
 * Serializable tab entry. It holds a title, an id compared against TabAdapter.defaultIndex, and an
 * icon resource where 0 means no icon.
 */
package app.feed5;

import java.io.Serializable;

public final class TabItem implements Serializable {
    public int tabId;
    public String title;
    public int iconRes;

    public TabItem(String title, int tabId, int iconRes) {
        this.tabId = tabId;
        this.title = title;
        this.iconRes = iconRes;
    }
}
