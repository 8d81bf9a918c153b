/*
 * Serializable holder naming one file attached to a ticket message.
 */
package app.tickets;

import java.io.Serializable;

public final class Attachment implements Serializable {
    public String fileName;
}
