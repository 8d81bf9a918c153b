/*
 * Treats four nullable strings as one value key. equals compares all four with Objects.equals, and
 * hashCode folds the same four with the 31 multiplier, counting null as 0, so equal keys always
 * hash alike.
 */
package app.model2;

import java.util.Objects;

public final class CompositeKey {

    /**
     * The fields are public and mutable, so changing one after the key goes into a hash-based
     * collection changes its hash there.
     */
    public String first;
    public String second;
    public String third;
    public String fourth;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || CompositeKey.class != o.getClass()) return false;
        final CompositeKey that = (CompositeKey) o;
        if (!Objects.equals(this.first, that.first)) return false;
        if (!Objects.equals(this.second, that.second)) return false;
        if (!Objects.equals(this.third, that.third)) return false;
        return Objects.equals(this.fourth, that.fourth);
    }

    @Override
    public final int hashCode() {
        // Example: first "a" (hash 97) and the other three null gives 97 × 31³ = 2889727.
        int result = 0;
        result = 31 * result + (this.first != null ? this.first.hashCode() : 0);
        result = 31 * result + (this.second != null ? this.second.hashCode() : 0);
        result = 31 * result + (this.third != null ? this.third.hashCode() : 0);
        result = 31 * result + (this.fourth != null ? this.fourth.hashCode() : 0);
        return result;
    }
}
