/*
 * A single click handler that routes a tap to one of seven outcomes, chosen by the integer action
 * code given at construction. The holder and payload are cast to the types that case expects. Four
 * outcomes open a user profile, from an activity row, a suggested-user row or a search-result row.
 * The others open a reply form under a comment, open a post, forward a headline click to the news
 * adapter's listener, or share a post. An action code paired with the wrong holder or payload
 * class fails with a ClassCastException only when the view is tapped.
 */
package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppNavigator;
import app.comment.ui.PostViewHolder;
import app.comment2.CommentFormBundle;
import app.comment2.CommentFormFragment;
import app.deeplink.AppHelper;
import app.explore.adapter.ExploreAdapter;
import app.log.Logger;
import app.model.Comment;
import app.model.Post2;
import app.model.PostType;
import app.model.User;
import app.tasks.HeadlinesFragment;
import app.tasks.NewsAdapter;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.comment.SubcommentAddedCallback;
import com.eltelor.presentation.search.SearchResultsAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 5 each have their own branch; any other value, negative ones included, falls
     * through to the search-result profile branch.
     */
    public final int action;
    public final RecyclerView.ViewHolder holder;
    /**
     * The concrete type depends on the action: a User for codes 0 and 3 and the default branch, a
     * Comment for 1, and a Post2 for 2, 4 and 5.
     */
    public final Serializable payload;

    public ActionClickListener(RecyclerView.ViewHolder holder, Serializable payload, int action) {
        this.action = action;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                UserActivitiesAdapter.ActivityViewHolder activityViewHolder = (UserActivitiesAdapter.ActivityViewHolder) this.holder;
                User user = (User) this.payload;
                AppNavigator.openProfileTarget(activityViewHolder.adapter.activity, user);
                return;
            case 1:
                CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) this.holder;
                Comment comment = (Comment) this.payload;
                CommentAdapter commentAdapter = commentViewHolder.adapter;
                // The reply form takes its post id and post type from the comment adapter, so
                // every reply from that list targets the adapter's post.
                long postId = commentAdapter.postId;
                PostType postType = commentAdapter.postType;
                // Replies start with an empty mention list, and notify is set to false for them.
                ArrayList<User> users = new ArrayList<>();
                CommentFormBundle commentFormBundle = new CommentFormBundle();
                commentFormBundle.postId = postId;
                commentFormBundle.postType = postType;
                commentFormBundle.commentReplay = comment;
                commentFormBundle.userToMention = users;
                commentFormBundle.notify = false;
                CommentFormFragment formFragment = CommentFormFragment.newInstance(commentFormBundle);
                // The save callback gets both this holder and the comment being replied to.
                formFragment.commentSavedListener = new SubcommentAddedCallback(commentViewHolder, comment);
                formFragment.show(commentViewHolder.adapter.fragmentManager);
                return;
            case 2:
                PostViewHolder postViewHolder = (PostViewHolder) this.holder;
                Post2 openedPost = (Post2) this.payload;
                postViewHolder.openPost(openedPost, false);
                return;
            case 3:
                ExploreAdapter.UsersToFollowViewHolder usersToFollowViewHolder = (ExploreAdapter.UsersToFollowViewHolder) this.holder;
                User suggestedUser = (User) this.payload;
                AppNavigator.openProfileTarget(usersToFollowViewHolder.context, suggestedUser);
                return;
            case 4:
                NewsAdapter.BlockViewHolder blockViewHolder = (NewsAdapter.BlockViewHolder) this.holder;
                Post2 clickedPost = (Post2) this.payload;
                Logger.info("postClick");
                NewsAdapter.ItemClickListener itemClickListener = blockViewHolder.adapter.clickListener;
                // With no listener set on the adapter, a headline tap is only logged.
                if (itemClickListener != null) {
                    ((HeadlinesFragment.ItemActionListener) itemClickListener).onItemClick(clickedPost, blockViewHolder.getAdapterPosition(), true);
                    return;
                }
                return;
            case 5:
                NewsAdapter.BlockItemViewHolder blockItemViewHolder = (NewsAdapter.BlockItemViewHolder) this.holder;
                Post2 sharedPost = (Post2) this.payload;
                AppHelper.sharePost(blockItemViewHolder.adapter.activity, sharedPost);
                return;
            default:
                SearchResultsAdapter.UsersViewHolder usersViewHolder = (SearchResultsAdapter.UsersViewHolder) this.holder;
                User foundUser = (User) this.payload;
                AppNavigator.openProfileTarget(usersViewHolder.context, foundUser);
                return;
        }
    }
}
