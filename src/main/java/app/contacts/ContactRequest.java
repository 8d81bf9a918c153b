package app.contacts;

import java.io.Serializable;

/**
 * One contact to look up: its 1-based position in the screen's device contacts and its e-mail.
 */
public final class ContactRequest implements Serializable {
    public long id;
    public String email;

    @Override
    public final String toString() {
        return "ContactRequest{id=" + id + ", email='" + email + "'}";
    }
}
