/*
 * Serializable ticket summary with an id, title, a boxed time that can be null, a seen flag, a
 * state code and a manager number.
 */
package app.model.ticket;

import java.io.Serializable;

public final class Ticket implements Serializable {
    public int id;
    public String title;
    public Long time;
    public boolean isSeen;
    public int state;
    public int manager;

    @Override
    public final String toString() {
        // The user and attachments entries always print null; state prints via
        // TicketStateMapper.toLabel, so state 3 shows CLOSED.
        return "Ticket{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", user=" + null +
                ", time=" + time +
                ", isSeen=" + isSeen +
                ", attachments=" + null +
                ", state=" + TicketStateMapper.toLabel(state) +
                ", manager=" + manager +
                '}';
    }
}
