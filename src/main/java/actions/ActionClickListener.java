package actions;

import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.utils.ViewUtils;

/**
 * The big emoji button of a conversation's input bar (kind 5): shows the big emoji panel in place
 * of the GIF and sticker panels and loads its items.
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
        ViewUtils.hide(activity.gifsLayout, activity.stickersLayout);
        ViewUtils.show(activity.parentEmojisLayout, activity.bigEmojisLayout);
        activity.loadMessages(activity.mediaType);
    }
}
