package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.MyApplication;

import app.model2.Post;
import app.navigation.Navigator;

/**
 * The video of a post-detail row: a tap keeps the row's player under the post id and opens reels
 * for the post. It was kind 1 of the merged app.feed4.SwitchClickListener, which keeps the built
 * kinds.
 */
public final class VideoReelsClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder target;
    public final Object data;

    public VideoReelsClickListener(PostViewHolder receiver, Post value) {
        this.target = receiver;
        this.data = value;
    }

    @Override
    public final void onClick(View view) {
        var h3 = (PostViewHolder) target;
        var p = (Post) data;

        // The player is stored under the post id before openReels is called, so the entry is
        // already in place when navigation starts.
        MyApplication.cache.put(p.id, h3.videoPlayer);

        Navigator.openReels(h3.activity, p);
    }
}
