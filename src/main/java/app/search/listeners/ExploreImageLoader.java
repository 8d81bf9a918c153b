/*
 * Deferred image load for a follow-suggestion row: it builds a Glide request from the row holder's
 * context for the user's photo, with ic_pic_placeholder, targeting the given ImageView.
 */
package app.search.listeners;

import android.widget.ImageView;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchAdapter;
import com.bumptech.glide.Glide;

import app.model2.User;

public final class ExploreImageLoader implements Runnable {
    public final SearchAdapter.UsersToFollowViewHolder holder;
    public final User item;
    public final ImageView imageView;

    public ExploreImageLoader(SearchAdapter.UsersToFollowViewHolder holder, User item, ImageView imageView) {
        this.holder = holder;
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        SearchAdapter.UsersToFollowViewHolder holder = this.holder;
        User item = this.item;
        ImageView imageView = this.imageView;
        // Each run issues a new request for item.photo into imageView, so running it twice loads
        // the image twice. The context is read from the holder only when run executes.
        Glide.e(holder.context).k(item.photo).d().n(R.drawable.ic_pic_placeholder).D(imageView);
    }
}
