/*
 * Intercepts the back key in the comment form's dialog. A press first closes the emoji panel, then
 * the user tag list, and only when neither is visible does it dismiss the form.
 */
package app.comment2;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import app.utils.ViewUtils;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final CommentFormFragment fragment;

    public BackKeyListener(CommentFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both the down and up events of the back key are consumed by returning true, so the
        // dialog never handles back itself. Only the down event acts, so one press closes one
        // thing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommentFormFragment fragment = this.fragment;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (fragment.emojiLayout.getVisibility() == View.VISIBLE) {
                    ViewUtils.hide(fragment.emojiLayout);
                } else if (fragment.userTagsView.getVisibility() == View.VISIBLE) {
                    ViewUtils.hide(fragment.userTagsView);
                } else {
                    fragment.dismiss();
                }
            }
            return true;
        }
        return false;
    }
}
