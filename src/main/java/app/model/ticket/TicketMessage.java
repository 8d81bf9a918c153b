/*
 * One serializable message in a ticket thread: id, text, sender, a boxed time that may be null,
 * and attachments.
 */
package app.model.ticket;

import java.io.Serializable;
import java.util.List;

import app.model2.User;

public final class TicketMessage implements Serializable {
    public int id;
    public String text;
    public Long time;
    public User user;
    public List<TicketAttachment> attachments;
}
