/*
 * Carries the answer for one contact lookup: its position id, whether a match exists, and the
 * matching user. Equality and hash depend only on id, so two responses with the same id but
 * different users compare equal.
 */
package app.contacts;

import java.io.Serializable;

import app.model2.User;

public final class ContactResponse implements Serializable {
    public int id;
    public boolean exists;
    public User user;

    @Override
    public final String toString() {
        return "ContactResponse{id=" + id + ", isExist=" + exists + ", user=" + user + ", contact=null}";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ContactResponse.class != o.getClass()) {
            return false;
        }
        return id == ((ContactResponse) o).id;
    }

    @Override
    public final int hashCode() {
        return id;
    }
}
