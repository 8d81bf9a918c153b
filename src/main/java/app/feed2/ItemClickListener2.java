package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Post;

import java.io.Serializable;

/**
 * The mode picks the holder and payload types. A mismatch throws ClassCastException on tap.
 * (The signed-in user task of another version is SignedInUserTaskClickListener.)
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;
    public final int mode;

    public ItemClickListener2(RecyclerView.ViewHolder holder, Serializable payload, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                final PostViewHolder postViewHolder = (PostViewHolder) holder;
                final Post postClick = (Post) payload;
                postViewHolder.openComposer(postClick, false);
                break;
        }
    }
}
