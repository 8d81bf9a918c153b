package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.PhoneCodeOwnerCallback;
import app.feed5.TabAdapter;
import app.feed4.ForYouFragment;
import app.feed5.TabItem;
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
                // Undoes "not interested": it clears the flag, removes the overlay and shows the
                // hidden parts before rebinding.
                post.notInterested = false;
                ((ViewGroup) postViewHolder.itemView).removeView(postViewHolder.notInterestedView);
                ViewUtils.showViews(postViewHolder.textView, postViewHolder.headlineView, postViewHolder.namesView, postViewHolder.newsDescText, postViewHolder.dataView, postViewHolder.actionsView);
                // Tags are reset to an empty list before bindPostData, so the rebind starts with
                // no tags.
                post.postTags = new ArrayList<>();
                postViewHolder.bindPostData(post);
                if (post.youtubeVideo) {
                    IntegerValueConsumer integerValueConsumer = postViewHolder.reactionTracker;
                    postViewHolder.getBindingAdapterPosition();
                    integerValueConsumer.getClass();
                    return;
                }
                return;
            case 1:
                TabAdapter.TabViewHolder tabViewHolder = (TabAdapter.TabViewHolder) this.target;
                TabItem tabItem = (TabItem) this.payload;
                int i = TabAdapter.TabViewHolder.DEFAULT_FLAG;
                tabViewHolder.getClass();
                int i2 = tabItem.tabId;
                TabAdapter tabAdapter = tabViewHolder.adapter;
                // Tapping the tab that is already the default does nothing.
                if (i2 != tabAdapter.defaultIndex) {
                    tabAdapter.defaultIndex = i2;
                    // The old selected tab is redrawn before selectedIndex moves, and the new tab
                    // after, so both update.
                    tabAdapter.refreshTab(tabAdapter.selectedIndex);
                    tabViewHolder.adapter.selectedIndex = tabViewHolder.getBindingAdapterPosition();
                    TabAdapter tabAdapter2 = tabViewHolder.adapter;
                    tabAdapter2.refreshTab(tabAdapter2.selectedIndex);
                    TabAdapter.TabListener tabListener = tabViewHolder.adapter.listener;
                    if (tabListener != null) {
                        // The listener must be a PhoneCodeOwnerCallback owned by a ForYouFragment,
                        // or the casts throw.
                        ForYouFragment fragment = (ForYouFragment) ((PhoneCodeOwnerCallback) tabListener).owner;
                        int i3 = ForYouFragment.DEFAULT_INDEX;
                        // Posts are reloaded only when the default tab actually changed and a
                        // listener is set.
                        fragment.reload();
                        return;
                    }
                    return;
                }
                return;
            default:
                LanguageAdapter.LanguageViewHolder languageViewHolder = (LanguageAdapter.LanguageViewHolder) this.target;
                Edition edition = (Edition) this.payload;
                int i4 = LanguageAdapter.LanguageViewHolder.DEFAULT_TYPE;
                languageViewHolder.getClass();
                Logger2.log("viewDefault:" + edition);
                // Logs the chosen edition, then makes it the default language.
                languageViewHolder.setDefaultLanguage(edition);
                return;
        }
    }
}
