/*
 * Loads a user's photo into the given ImageView with Glide, center-cropped, and shows a
 * placeholder drawable while the request runs. Glide.with uses the holder's context, so the
 * request follows that context's lifecycle.
 */
package app.search.listeners;

import com.bumptech.glide.Glide;
import android.widget.ImageView;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchResultsAdapter;

public final class LoadThumbnailTask implements Runnable {
    public final SearchResultsAdapter.FollowListViewHolder presenter;
    public final app.model.User item;
    public final ImageView view;

    public LoadThumbnailTask(SearchResultsAdapter.FollowListViewHolder presenter, app.model.User item, ImageView view) {
        this.presenter = presenter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void run() {
        Glide.with(presenter.context).load(item.photo).centerCrop()
                .placeholder(R.drawable.ic_pic_placeholder).into(view);
    }
}
