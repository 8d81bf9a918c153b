package app.listeners;

import com.eltelor.presentation.comment.CommentAdapter;
import android.os.Bundle;
import android.view.View;

import com.eltelor.presentation.comment.CommentAdapter.CommentViewHolder;

import app.model2.Comment;
import app.reactions.ReactionsDialogFragment;

/**
 * Handles click events on a reaction counter of a comment.
 *
 * <p>Displays a dialog fragment listing the users who reacted to the comment.</p>
 *
 * <h3>Behavior</h3>
 * <ul>
 *   <li>Checks if the comment has any such reactions before showing the dialog</li>
 *   <li>Creates a new ReactionsDialogFragment with the comment data</li>
 *   <li>Shows the dialog using the adapter's FragmentManager</li>
 * </ul>
 *
 * @see ReactionsDialogFragment
 */
public final class ReactionClickListener implements View.OnClickListener {
    /**
     * The holder supplies the fragment manager. The comment is the one whose reactions are listed.
     */
    public final CommentViewHolder holder;
    public final Comment comment;

    public ReactionClickListener(CommentViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The dialog opens only when the comment has at least one dislike. With zero, the click
        // does nothing.
        if (comment.dislikes > 0) {
            var dialog = new ReactionsDialogFragment();
            var arguments = new Bundle();
            arguments.putSerializable("com.example.hmo.bns.KEY_COMMENT", comment);
            // The reaction argument uses 2 here, where SourceClickListener passes 1 for its likes
            // list.
            arguments.putInt("com.example.hmo.bns.KEY_REACTION", androidx.recyclerview.widget.o_2.b(2));
            dialog.i0(arguments);
            dialog.showDialog(holder.adapter.fragmentManager);
        }
    }
}
