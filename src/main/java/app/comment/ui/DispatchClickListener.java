/*
 * Dispatches clicks for comment, post, explore, news, language, notification, post detail and
 * blocked-user rows by action code. Most branches hand the tapped item to AppNavigator or to a
 * method on the holder. Two branches build work objects first: a reply form for a comment and an
 * unblock task for a blocked user. Every branch casts both holder and item, so a code paired with
 * the wrong types throws ClassCastException at click time, and negative codes match no case and
 * return without effect.
 */
package app.comment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppNavigator;
import app.blockeduser.BlockedUserListener;
import app.blockeduser.UserListAdapter;
import app.comment2.CommentFormBundle;
import app.comment2.CommentFormFragment;
import app.logging.Logger2;
import app.model.Comment;
import app.model.Edition;
import app.model.Post2;
import app.model.PostType;
import app.model.User;
import app.notification.NotificationAdapter;
import app.notificationdata.NotificationItem;
import app.postdetail.PostDetailAdapter;
import app.tasks.NewsAdapter;
import app.explore.adapter.ExploreAdapter;
import app.utils.ViewUtils;
import languages.LanguagesAdapter;

import java.util.ArrayList;

/**
 * action picks the branch and the holder and item types; every code above 9 goes to the phone code
 * branch.
 * That branch and kind 3 stand beside it as PhoneCodeClickListener and
 * SuggestedUserFollowClickListener, so here those codes do nothing.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public DispatchClickListener(RecyclerView.ViewHolder holder, Object item, int action) {
        this.action = action;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.holder;
                Comment comment = (Comment) this.item;
                // The holder's userId value is copied into the form's postId field, and the
                // holder's config supplies the form's postType.
                long userId = commentViewHolder.userId;
                PostType postType = commentViewHolder.config;
                ArrayList<User> arrayList = new ArrayList<>();
                CommentFormBundle commentFormBundle = new CommentFormBundle();
                commentFormBundle.postId = userId;
                commentFormBundle.postType = postType;
                // commentReplay carries the tapped comment into the form; the mention list starts
                // empty and notify is false.
                commentFormBundle.commentReplay = comment;
                commentFormBundle.userToMention = arrayList;
                commentFormBundle.notify = false;
                CommentFormFragment newInstance = CommentFormFragment.newInstance(commentFormBundle);
                // The listener is set on the fragment before show, so it is already in place when
                // the form is displayed; it keeps both the holder and the comment.
                newInstance.commentSavedListener = new SubcommentSuccessListener(commentViewHolder, comment);
                newInstance.show(commentViewHolder.fragmentManager);
                return;
            case 1:
                PostViewHolder postViewHolder = (PostViewHolder) this.holder;
                Comment comment2 = (Comment) this.item;
                AppNavigator.openCommentDialog(postViewHolder.fragmentManager, comment2);
                return;
            case 2:
                ExploreAdapter.UsersToFollowListViewHolder usersViewHolder = (ExploreAdapter.UsersToFollowListViewHolder) this.holder;
                User user = (User) this.item;
                AppNavigator.openProfileTarget(usersViewHolder.context, user);
                return;
            case 4:
                NewsAdapter.MainViewHolder newsViewHolder = (NewsAdapter.MainViewHolder) this.holder;
                Post2 post = (Post2) this.item;
                newsViewHolder.notifyItemClick(post, true);
                return;
            case 5:
                LanguagesAdapter.LanguageViewHolder languageViewHolder = (LanguagesAdapter.LanguageViewHolder) this.holder;
                Edition edition = (Edition) this.item;
                // The chosen edition is logged before it is applied as the default through the
                // holder.
                Logger2.log("viewDefault:" + edition);
                languageViewHolder.setDefault(edition);
                return;
            case 6:
                NotificationAdapter.NotificationViewHolder notificationViewHolder = (NotificationAdapter.NotificationViewHolder) this.holder;
                NotificationItem notification = (NotificationItem) this.item;
                notificationViewHolder.openNotification(notification);
                return;
            case 7:
                PostDetailAdapter.PostViewHolder postDetailViewHolder = (PostDetailAdapter.PostViewHolder) this.holder;
                User user3 = (User) this.item;
                // A null user makes this branch a no-op.
                if (user3 != null) {
                    AppNavigator.openProfileTarget(postDetailViewHolder.adapter.activity, user3);
                }
                return;
            case 8:
                PostDetailAdapter.PostViewHolder postDetailViewHolder2 = (PostDetailAdapter.PostViewHolder) this.holder;
                Post2 post2 = (Post2) this.item;
                AppNavigator.openProfileTarget(postDetailViewHolder2.adapter.activity, post2.author);
                return;
            case 9:
                UserListAdapter.UserViewHolder blockedUserViewHolder = (UserListAdapter.UserViewHolder) this.holder;
                User user4 = (User) this.item;
                // Without an adapter listener nothing happens, so the progress bar never appears
                // without a task being started.
                if (blockedUserViewHolder.adapter.listener != null) {
                    // Progress is shown and the action button hidden before the task starts, so
                    // the row changes state from the moment of the tap.
                    ViewUtils.show(blockedUserViewHolder.progressBar);
                    ViewUtils.hide(blockedUserViewHolder.actionButton);
                    UserListAdapter.UserActionListener listener = blockedUserViewHolder.adapter.listener;
                    // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the
                    // holder is no longer bound, and that value is passed to the task unchanged.
                    int position = blockedUserViewHolder.getBindingAdapterPosition();
                    // The listener is cast to BlockedUserListener to reach its fragment. That
                    // fragment's inner UnblockTask runs on AsyncTask's default serial executor.
                    BlockedUserListener blockedUserListener = (BlockedUserListener) listener;
                    blockedUserListener.fragment.new UnblockTask(user4, position).execute(new Void[0]);
                }
                return;
        }
    }
}
