/*
 * Holds one navigation tab with its id, title, keywords, web link and a list of child tabs, which
 * can nest to any depth. equals, hashCode and toString all walk into the child list, so each one
 * recurses through the whole subtree.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Navigation tab
 */
public final class TabsNavigation implements Serializable {

	public static final long serialVersionUID = 4563631L;
	
	// id in the database
	public int id = 0;

	// tab title
    public String title = "";
    // key words of the tab
    public String keywords = "";

	 // The web link of the coresspondent tab
	 public String linkWeb= "";

    static {
    	new ArrayList<>();
    }

    /**
     * Nested tabs
     */
     public ArrayList<TabsNavigation> tabs = new ArrayList<>();

     public TabsNavigation() {
     }

     /**
      * Leaves keywords and linkWeb as empty strings and tabs as an empty list.
      */
     public TabsNavigation(int id, String title) {
         this.id = id;
         this.title = title;
     }

     @Override
     public String toString() {
         // isactive, ishide, ordertab, type, istopic, iscustomTab, countrytab, languetab and
         // islive are printed as fixed literals, not read from fields.
         return "TabsNavigation{" +
                 "id=" + id +
                 ", title='" + title + '\'' +
                 ", isactive=" + false +
                 ", ishide=" + false +
                 ", ordertab=" + 0 +
                 ", type=" + 0 +
                 ", istopic=" + false +
                 ", iscustomTab=" + false +
                 ", keywords='" + keywords + '\'' +
                 ", linkweb='" + linkWeb + '\'' +
                 ", tabs=" + tabs +
                 ", countrytab=" + 0 +
                 ", languetab=" + 0 +
                 ", islive=" + false +
                 '}';
     }

     @Override
     public boolean equals(Object o) {
         if (this == o) return true;
         if (o == null || getClass() != o.getClass()) return false;

        TabsNavigation that = (TabsNavigation) o;

        if (id != that.id) return false;
        // Strings compare null-safely, so two null titles count as equal.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (keywords != null ? !keywords.equals(that.keywords) : that.keywords != null)
            return false;
        if (linkWeb != null ? !linkWeb.equals(that.linkWeb) : that.linkWeb != null) return false;
        return tabs != null ? tabs.equals(that.tabs) : that.tabs == null;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // Each + 0 step only multiplies the running value by 31. The result therefore depends
        // solely on id, title, keywords, linkWeb and tabs, the same fields equals compares.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (keywords != null ? keywords.hashCode() : 0);
        result = 31 * result + (linkWeb != null ? linkWeb.hashCode() : 0);
        result = 31 * result + (tabs != null ? tabs.hashCode() : 0);
        result = 31 * result + 0; // countrytab
        result = 31 * result + 0; // languetab
        result = 31 * result + 0; // islive
        return result;
    }
}
