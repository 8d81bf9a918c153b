/*
 * Click handler that hides the host comment form's emoji layout through ViewUtils.hideViewsGone
 * and ignores the clicked view.
 */
package app.comment2;

import android.view.View;

import app.utils.ViewUtils;

public final class BackClickListener implements View.OnClickListener {

    public final CommentFormFragment host;

    public BackClickListener(CommentFormFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View btnDeleteEmoji) {
        ViewUtils.hideViewsGone(host.emojisLayout);
    }
}
