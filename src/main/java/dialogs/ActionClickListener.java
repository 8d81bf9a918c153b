package dialogs;

import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.utils.ViewUtils;

/**
 * The close button of a conversation's big emoji panel (kind 2): hides it and the panels' frame.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ConversationActivity activity = (ConversationActivity) target;
        ViewUtils.hide(activity.bigEmojisLayout, activity.parentEmojisLayout);
    }
}
