/*
 * Value type of four strings whose equality and hash both cover all four fields, with two nulls in
 * the same field counting as equal.
 */
package app.model;

import java.util.Objects;

public final class Identity {
    public String first;
    public String second;
    public String third;
    public String fourth;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Identity.class != o.getClass()) return false;
        Identity identity = (Identity) o;
        if (!Objects.equals(first, identity.first)) return false;
        if (!Objects.equals(second, identity.second)) return false;
        if (!Objects.equals(third, identity.third)) return false;
        return Objects.equals(fourth, identity.fourth);
    }

    @Override
    public int hashCode() {
        // A null field adds 0, and each later field is folded in by multiplying by 31 and adding
        // its hash, so identities with the same four strings always hash alike.
        int result = (first != null ? first.hashCode() : 0);
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        result = 31 * result + (fourth != null ? fourth.hashCode() : 0);
        return result;
    }
}
