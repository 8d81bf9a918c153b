/*
 * Serializable summary of one ticket, with a toString that gives a one-line debug form.
 */
package app.tickets;

import app.models.Converters;

import java.io.Serializable;

public final class Ticket implements Serializable {
    public Long createdAt;
    public String title;
    public int ticketId;
    public int managerId;
    public boolean seen;
    /**
     * A numeric code that toString turns into a name through Converters.reportStatusName.
     */
    public int state;

    public final String toString() {
        StringBuilder builder = android.support.v4.media.d_2.j("Ticket{id=");
        builder.append(this.ticketId);
        builder.append(", title='");
        builder.append(this.title);
        builder.append('\'');
        builder.append(", user=");
        // The user and attachments slots always print the text null, as this class holds neither
        // value.
        builder.append((Object) null);
        builder.append(", time=");
        // A null createdAt also prints as null rather than failing.
        builder.append(this.createdAt);
        builder.append(", isSeen=");
        builder.append(this.seen);
        builder.append(", attachments=");
        builder.append((Object) null);
        builder.append(", state=");
        builder.append(Converters.reportStatusName(this.state));
        builder.append(", manager=");
        builder.append(this.managerId);
        builder.append('}');
        return builder.toString();
    }
}
