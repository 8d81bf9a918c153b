/*
 * Click listener for reaction and follow buttons in three kinds of list rows, chosen by which.
 * With 0 it sends a like for a comment, redraws the row's counts and colours from the same
 * Comment, and copies the like count onto the detail activity's main comment. With 1 (explore
 * rows) and any other value (search result rows) it shows a dialog that runs a
 * FollowActionRunnable for the user. It then styles the button from that user's follow flag as
 * read after DialogHelper.show returns.
 */
package app.click;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.comment.CommentDetailActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;

import app.common.FollowActionRunnable;
import androidx.core.content.res.ResourcesCompat;
import app.utils.DialogHelper;
import app.explore.adapter.ExploreAdapter;
import app.model.Comment;
import app.model.PostType;
import app.model.User;
import app.util2.ResourceUtils;

import java.io.Serializable;

public final class FollowButtonClick implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Object obj;
    public final int which;
    public final Serializable payload;

    /**
     * The argument order differs from the field order: payload is the second argument, obj the
     * third and which the last.
     */
    public FollowButtonClick(RecyclerView.ViewHolder holder, Serializable serializable, Object obj, int i) {
        which = i;
        this.holder = holder;
        payload = serializable;
        this.obj = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (which) {
            case 0:
                CommentAdapter.CommentViewHolder viewHolder = (CommentAdapter.CommentViewHolder) this.holder;
                PostType postType = (PostType) payload;
                Comment comment = (Comment) obj;
                viewHolder.adapter.imageLoader.sendLike(postType, comment);
                viewHolder.updateReactionStats(comment);
                viewHolder.updateReactionColors(comment);
                ((CommentDetailActivity.DeleteListener) viewHolder.adapter.actionListener).activity.mComment.setLikesCount(comment.likesCount);
                return;
            case 1:
                ExploreAdapter.UsersToFollowViewHolder viewHolder2 = (ExploreAdapter.UsersToFollowViewHolder) this.holder;
                User user = (User) payload;
                Button b = (Button) obj;
                ExploreAdapter exploreAdapter = viewHolder2.adapter;
                // The runnable is built with kind 2 here and kind 7 in the search branch, with the
                // row's holder and user.
                DialogHelper.show(exploreAdapter.activity, exploreAdapter.fragmentManager, new FollowActionRunnable(2, viewHolder2, user));
                // A followed user gets the gray_300 background and the unfollow label; otherwise
                // the theme's colorOnSurface and the follow label.
                if (user.isFollowing) {
                    b.setBackgroundColor(ResourcesCompat.getColor(viewHolder2.context.getResources(), R.color.gray_300, null));
                    b.setText(viewHolder2.context.getString(R.string.unfollow));
                } else {
                    b.setBackgroundColor(ResourceUtils.resolveThemeAttribute(viewHolder2.context, R.attr.colorOnSurface));
                    b.setText(viewHolder2.context.getString(R.string.follow));
                }
                return;
            default:
                SearchResultsAdapter.UsersViewHolder viewHolder3 = (SearchResultsAdapter.UsersViewHolder) this.holder;
                User user2 = (User) payload;
                Button b2 = (Button) obj;
                SearchResultsAdapter searchResultsAdapter = viewHolder3.adapter;
                DialogHelper.show(searchResultsAdapter.activity, searchResultsAdapter.fragmentManager, new FollowActionRunnable(7, viewHolder3, user2));
                // Search result users carry isFollowed rather than isFollowing, so this branch
                // reads that field for the same styling.
                if (user2.isFollowed) {
                    b2.setBackgroundColor(ResourcesCompat.getColor(viewHolder3.context.getResources(), R.color.gray_300, null));
                    b2.setText(viewHolder3.context.getString(R.string.unfollow));
                } else {
                    b2.setBackgroundColor(ResourceUtils.resolveThemeAttribute(viewHolder3.context, R.attr.colorOnSurface));
                    b2.setText(viewHolder3.context.getString(R.string.follow));
                }
        }
    }
}
