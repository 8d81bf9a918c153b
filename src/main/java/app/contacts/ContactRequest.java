package app.contacts;

import java.io.Serializable;

/**
 * Has no fields. toString always returns the same fixed text.
 */
public final class ContactRequest implements Serializable {
    @Override
    public final String toString() {
        return "ContactRequest{id=0, email='null'}";
    }
}
