/*
 * Holds a collection's numeric id and title as a serializable value, with equality, hashing and
 * the readable string all built from those two fields.
 */
package app.collection;

import java.io.Serializable;
import java.util.Objects;

public final class Collection2 implements Serializable {
    public int collectionId;
    public String title;

    @Override
    public String toString() {
        return "Collection{" +
                "id=" + collectionId +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        // Compares exact classes rather than using instanceof; because the class is final, the two
        // give the same answer here.
        if (o == null || Collection2.class != o.getClass())
            return false;
        final Collection2 that = (Collection2) o;
        if (collectionId != that.collectionId)
            return false;
        return Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        int result = collectionId;
        // Uses the usual 31-multiplier combination, and a null title adds 0, so id 5 with a null
        // title hashes to 155.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
