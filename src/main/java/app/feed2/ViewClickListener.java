package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Post;

import java.io.Serializable;

/**
 * Kind 0 needs a PostViewHolder and a Post (kind 1 is app.feed.AuthorClickListener; kind 2 of
 * the search copy that stays out is
 * com.eltelor.presentation.search.UserToFollowClickListener).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Serializable payload;
    public final RecyclerView.ViewHolder target;

    public ViewClickListener(RecyclerView.ViewHolder viewHolder, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PostViewHolder) this.target).openComposer((Post) this.payload, false);
                return;
        }
    }
}
