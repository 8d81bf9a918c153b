package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.comment2.CommentFormBundle;
import app.comment2.CommentFormFragment;
import app.model2.Comment;
import app.model2.PostType;
import app.model2.User;

import java.util.ArrayList;

/**
 * Reply button of this comment row. It was kind 0 of the merged FollowTopicClickListener, which
 * keeps the built kind (the topic chip toggle); nothing in the checkout builds the row
 * (CommentViewHolder).
 */
public final class CommentReplyClickListener implements View.OnClickListener {
    public final Object payload;
    public final RecyclerView.ViewHolder holder;

    public CommentReplyClickListener(CommentViewHolder vh, Comment arg) {
        this.holder = vh;
        this.payload = arg;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 opens a form for a new reply to the bound comment, with an empty mention
        // list.
            CommentViewHolder ct = (CommentViewHolder) holder;
            Comment reply = (Comment) payload;

            long postId = ct.postId;
            PostType type = ct.postType;
            ArrayList<User> mentionUsers = new ArrayList<>();
            CommentFormBundle data = new CommentFormBundle();
            data.postId = postId;
            data.postType = type;
            data.comment = reply;
            data.mentionUsers = mentionUsers;
            data.editMode = false;
            CommentFormFragment dialog = CommentFormFragment.newInstance(
                    data);
            // Set before the dialog is shown, so a published reply reaches the callback for
            // this holder and comment.
            dialog.commentPublishedListener = new SubcommentCallback(ct,
                                                                     reply);
            dialog.showSafely(ct.fragmentManager);
    }
}
