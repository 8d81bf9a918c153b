package dialogs;

import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.utils.ViewUtils;

/**
 * The close button of a conversation's GIF panel (kind 1): hides it and the panels' frame.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ConversationActivity activity = (ConversationActivity) target;
        ViewUtils.hide(activity.gifsLayout, activity.parentEmojisLayout);
    }
}
