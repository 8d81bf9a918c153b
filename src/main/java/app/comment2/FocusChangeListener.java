/*
 * Hides the comment form's emoji panel whenever the watched view gains focus; losing focus changes
 * nothing.
 */
package app.comment2;

import android.view.View;

import app.utils.ViewUtils;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final CommentFormFragment fragment;

    public FocusChangeListener(CommentFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        CommentFormFragment outer = fragment;
        if (hasFocus) {
            ViewUtils.hide(outer.emojiLayout);
        }
    }
}
