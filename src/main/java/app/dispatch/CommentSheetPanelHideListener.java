package app.dispatch;

import android.view.View;

import app.comment3.CommentFormSheet;
import app.utils.ViewUtils;

/**
 * Hides the comment sheet's panel. Opcode 10 of the merged ClickDispatcher: a listener of another
 * app version (a CommentFormSheet with a panel view); no code in the checkout constructs that
 * opcode, so it stands here, out of the build.
 */
public final class CommentSheetPanelHideListener implements View.OnClickListener {
    public final Object target;

    public CommentSheetPanelHideListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.hide(((CommentFormSheet) target).panel);
    }
}
