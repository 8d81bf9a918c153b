package app.dialog;

import android.view.View;

import app.utils.ViewUtils;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

/**
 * Shows a conversation's options in place of its compose bar. Kind 1 of the merged ClickDispatcher:
 * a listener of another app version (its ConversationActivity has the compose and options layouts
 * and the attach button that this checkout's lacks); no code in the checkout constructs that kind,
 * so it stands here, out of the build.
 */
public final class ConversationOptionsClickListener implements View.OnClickListener {

    public final Object target;

    public ConversationOptionsClickListener(Object target) {
        this.target = target;
    }

    @Override public final void onClick(View view) {
        ConversationActivity activity = (ConversationActivity) this.target;
        ViewUtils.hide(activity.composeLayout,
                activity.sendButton, activity.attachButton);
        ViewUtils.show(activity.optionsLayout);
    }
}
