/*
 * In mode 0 a tap opens the composer for the payload Post through the holder cast to
 * PostViewHolder, passing false as the second argument. Every other mode leaves the tap without
 * effect, and a wrong holder or payload type throws on cast.
 */
package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Post;

import java.io.Serializable;

public final class ModeClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;
    public final int mode;

    public ModeClickListener(RecyclerView.ViewHolder holder, Serializable payload, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                final PostViewHolder postViewHolder = (PostViewHolder) holder;
                final Post post = (Post) payload;
                postViewHolder.openComposer(post, false);
                break;
        }
    }
}
