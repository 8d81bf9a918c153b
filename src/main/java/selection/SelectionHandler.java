package selection;

import com.eltelor.presentation.signup.follow.topics.FollowAdapter;

/**
 * Selection callback of the follow adapter: it carries the screen whose continue button follows
 * the selection.
 */
public final class SelectionHandler implements FollowAdapter.SelectionCallback {
    public final int kind;
    public final Object activity;

    public SelectionHandler(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
