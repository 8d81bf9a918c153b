package com.eltelor.presentation.post;

import android.view.View;

/**
 * The see-less button of this post menu copy: tells the menu's listener to drop the news post. It
 * was kind 0 of the merged app.ui.callbacks.ClickHandler.
 */
public final class SeeLessClickListener implements View.OnClickListener {
    public final Object target;

    public SeeLessClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        PostMenuFragment fragment = (PostMenuFragment) this.target;
        fragment.openNewsAction(fragment.post, false);
    }
}
