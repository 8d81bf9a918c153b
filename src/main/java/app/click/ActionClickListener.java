/*
 * Routes one click to one of seven actions, chosen by caseIndex at construction, and casts the
 * untyped target and Serializable extra to the types that branch expects. The caller must pair
 * caseIndex with matching target and extra types. A mismatch throws ClassCastException only when
 * the view is clicked, not when the listener is built. The branches open a photo dialog, pass a
 * picked emoji item to a listener, open a reply dialog, open the detail screen for a comment, show
 * a reactions sheet, run a guarded action from a profile screen, or open a user's profile from a
 * feed row.
 */
package app.click;

import android.os.Bundle;
import android.view.View;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.feed2.FeedAdapter;
import app.comment.CommentBundle;
import app.dialog.PhotoViewDialogFragment;
import app.comment.ui.CommentViewHolder;
import app.comment.ui.PostViewHolder;
import helpers.DialogHelper;
import app.model.Comment;
import app.model.EmojiItem;
import app.model.Post;
import app.model.Post2;
import app.model.ResultHelper;
import app.model.User;
import app.analytics.AppNavigator;
import app.adapter.GifAdapter;
import app.postdetail.PostDetailAdapter;
import app.reactions.ReactionSheet;
import app.profile2.ProfileActionRunnable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Click handler shared by several screens. caseIndex decides the casts of target and the
 * Serializable extra, and any index other than 0 to 6 opens a profile from the feed.
 * The exception is index 4, which opens a profile too (that index of another version is
 * AttachmentClickListener).
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * All three fields are final, so one instance takes the same branch on every click.
     */
    public final int caseIndex;
    public final Object target;
    public final Serializable extra;

    /**
     * Stores the arguments without checking them, so a wrong pairing fails only at the casts in
     * onClick.
     */
    public ActionClickListener(Object target, Serializable extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (caseIndex) {
            case 0:
                // comment.summary is the value given to PhotoViewDialogFragment.newInstance. The
                // dialog is shown on the fragment manager held by the holder's adapter, not by the
                // holder.
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) target;
                Comment comment = (Comment) extra;

                PhotoViewDialogFragment.newInstance(comment.summary)
                        .show(holder.adapter.fragmentManager);
                break;

            case 1:
                GifAdapter.GifViewHolder holder2 = (GifAdapter.GifViewHolder) target;
                EmojiItem emojiItem = (EmojiItem) extra;
                holder2.adapter.listener.onItemSelected(emojiItem);
                break;

            case 2:
                CommentViewHolder holder3 = (CommentViewHolder) target;
                Comment comment3 = (Comment) extra;
                holder3.openReplyDialog(comment3);
                break;

            case 3:
                PostViewHolder postViewHolder = (PostViewHolder) target;
                Comment comment4 = (Comment) extra;

                // Builds the request for AppNavigator.openDetail with an empty mention list,
                // position -1, load type 2, and editable and dirty both false. Unlike
                // ItemClickListener case 3, editable here never depends on the comment's share
                // count.
                ArrayList<User> users = new ArrayList<>();
                CommentBundle request = new CommentBundle();
                request.comment = comment4;
                request.currentPosition = -1;
                request.navigationLoadType = 2;
                request.userToMention = users;
                request.editable = false;
                request.dirty = false;
                AppNavigator.openDetail(postViewHolder.activity, request);
                break;

            case 5:
                PostDetailAdapter.PostViewHolder postDetailPostViewHolder = (PostDetailAdapter.PostViewHolder) target;
                Post2 post = (Post2) extra;

                // The sheet opens only when the post has at least one like; with zero likes the
                // click does nothing.
                if (post.likeCount > 0) {
                    ReactionSheet dialog = new ReactionSheet();
                    Bundle arguments = new Bundle();
                    // These are the same KEY_REACTION key and mapState(1) value that
                    // ItemClickListener case 0 sends to its comment reactions dialog, here with
                    // the post under KEY_POST.
                    arguments.putSerializable("com.example.hmo.bns.KEY_POST", post);

                    arguments.putInt("com.example.hmo.bns.KEY_REACTION", ResultHelper.mapState(1));

                    dialog.setArguments(arguments);
                    dialog.show(postDetailPostViewHolder.adapter.fragmentManager);
                }
                break;

            case 6:
                ProfileUserActivity activity = (ProfileUserActivity) target;
                Post post2 = (Post) extra;
                // Builds the app.comment.ui ActionRunnable, a different class from this package's
                // ActionRunnable, and hands it to DialogHelper.runGuarded with the activity and
                // its support fragment manager.
                DialogHelper.runGuarded(activity, activity.getSupportFragmentManager(), new app.comment.ui.ActionRunnable(activity, post2, 2));

                break;

            // Every index without its own case lands here, including negative ones. The profile
            // opens in the activity held by the row's adapter.
            default:
                FeedAdapter.ActivityViewHolder holder_7 = (FeedAdapter.ActivityViewHolder) target;
                User user = (User) extra;
                AppNavigator.openProfileTarget(holder_7.adapter.activity, user);
                break;
        }
    }
}
