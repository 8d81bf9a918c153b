package app.explore.adapter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.widget.ImageView;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchResultsAdapter;

import app.model.User;

/**
 * Runnable whose work is chosen by {@link #type}: loading a user's picture (the media-source event
 * that R8 merged in as the other types stands in MediaSourceEventRunnable).
 */
public final class ImageOrFeedRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int type;

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0 and 1 differ only in the holder class that supplies the context. Both load the
        // photo with the placeholder drawable.
        switch (this.type) {
            case 0:
                ExploreAdapter.UsersToFollowViewHolder holder = (ExploreAdapter.UsersToFollowViewHolder) this.first;
                User user = (User) this.second;
                ImageView ivUser = (ImageView) this.third;
                ((RequestBuilder) ((RequestBuilder) Glide.with(holder.context).load(user.photo).centerCrop())
                        .placeholder(R.drawable.ic_pic_placeholder)).into(ivUser);
                return;
            case 1:
                SearchResultsAdapter.UsersViewHolder usersHolder = (SearchResultsAdapter.UsersViewHolder) this.first;
                User user2 = (User) this.second;
                ImageView ivUser2 = (ImageView) this.third;
                ((RequestBuilder) ((RequestBuilder) Glide.with(usersHolder.context).load(user2.photo).centerCrop())
                        .placeholder(R.drawable.ic_pic_placeholder)).into(ivUser2);
                return;
        }
    }

    /**
     * The type comes last here, unlike the other runnables in this package, which take it first.
     */
    public ImageOrFeedRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
