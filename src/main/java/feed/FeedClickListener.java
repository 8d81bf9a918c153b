package feed;

import android.view.View;

import com.eltelor.presentation.reels.ReelsAdapter;

import java.io.Serializable;

import app.model2.Post;
import app.navigation.Navigator;

/**
 * Click on a reel's author name: opens the author's profile. kind is kept for the caller's form.
 */
public final class FeedClickListener implements View.OnClickListener {
    public final ReelsAdapter.ReelViewHolder holder;
    public final Serializable payload;
    public final int kind;

    public FeedClickListener(ReelsAdapter.ReelViewHolder holder, Serializable payload, int kind) {
        this.holder = holder;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Navigator.openProfile(holder.adapter.activity, ((Post) payload).user);
    }
}
