package app.feed2;

import android.view.View;

import app.model2.Post;
import com.eltelor.presentation.post.PostMenuFragment;

/**
 * Opens the post's action sheet. userActivityId and userActivityIsMine are non-zero and true only
 * when the row shows one of the user's own activity entries.
 */
public final class PostMenuClickListener implements View.OnClickListener {
    public final PostViewHolder holder;
    public final Post post;
    public final long userActivityId;
    public final boolean userActivityIsMine;

    public PostMenuClickListener(PostViewHolder holder, Post post, long userActivityId, boolean userActivityIsMine) {
        this.holder = holder;
        this.post = post;
        this.userActivityId = userActivityId;
        this.userActivityIsMine = userActivityIsMine;
    }

    @Override
    public final void onClick(View view) {
        PostMenuFragment sheet = PostMenuFragment.newInstance(post, userActivityId, userActivityIsMine);
        // PostMenuActionListener dismisses holder.actionSheet, so it is set before the sheet shows.
        holder.actionSheet = sheet;
        sheet.listener = new PostMenuActionListener(holder, post);
        sheet.showSheet(holder.fragmentManager);
    }
}
