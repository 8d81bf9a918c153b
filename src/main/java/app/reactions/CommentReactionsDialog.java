package app.reactions;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.model2.Comment;
import app.model2.PostType;

/**
 * A thread comment's likers and dislikers (its like count, click.ItemClickListener kind 0, and
 * its dislike count, click.ItemClickListener2 kind 0): this IS the comment reactions dialog,
 * ReactionsDialogFragment, under the name its callers use. They hand it the thread's
 * app.model.Comment under KEY_COMMENT, which the dialog reads as the other version's Comment: the
 * arguments carry the comment's id and post type in that form.
 */
public class CommentReactionsDialog extends ReactionsDialogFragment {

    @Override
    public void setArguments(Bundle arguments) {
        app.model.Comment shown = (app.model.Comment) arguments.getSerializable("com.example.hmo.bns.KEY_COMMENT");
        Comment comment = new Comment();
        comment.id = shown.commentId;
        comment.postType = PostType.valueOf(shown.postType.name());
        arguments.putSerializable("com.example.hmo.bns.KEY_COMMENT", comment);
        super.setArguments(arguments);
    }

    /** Shows the dialog unless it is already shown. */
    public final void show(FragmentManager fragmentManager) {
        showSafely(fragmentManager);
    }
}
