package app.contacts;

import java.util.Objects;

/**
 * Equality and hash use only email and phone. Both start as empty strings, and toString prints
 * fixed nulls for key and photo.
 */
public final class Contact {
    public String email = "";
    public String phone = "";
    public String fullName;
    /** 1-based position in the contacts screen's device contacts. */
    public Integer id;

    @Override
    public final String toString() {
        return "Contact{id=" + id + ", key='null', fullName='" + fullName + "', email='" + email + "', phone='" + phone
                + "', photo='null'}";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Contact.class != o.getClass()) {
            return false;
        }
        Contact contact = (Contact) o;
        return Objects.equals(email, contact.email) && Objects.equals(phone, contact.phone);
    }

    @Override
    public final int hashCode() {
        // A null field hashes as 0, which matches Objects.equals treating two nulls as equal. Two
        // empty strings give 0*31 + 0 = 0.
        int result = (email != null ? email.hashCode() : 0) * 31;
        return result + (phone != null ? phone.hashCode() : 0);
    }
}
