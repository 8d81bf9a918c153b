package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.Post;
import app.navigation.Navigator;

/**
 * Opens the page of the post row's author. It was kind 1 of the merged app.feed2.ViewClickListener
 * and kind 2 of app.feed2.MultiActionClickListener; no code in the checkout builds it (this
 * holder's bind code is not in it), and it stays out of the build with the holder.
 */
public final class AuthorClickListener implements View.OnClickListener {
    public final Serializable payload;
    public final RecyclerView.ViewHolder target;

    public AuthorClickListener(RecyclerView.ViewHolder viewHolder, Serializable serializable) {
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
        app.feed.PostViewHolder postViewHolder = (app.feed.PostViewHolder) this.target;
        Post post = (Post) this.payload;
        // Opens the page of the post's author, post.user.
        Navigator.openSource(postViewHolder.activity, post.user);
    }
}
