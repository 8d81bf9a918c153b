/*
 * Serializable attachment of a ticket message, carrying only text.
 */
package app.model.ticket;

import java.io.Serializable;

public final class TicketAttachment implements Serializable {
    public String text;

}
