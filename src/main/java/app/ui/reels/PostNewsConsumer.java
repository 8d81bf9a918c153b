/*
 * Records the id of each loaded item in the ReelsActivity held by the load task. Posts go into
 * postIds and news into newsIds.
 */
package app.ui.reels;

import com.eltelor.presentation.reels.ReelsActivity;

import j$.util.function.Consumer;

import java.util.HashSet;

import app.model2.Post;
import app.model2.PostType;

public final class PostNewsConsumer implements Consumer {

    public PostNewsConsumer(ReelsActivity.LoadPostsTask l) {
        listener = l;
    }

    @Override
    public final void accept(Object value) {
        var task = listener;
        var p = (Post) value;

        var activity = task.activity;
        final HashSet<String> set;

        var postType = p.postType;

        // only posts and news are remembered
        if (postType == PostType.POST) {
            set = activity.postIds;
        } else if (postType == PostType.NEWS) {
            set = activity.newsIds;
        } else {
            // Any other post type, including a null type, is ignored.
            return;
        }

        // A HashSet ignores an id that is already present, so repeated loads add no duplicates.
        set.add(p.id);
    }

public final ReelsActivity.LoadPostsTask listener;
}
