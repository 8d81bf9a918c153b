package comments;

import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.utils.ViewUtils;

/**
 * The emoji toggle of a conversation's input bar (kind 2): opens the media panels with the GIF
 * panel and loads its items, or closes them when they are open.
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
        if (activity.parentEmojisLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hide(activity.parentEmojisLayout);
            return;
        }
        ViewUtils.hide(activity.bigEmojisLayout, activity.stickersLayout);
        ViewUtils.show(activity.parentEmojisLayout, activity.gifsLayout);
        activity.loadMessages(activity.mediaType);
    }
}
