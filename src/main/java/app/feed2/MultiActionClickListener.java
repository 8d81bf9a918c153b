package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Comment;
import app.navigation.Navigator;

import java.io.Serializable;

/**
 * Kind 0 needs a PostViewHolder and a Comment (kind 1 is app.feed5.SuggestionsViewMoreClickListener, kind 2 is
 * app.feed.AuthorClickListener; kind 3 of the search copy that stays out is
 * com.eltelor.presentation.search.UsersToFollowSeeMoreListener).
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object payload;
    public final RecyclerView.ViewHolder target;

    public MultiActionClickListener(RecyclerView.ViewHolder viewHolder, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PostViewHolder postViewHolder = (PostViewHolder) this.target;
                Navigator.showComments(postViewHolder.fragmentManager, (Comment) this.payload);
                return;
        }
    }
}
