/*
 * Serializable chat message with an id, text, optional attachment, direction, pin flag and
 * timestamp. The long-press listeners hand it to the adapter for selection.
 */
package app.messages;

import java.io.Serializable;

public final class Message implements Serializable {
    public String attachment;
    public long id;
    public String message;
    public boolean outgoing;
    public boolean pinned;
    public long timestamp;

    public Message() {
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Message{id=");
        sb.append(this.id);
        sb.append(", message='");
        sb.append(this.message);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an exact Message with the same id is equal; text, attachment and timestamp are
        // ignored.
        if (obj == null || obj.getClass() != Message.class) {
            return false;
        }
        Message other = (Message) obj;
        return this.id == other.id;
    }

    public int hashCode() {
        // The 64-bit id is folded by XORing its halves; for example, id 4294967297 gives 1 ^ 1 =
        // 0. message, attachment and timestamp are then mixed in with multiplier 31, and null
        // strings add 0.
        int hash = (int) (this.id ^ (this.id >>> 32));
        String str = this.message;
        int i = 0;
        if (str != null) {
            i = str.hashCode();
        }
        int result = ((hash * 31) + i) * 31;
        String str2 = this.attachment;
        int i2 = 0;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        int result2 = (result + i2) * 31;
        return result2 + (int) (this.timestamp ^ (this.timestamp >>> 32));
    }
}
