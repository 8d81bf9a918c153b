/*
 * Serializable holder for a draft's body, title and url strings.
 */
package app.messages;

import java.io.Serializable;

public final class Draft implements Serializable {
    public String body;
    public String title;
    public String url;
}
