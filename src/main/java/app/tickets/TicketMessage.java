/*
 * Serializable message in a ticket thread, with its author, send time, subject and attachment
 * list.
 */
package app.tickets;

import app.model.User;

import java.io.Serializable;
import java.util.List;

public final class TicketMessage implements Serializable {
    public User author;
    public List<Attachment> attachments;
    public Long sentAt;
    public String subject;
    public int messageId;
}
