/*
 * Click handler whose kind chooses the action. Kind 0 hides a CommentFormFragment's emoji layout.
 * Any other kind switches a ConversationActivity from the text input to the emoji and GIF panel,
 * then loads media. The target is cast according to kind, so the two must match or a
 * ClassCastException follows.
 */
package app.comment2;

import android.view.View;

import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

public final class ConversationClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ConversationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {

        switch (kind) {

            case 0:
                ViewUtils.hideViewsGone(((CommentFormFragment) target).emojisLayout);
                break;

            default:
                final ConversationActivity conversationActivity = (ConversationActivity) target;

                ViewUtils.hideViewsGone(conversationActivity.messageInputView, conversationActivity.bigEmojisLayout, conversationActivity.stickersLayout);
                ViewUtils.showViews(conversationActivity.emojisLayout, conversationActivity.gifsLayout);
                // Set to 2 here and then passed to loadMediaList at the end.
                conversationActivity.defaultSpan = 2;

                // The keyboard is hidden and focus moves from the message field to the GIF list.
                AppUtils.hideKeyboardFor(conversationActivity, conversationActivity.messageEditText);
                if (conversationActivity.messageEditText.isFocused())
                    conversationActivity.messageEditText.clearFocus();
                conversationActivity.gifsRecycler.requestFocus();

                ViewUtils.hideViewsGone(conversationActivity.bigEmojisLayout, conversationActivity.stickersLayout);
                // Unlike the first show call, this one also reveals the GIF search field.
                ViewUtils.showViews(conversationActivity.emojisLayout, conversationActivity.gifsLayout, conversationActivity.gifsSearchEditText);

                conversationActivity.loadMediaList(conversationActivity.defaultSpan);

                break;
        }
    }
}
