package app.feed;

import android.content.Intent;
import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.model.Post;

/**
 * Click dispatcher; kind 7 is the user profile's message button: it opens the conversation with
 * that user, keyed by the public key the profile holds in sourceName.
 */
public final class FeedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Post item;

    public FeedClickListener(int kind, Object target, Post item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ProfileUserActivity activity = (ProfileUserActivity) target;
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", item.sourceName);
        activity.startActivity(intent);
    }
}
