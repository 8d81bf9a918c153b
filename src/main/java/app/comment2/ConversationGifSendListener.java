package app.comment2;

import app.adapters.GifAdapter;
import app.model2.Emoji;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

/**
 * A GIF picked in a conversation is sent as a message whose body is the GIF URL. It was the
 * GifAdapter.OnGifClickListener role of the merged ConversationListener, a listener of another app
 * version (its conversation screen's filter and buildMessage); no code in the checkout registers
 * that role, so it stands here, out of the build.
 */
public final class ConversationGifSendListener implements GifAdapter.OnGifClickListener {

    public final Object target;

    public ConversationGifSendListener(Object target) {
        this.target = target;
    }

    @Override
    public void onGifClicked(Emoji emoji) {
        ConversationActivity activity = (ConversationActivity) target;
        String url = emoji.url;
        // An empty GIF URL sends nothing.
        if (!url.isEmpty()) {
            // The filter is set before buildMessage reads it, so the message has no title and the
            // GIF URL as its body.
            activity.filter.title = "";
            activity.filter.body = url;
            ConversationActivity.SendMessageTask task = activity.new SendMessageTask(activity.buildMessage());
            task.execute();
        }
    }
}
