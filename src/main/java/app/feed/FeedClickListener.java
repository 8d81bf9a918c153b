package app.feed;

import android.content.Intent;
import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.confirm.DialogHelper;
import app.deeplink.AppHelper;
import app.model.Post;
import app.model.Post2;
import app.tasks.NewsAdapter;

/**
 * Click dispatcher; kind 7 is the user profile's message button: it opens the conversation with
 * that user, keyed by the public key the profile holds in sourceName. Kinds 4 and 5 serve the
 * headline rows: 4, a block row's share button, shares its post; 5, a compact block row's
 * dislike icon, asks for confirmation, then toggles the dislike and redraws the row's icons.
 */
public final class FeedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Post item;
    public final Post2 headline;

    public FeedClickListener(int kind, Object target, Post item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.headline = null;
    }

    public FeedClickListener(int kind, Object target, Post2 headline) {
        this.kind = kind;
        this.target = target;
        this.item = null;
        this.headline = headline;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                NewsAdapter.BlockViewHolder holder = (NewsAdapter.BlockViewHolder) target;
                AppHelper.sharePost(holder.adapter.activity, headline);
                return;
            }
            case 5: {
                NewsAdapter.BlockItemViewHolder holder = (NewsAdapter.BlockItemViewHolder) target;
                DialogHelper.confirm(holder.adapter.activity, holder.adapter.fragmentManager, () -> {
                    // VoteHelper.toggleLike moves the post's hidden state and shareCount, the
                    // counter this row shows under dislike.
                    holder.adapter.cardHelper.toggleLike(headline);
                    holder.tintReactions(headline);
                });
                return;
            }
            default:
        }
        ProfileUserActivity activity = (ProfileUserActivity) target;
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", item.sourceName);
        activity.startActivity(intent);
    }
}
