package app.util2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A modifiable list holding the given items in order. */
    public static <T> List<T> of(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
