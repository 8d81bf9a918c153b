package app.feed5;

import android.widget.ImageView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model2.User;

/**
 * Loads a suggested user's photo into its row. It was kind 0 of the merged app.feed5.TaskRunnable;
 * only UserSuggestionAdapter builds it, and only the feed5 FeedAdapter copy builds that adapter.
 */
public final class SuggestedUserPhotoRunnable implements Runnable {
    public final Object target;
    public final Object payload;

    public SuggestedUserPhotoRunnable(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        UserSuggestionAdapter.UserViewHolder holder = (UserSuggestionAdapter.UserViewHolder) target;
        User user = (User) payload;
        RequestBuilder request = (RequestBuilder) Glide.with(holder.context).load(user.photo).d();
        ImageView imageView = holder.photoView;
        ((RequestBuilder) request.n(R.drawable.ic_pic_placeholder)).into(imageView);
    }
}
