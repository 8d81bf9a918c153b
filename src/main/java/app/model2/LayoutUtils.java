/*
 * Installs a non-reversed LinearLayoutManager with the caller's orientation, built from the
 * RecyclerView's own context, and maps 1-based type values to codes.
 */
package app.model2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LayoutUtils {
    public static void setLinearLayoutManager(int orientation, RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), orientation, false));
    }

    // Maps a 1-based type value to its code; any other value is invalid.
    public static int toValue(int i) {
        // Inputs 1 to 5 map to 0, -1, 1, 2 and 10; anything else raises NullPointerException via
        // throw null.
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return -1;
        }
        if (i == 3) {
            return 1;
        }
        if (i == 4) {
            return 2;
        }
        if (i == 5) {
            return 10;
        }
        throw null;
    }
}
