package embeds;

import android.util.Pair;

import app.model2.PostType;
import app.util.AppUtils;

import java.util.ArrayList;

/** Finds a link to one of the app's own posts or news among the links of a post's text. */
public final class PairUtils {
    private PairUtils() {
    }

    /** The id and type of the embedded post that urls link to, or null when they link to none. */
    public static Pair<Long, PostType> findEmbeddedPost(ArrayList<String> urls) {
        Pair<Long, app.model.PostType> found = AppUtils.parseIdAndType(urls);
        if (found == null || found.first == null || found.second == null) {
            return null;
        }
        return new Pair<>(found.first, PostType.valueOf(found.second.name()));
    }
}
