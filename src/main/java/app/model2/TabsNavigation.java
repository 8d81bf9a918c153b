/*
 * Serializable navigation tab that can nest child tabs in tabs, forming a tree. equals and
 * hashCode compare id, title, keywords, linkWeb and the child list, so both recurse through the
 * whole subtree.
 */
package app.model2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Represents a tabs navigation item
 */
public final class TabsNavigation implements Serializable {
    public static final long serialVersionUID = 4563631L;
    public int id = 0;
    public String title = "";
    public String keywords = "";
    public String linkWeb = "";
    /**
     * Starts as an empty list; each child is itself a TabsNavigation, and equals, hashCode and
     * toString all descend into it.
     */
    public ArrayList<TabsNavigation> tabs = new ArrayList<>();

    static {
        new ArrayList<>();
    }

    public TabsNavigation() {

    }

    /**
     * Sets only id and title; keywords and linkWeb stay empty strings and tabs stays an empty
     * list.
     */
    public TabsNavigation(int i, String s) {
        id = i;
        title = s;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("TabsNavigation{");
        builder.append("id=").append(id);
        builder.append(", title='").append(title).append('\'');
        // isactive through iscustomTab and countrytab through islive are printed as constants, not
        // read from fields of this class.
        builder.append(", isactive=").append(false);
        builder.append(", ishide=").append(false);
        builder.append(", ordertab=").append(0);
        builder.append(", type=").append(0);
        builder.append(", istopic=").append(false);
        builder.append(", iscustomTab=").append(false);
        builder.append(", keywords='").append(keywords).append('\'');
        builder.append(", linkweb='").append(linkWeb).append('\'');
        builder.append(", tabs=").append(tabs);
        builder.append(", countrytab=").append(0);
        builder.append(", languetab=").append(0);
        builder.append(", islive=").append(false);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final TabsNavigation navigation = (TabsNavigation) obj;
        if (id != navigation.id) {
            return false;
        }
        if (!Objects.equals(title, navigation.title)) {
            return false;
        }
        if (!Objects.equals(keywords, navigation.keywords)) {
            return false;
        }
        if (!Objects.equals(linkWeb, navigation.linkWeb)) {
            return false;
        }
        // Objects.equals on the two ArrayLists compares children element by element, calling this
        // equals on each child.
        return Objects.equals(tabs, navigation.tabs);
    }

    @Override
    public final int hashCode() {
        int i1;
        int i = id * 31;
        int i2 = 0;
        if (title != null) {
            i1 = title.hashCode();
        } else {
            i1 = 0;
        }
        // The six additions of zero contribute nothing, so this is (id*31 + title hash) times
        // 31^7, where a null string hashes as 0.
        int result = (((((((i + i1) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31;
        if (keywords != null) {
            i1 = keywords.hashCode();
        } else {
            i1 = 0;
        }
        int result2 = (result + i1) * 31;
        if (linkWeb != null) {
            i1 = linkWeb.hashCode();
        } else {
            i1 = 0;
        }
        int result3 = (result2 + i1) * 31;
        if (tabs != null) {
            i2 = tabs.hashCode();
        }
        // The trailing steps multiply by 31 three more times; the result still depends only on
        // fields that equals compares, so equal tabs hash alike.
        return (((((result3 + i2) * 31) + 0) * 31) + 0) * 31;
    }
}
