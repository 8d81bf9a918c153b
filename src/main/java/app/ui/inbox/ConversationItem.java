/*
 * Serializable model of one conversation row, with equality decided field by field over all of its
 * fields.
 */
package app.ui.inbox;

import java.io.Serializable;

public final class ConversationItem implements Serializable {
    public long id;

    public String title;
    public String body;

    public long timestamp;
    public boolean pinned,selected;
    public boolean unread;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConversationItem that = (ConversationItem) o;

        if (id != that.id) return false;
        if (timestamp != that.timestamp) return false;
        if (pinned != that.pinned) return false;
        // Selection and pin state take part in equality, so toggling selected makes an item
        // unequal to its earlier copy.
        if (selected != that.selected) return false;
        if (unread != that.unread) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return body != null ? body.equals(that.body) : that.body == null;

    }


    @Override
    public int hashCode() {
        // Only id, title, body and timestamp feed the hash; the boolean flags are left out, which
        // still keeps equal items hashing alike.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }
}
