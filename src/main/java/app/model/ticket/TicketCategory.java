/*
 * Serializable pair of an id and a label; the empty constructor leaves them 0 and null.
 */
package app.model.ticket;

import java.io.Serializable;

public final class TicketCategory implements Serializable {
    public int id;
    public String label;

    public TicketCategory() {
    }

    public TicketCategory(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
