package app.reactions;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.model.Post2;
import app.model2.Post;
import app.model2.PostType;
import app.reactions2.ReactionsDialogFragment;

/**
 * The post screen's likers and dislikers (its like count, click.ActionClickListener kind 5, and
 * its dislike count, comment.ui.ClickDispatcher kind 2): this IS the post reactions dialog,
 * app.reactions2.ReactionsDialogFragment, under the name its callers use. They hand it the post
 * screen's Post2 under KEY_POST, which the dialog reads as the other version's Post: the arguments
 * carry the post's id, type and counts in that form (the screen shows shareCount as dislikes).
 */
public class ReactionSheet extends ReactionsDialogFragment {

    @Override
    public void setArguments(Bundle arguments) {
        if (arguments != null && arguments.getSerializable("com.example.hmo.bns.KEY_POST") instanceof Post2) {
            Post2 shown = (Post2) arguments.getSerializable("com.example.hmo.bns.KEY_POST");
            Post post = new Post();
            post.id = shown.id;
            post.postType = PostType.valueOf(shown.postType.name());
            post.likes = shown.likeCount;
            post.dislikes = shown.shareCount;
            arguments.putSerializable("com.example.hmo.bns.KEY_POST", post);
        }
        super.setArguments(arguments);
    }

    /** Shows the dialog unless it is already shown. */
    public final void show(FragmentManager fragmentManager) {
        showSafely(fragmentManager);
    }
}
