/*
 * Serializable pair of ticket id and label; the no-argument constructor leaves the id at 0 and the
 * label null.
 */
package app.tickets;

import java.io.Serializable;

public final class TicketRef implements Serializable {
    public String label;
    public int ticketId;

    public TicketRef() {
    }

    public TicketRef(int ticketId, String label) {
        this.ticketId = ticketId;
        this.label = label;
    }
}
