package embed;

import android.util.Pair;

import app.model2.PostType;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Finds a link to one of the app's own posts among a post's links, for showing it embedded.
 */
public final class PairUtils {

    private PairUtils() {
    }

    /**
     * The id and type of the first post link (see AppUtils.parseIdAndType), or null.
     */
    public static Pair<Long, PostType> findEmbeddedPost(ArrayList<String> links) {
        Pair<Long, app.model.PostType> found = AppUtils.parseIdAndType(links);
        return found == null ? null : new Pair<>(found.first, PostType.valueOf(found.second.name()));
    }
}
