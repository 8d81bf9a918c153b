package app.feed5;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.eltelor.R;

import app.model2.User;

import java.io.Serializable;

/**
 * Loads a source's photo into its row. It was kind 0 of the merged DispatchRunnable2; only
 * SourceAdapter builds it, and only the feed5 FeedAdapter copy builds that adapter.
 */
public final class SourcePhotoLoadRunnable implements Runnable {
    public final Object target;
    public final Serializable payload;

    public SourcePhotoLoadRunnable(Object target, Serializable payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        SourceAdapter.SourceViewHolder holder = (SourceAdapter.SourceViewHolder) target;
        User user = (User) payload;
        RequestBuilder request = (RequestBuilder) Glide.with(holder.context).load(user.photo).d();
        ImageView imageView = holder.photoView;
        ((RequestBuilder) request.n(R.drawable.ic_pic_placeholder)).into(imageView);
        return;
    }
}
