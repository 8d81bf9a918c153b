/*
 * Runnable that, by kind, either builds a Glide request for the inbox session's photoUrl that ends
 * in the sidebar photo view, or calls k0 with 0 on the posts view of a LatestPostsTask's fragment.
 */
package app.ui.handlers2;

import com.bumptech.glide.Glide;
import app.search.ui.SearchResultFragment;
import app.ui.feed.PostsFragment;

import com.eltelor.R;
import com.eltelor.presentation.inbox.InboxActivity;
import com.bumptech.glide.l_2;

/**
 * Runnable that dispatches on {@code kind}: 0 loads the inbox user photo,
 * otherwise scrolls the posts list back to the top.
 */
public final class DispatchingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchingRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // target must be an InboxActivity for kind 0 and a SearchResultFragment.LatestPostsTask
        // for any other kind, or the cast fails.
        switch (kind) {
            case 0: {
                InboxActivity a = (InboxActivity) target;
                l_2 req = Glide.with(a)
                        .load(a.session.photoUrl);
                // Each chained call returns a broader type, hence the casts back to l_2; n and h
                // both receive the same placeholder drawable.
                req = (l_2) ((l_2) ((l_2) req.d())
                        .n(R.drawable.ic_pic_placeholder))
                        .h(R.drawable.ic_pic_placeholder);
                req.D(a.sidebarUserPhoto);
                return;
            }

            default: {
                PostsFragment pf = ((SearchResultFragment.LatestPostsTask) target).fragment;
                pf.postsView.k0(0);
                return;
            }
        }
    }
}
