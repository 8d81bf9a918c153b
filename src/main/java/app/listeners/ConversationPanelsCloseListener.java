package app.listeners;

import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * Closes the chat screen's three input panels, hides the keyboard and shows the two panel icons.
 * Kind 5 of the merged app.listeners.ActionClickListener: a listener of another app version (its
 * ConversationActivity has a panel state, focusTarget, three panels, two icons and updateState,
 * which this checkout's chat screen lacks); no code in the checkout constructs that kind, so it
 * stands here, out of the build.
 */
public final class ConversationPanelsCloseListener implements View.OnClickListener {
    public final Object target;

    public ConversationPanelsCloseListener(ConversationActivity target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ConversationActivity conversationActivity = (ConversationActivity) this.target;
        // State 1 is set first because updateState receives it at the end. The keyboard is
        // hidden and focus moved to focusTarget, then all three panels are hidden and the
        // two icons shown.
        conversationActivity.state = 1;
        AppUtils.hideKeyboardFrom(conversationActivity, conversationActivity.messageInput);
        if (conversationActivity.messageInput.isFocused()) {
            conversationActivity.messageInput.clearFocus();
        }
        conversationActivity.focusTarget.requestFocus();
        ViewUtils.hideViews(conversationActivity.firstPanel, conversationActivity.secondPanel, conversationActivity.thirdPanel);
        ViewUtils.showViews(conversationActivity.firstIcon, conversationActivity.secondIcon);
        conversationActivity.updateState(conversationActivity.state);
    }
}
