/*
 * Dispatches a row click by action to one of five handlers. They list who reacted to a comment,
 * bind a comment author into a post row, toggle following a suggested user, open a user profile,
 * or open the explore screen for a feed type. Holder and payload are cast separately in each
 * branch, so a wrong pairing throws ClassCastException when clicked. Any action other than 0 to 3,
 * negative values included, takes the explore branch.
 */
package app.click;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppNavigator;
import app.comment.ui.PostViewHolder;
import app.feed3.FeedType;
import app.input.ActionCallback;
import app.menu.UserToFollowAdapter;
import app.model.Comment;
import app.model.ResultHelper;
import app.model.User;
import app.reactions.CommentReactionsDialog;
import app.tasks.NewsAdapter;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.search.SearchResultsAdapter;

import java.io.Serializable;
import java.util.Objects;

/**
 * Click listener shared by several view holders; {@code action} selects the handler.
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final int action;
    public final Serializable payload;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener2(RecyclerView.ViewHolder viewHolder, Serializable payload, int action) {
        this.action = action;
        this.holder = viewHolder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) this.holder;
                Comment comment = (Comment) this.payload;
                Objects.requireNonNull(commentViewHolder);
                // The reactions dialog opens only when the comment has at least one like. With
                // zero likes the click does nothing.
                if (comment.likesCount > 0) {
                    CommentReactionsDialog commentReactionsDialog = new CommentReactionsDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.example.hmo.bns.KEY_COMMENT", comment);
                    // The reaction value is ResultHelper.mapState(2), computed again on every
                    // click.
                    bundle.putInt("com.example.hmo.bns.KEY_REACTION", ResultHelper.mapState(2));
                    commentReactionsDialog.setArguments(bundle);
                    commentReactionsDialog.show(commentViewHolder.adapter.fragmentManager);
                    return;
                }
                return;
            case 1:
                PostViewHolder postViewHolder = (PostViewHolder) this.holder;
                Comment comment2 = (Comment) this.payload;
                int i = PostViewHolder.NO_FLAG;
                Objects.requireNonNull(postViewHolder);
                postViewHolder.bindCommentAuthor(comment2.user);
                return;
            case 2:
                UserToFollowAdapter.UserViewHolder userViewHolder = (UserToFollowAdapter.UserViewHolder) this.holder;
                User user = (User) this.payload;
                int i2 = UserToFollowAdapter.UserViewHolder.DEFAULT_FLAG;
                Objects.requireNonNull(userViewHolder);
                // The flag is flipped and the button redrawn before the follow request starts, so
                // the row shows the new state at once.
                user.isFollowed = !user.isFollowed;
                userViewHolder.updateFollowButton(user);
                // FollowTask runs on AsyncTask's shared thread-pool executor rather than the
                // serial default, so several follow clicks can run at the same time.
                new UserToFollowAdapter.FollowTask(user, userViewHolder.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            case 3:
                NewsAdapter.BlockItemViewHolder blockItemViewHolder = (NewsAdapter.BlockItemViewHolder) this.holder;
                // The profile opens from the adapter's activity, not from the holder's context as
                // in the other profile branches.
                AppNavigator.openProfileTarget(blockItemViewHolder.adapter.activity, (User) this.payload);
                return;
            default:
                // The adapter's event handler must implement ActionCallback or the cast throws.
                // The payload is the FeedType passed to openExploreMore.
                SearchResultsAdapter.FollowListViewHolder followListViewHolder = (SearchResultsAdapter.FollowListViewHolder) this.holder;
                ((ActionCallback) followListViewHolder.adapter.eventHandler).openExploreMore((FeedType) this.payload);
                return;
        }
    }
}
