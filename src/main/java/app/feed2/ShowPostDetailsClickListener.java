/*
 * Click listener that shows PostMenuFragment for one post as a dialog on the holder's fragment
 * manager. It wires a PostViewHolder2$PostActionListener built from the holder, post and fragment.
 * Nothing opens when the holder has no callback.
 */
package app.feed2;

import android.view.View;

import app.model2.Post;
import com.eltelor.presentation.post.PostMenuFragment;

public final class ShowPostDetailsClickListener implements View.OnClickListener {

    public final PostViewHolder2 adapter;
    public final Post post;

    public ShowPostDetailsClickListener(PostViewHolder2 adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null) {
            final PostMenuFragment fragment = PostMenuFragment.newInstance(post, 0L, false);
            // The listener is attached before showDialog, so it is in place once the dialog is
            // visible.
            fragment.listener = new PostViewHolder2$PostActionListener(adapter, post, fragment);
            fragment.showDialog(adapter.fragmentManager);
        }
    }
}
