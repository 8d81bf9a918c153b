/*
 * Pairs a Ticket with its messages; the message list starts empty, not null.
 */
package app.model.ticket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TicketThread implements Serializable {
    public Ticket state;
    public List<TicketMessage> messages = new ArrayList<>();
}
