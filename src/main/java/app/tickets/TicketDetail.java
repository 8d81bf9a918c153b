/*
 * Pairs one ticket with its messages; the messages list starts empty, not null.
 */
package app.tickets;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TicketDetail implements Serializable {
    public List<TicketMessage> messages = new ArrayList<>();
    public Ticket ticket;
}
