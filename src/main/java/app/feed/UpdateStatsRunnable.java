/*
 * Runs one of two actions chosen by kind. Kind 0 rebinds a PostViewHolder's reaction area from a
 * Post. The dislike and like rows each hide when their count is 0 and otherwise show the count.
 * The statistics block and divider hide only when likes, dislikes, shares and comments are all 0,
 * and then the like buttons update. Any other kind adds an entry for a ki.b_2 to an mh.q_2 while
 * holding its lock.
 */
package app.feed;

import androidx.fragment.app.k_2;

import java.util.Set;

import app.model2.Post;
import app.utils.ViewUtils;

public final class UpdateStatsRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final Object payload;

    public UpdateStatsRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PostViewHolder holder = (PostViewHolder) target;
                Post post = (Post) payload;

                holder.helper.bind(post);
                if (post.dislikes == 0) {
                    ViewUtils.hideViewsGone(holder.dislikeContainer);
                } else {
                    ViewUtils.showViews(holder.dislikeContainer);
                    k_2.b(post.dislikes, holder.dislikeCountText);
                }

                if (post.likes == 0) {
                    ViewUtils.hideViewsGone(holder.likeContainer);
                } else {
                    ViewUtils.showViews(holder.likeContainer);
                    k_2.b(post.likes, holder.likeCountText);
                }

                // Example: likes 0, dislikes 0, shares 3 and comments 0 hide both count rows but
                // keep staticsContainer and reactionsDivider visible.
                if (post.likes == 0
                        && post.dislikes == 0
                        && post.shares == 0
                        && post.comments == 0) {
                    ViewUtils.hideViewsGone(holder.staticsContainer, holder.reactionsDivider);
                } else {
                    ViewUtils.showViews(holder.staticsContainer, holder.reactionsDivider);
                }

                holder.updateLikeButtons(post);
                break;
            default:
                mh.q_2 setProvider = (mh.q_2) target;
                ki.b_2 provider = (ki.b_2) payload;

                Object element = provider;
                // Choosing the set and adding to it happen in one block locked on setProvider, so
                // the add goes to the set matching the b value just checked.
                synchronized (setProvider) {
                    Set mSet = setProvider.a;
                    // When b is non-null, the value from provider.get() goes into b. Otherwise the
                    // provider object itself goes into a.
                    if (setProvider.b != null) {
                        mSet = setProvider.b;
                        element = provider.get();
                    }

                    mSet.add(element);
                }
        }
    }
}
