package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.model2.Post;
import app.utils.ViewUtils;

/**
 * The undo button of the "not interested" panel of a breaking-news row: clears the flag, removes
 * the panel, shows the row again and binds the post anew with an empty tag list.
 */
public final class UndoClickListener implements View.OnClickListener {
    public final PostViewHolder2 holder;
    public final Post post;

    public UndoClickListener(PostViewHolder2 holder, Post post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        post.notInterested = false;
        ((ViewGroup) holder.itemView).removeView(holder.notInterestedView);
        ViewUtils.showViews(holder.rootView);
        post.postTags = new ArrayList<>();
        holder.bindPost(post);
    }
}
