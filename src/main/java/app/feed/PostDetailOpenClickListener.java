package app.feed;

import android.view.View;

import com.eltelor.MyApplication;

import app.model2.Post;
import app.navigation.Navigator;

/**
 * Opens the post row's post, recording the open with the holder's tracking source. It was type 1 of the merged app.feed2.PostClickListener; no code in the checkout
 * builds it (this holder's bind code is not in it), and it stays out of the build with the holder.
 */
public final class PostDetailOpenClickListener implements View.OnClickListener {
    public final Object target;
    public final Object data;

    public PostDetailOpenClickListener(Object target, Object data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        PostViewHolder holder = (PostViewHolder) target;
        Post post = (Post) data;

        // The open is recorded with the holder's tracking source before navigating.
        MyApplication.postTracker.track(post.id, holder.trackingSource);
        Navigator.openPostDetail(holder.activity, post);
    }
}
