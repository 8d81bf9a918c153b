/*
 * Click handler for media and reaction targets on three screens: kind 0 opens a comment's photo,
 * kind 1 lists who reacted to a reel, and any other kind opens the source profile of a video's
 * author from the player. target and item are cast per kind without checking, so a mismatched pair
 * throws ClassCastException on click.
 */
package app.listeners;

import android.view.View;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.reels.ReelsAdapter;
import com.eltelor.presentation.video.VideoPlayerActivity;

import java.io.Serializable;

import app.model2.Comment;
import app.model2.Post;
import app.navigation.Navigator;
import app.reactions2.ReactionsDialogFragment;

public final class MediaClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Serializable item;

    public MediaClickListener(Object target, Serializable item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                var signer = (CommentAdapter.CommentViewHolder) target;
                var comment = (Comment) item;
                // The comment's photoComment is opened with the adapter's activity as context,
                // together with the holder's photo view.
                Navigator.openPhoto(signer.adapter.activity, signer.photo, comment.photoComment);
                break;
            case 1:
                var app = (ReelsAdapter.ReelViewHolder) target;
                var post = (Post) item;
                // A post with zero likes opens nothing, so no empty reactions list is shown;
                // otherwise the dialog is built with newInstance(post, 1) and shown on the
                // adapter's fragment manager.
                if (post.likes > 0){
                    ReactionsDialogFragment
                            .newInstance(post, 1)
                            .showDialog(app.adapter.fragmentManager);
                }
                break;
            default:
                var playUtil = (VideoPlayerActivity) target;
                var vid = (Post) item;
                // The video player activity itself is the launching context for the author's
                // profile.
                Navigator.openSource(playUtil, vid.user);
        }
    }
}
