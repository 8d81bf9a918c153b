package app.dispatch;

import android.view.View;

import app.comment2.CommentFormFragment;
import app.utils.ViewUtils;

/**
 * Hides the comment form's panel. Opcode 3 of the merged ClickDispatcher: a listener of another app
 * version (a CommentFormFragment with a panel view); no code in the checkout constructs that
 * opcode, so it stands here, out of the build.
 */
public final class CommentPanelHideListener implements View.OnClickListener {
    public final Object target;

    public CommentPanelHideListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.hide(((CommentFormFragment) target).panel);
    }
}
