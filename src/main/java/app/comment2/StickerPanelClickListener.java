package app.comment2;

import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * The sticker button of a conversation: hides the keyboard and shows the sticker and emoji panels.
 * Kind 2 of the merged ActionClickListener: a listener of another app version (its conversation
 * screen's textPanel, focusTarget and applyMode); no code in the checkout constructs that kind, so
 * it stands here, out of the build.
 */
public final class StickerPanelClickListener implements View.OnClickListener {
    public final Object target;

    public StickerPanelClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ConversationActivity conversationActivity = (ConversationActivity)this.target;
        // Panels are set twice, and the second pass decides the result. stickerPanel,
        // emojiPanel and keyboardPanel end up shown, photoPanel and gifPanel hidden, and
        // textPanel stays hidden from this first pass.
        ViewUtils.hideViews(conversationActivity.textPanel, conversationActivity.photoPanel, conversationActivity.gifPanel);
        ViewUtils.showViews(conversationActivity.stickerPanel, conversationActivity.emojiPanel);
        // mode must be set before applyMode is called with it.
        conversationActivity.mode = 2;
        AppUtils.hideKeyboardFrom(conversationActivity, conversationActivity.messageInput);
        if (conversationActivity.messageInput.isFocused()) {
            {
                conversationActivity.messageInput.clearFocus();
            }
        }
        conversationActivity.focusTarget.requestFocus();
        ViewUtils.hideViews(conversationActivity.photoPanel, conversationActivity.gifPanel);
        ViewUtils.showViews(conversationActivity.stickerPanel, conversationActivity.emojiPanel, conversationActivity.keyboardPanel);
        conversationActivity.applyMode(conversationActivity.mode);
        return;
    }
}
