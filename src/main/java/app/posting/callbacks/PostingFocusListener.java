/*
 * Collapses the emoji panel whenever the watched view gains focus; losing focus leaves the panel
 * as it is.
 */
package app.posting.callbacks;

import android.view.View;

import app.utils.ViewUtils;

import com.eltelor.presentation.posting.PostingActivity;

public final class PostingFocusListener implements View.OnFocusChangeListener {
    public final PostingActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ViewUtils.hideViewsGone(this.activity.parentEmojisLayout);
        }
    }

    public PostingFocusListener(PostingActivity postingActivity) {
        this.activity = postingActivity;
    }
}
