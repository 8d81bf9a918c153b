/*
 * Handles a click by kind. Kind 0 undoes a post's not-interested state in a PostViewHolder: it
 * clears the flag, removes the not-interested view, shows the post's content views again and
 * rebinds the post. Every other kind treats the target as a LanguageViewHolder and makes the
 * Edition payload its default language.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger2;
import app.model2.Edition;
import app.model2.Post;
import app.ui.handlers.LanguageAdapter;
import app.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Kind 0 needs a PostViewHolder and a Post, and kind 1 a TabViewHolder and a TabItem. Any other
 * kind needs a LanguageViewHolder and an Edition.
 * Kind 1 stands beside app.feed5.TabAdapter, the only code that builds it, as TabSelectClickListener.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Serializable payload;
    public final RecyclerView.ViewHolder target;

    public ViewClickDispatcher(RecyclerView.ViewHolder viewHolder, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PostViewHolder postViewHolder = (PostViewHolder) this.target;
                Post post = (Post) this.payload;

                postViewHolder.getClass();
                post.notInterested = false;
                ((ViewGroup) postViewHolder.itemView).removeView(postViewHolder.notInterestedView);
                ViewUtils.showViews(postViewHolder.textView, postViewHolder.headlineView, postViewHolder.namesView, postViewHolder.newsDescText, postViewHolder.dataView, postViewHolder.actionsView);
                // Tags are reset to a new empty list before bindPostData, so the rebind starts
                // with no tags.
                post.postTags = new ArrayList<>();
                postViewHolder.bindPostData(post);
                if (post.youtubeVideo) {
                    IntegerValueConsumer integerValueConsumer = postViewHolder.reactionTracker;
                    postViewHolder.getBindingAdapterPosition();
                    integerValueConsumer.getClass();
                    return;
                }
                return;
            default:
                // Any kind other than 0 reaches here, so the payload must be an Edition and the
                // target a LanguageViewHolder.
                LanguageAdapter.LanguageViewHolder languageViewHolder = (LanguageAdapter.LanguageViewHolder) this.target;
                Edition edition = (Edition) this.payload;
                int i4 = LanguageAdapter.LanguageViewHolder.DEFAULT_TYPE;
                languageViewHolder.getClass();
                Logger2.log("viewDefault:" + edition);
                languageViewHolder.setDefaultLanguage(edition);
                return;
        }
    }
}
