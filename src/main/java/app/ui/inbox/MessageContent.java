/*
 * Serializable message content holding text, photo and thumbnail as strings.
 */
package app.ui.inbox;

import java.io.Serializable;

public final class MessageContent implements Serializable {
    public String text;
    public String photo;
    public String thumbnail;
}
