package app.billing;

import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import app.utils.ViewUtils;

/**
 * Hides the chat's emoji, sticker and big-emoji pickers and shows the message input again. Kind 2
 * of the merged MultiClickListener: a listener of another app version (its ConversationActivity
 * has the emojisLayout, stickersLayout, bigEmojisLayout and messageInputView that this checkout
 * lacks); no code in the checkout constructs that kind, so it stands here, out of the build.
 */
public final class ChatPickersCloseClickListener implements View.OnClickListener {
    public final Object target;

    public ChatPickersCloseClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ConversationActivity conversationActivity = ((ConversationActivity)this.target);
        ViewUtils.hideViewsGone(conversationActivity.emojisLayout, conversationActivity.stickersLayout, conversationActivity.bigEmojisLayout);
        ViewUtils.showViews(conversationActivity.messageInputView);
    }
}
