/*
 * Hides the comment form's emoji panel whenever the watched view gains focus; losing focus leaves
 * the panel as it is.
 */
package app.comment3;

import android.view.View;

import app.util2.ViewUtils;

public final class FocusListener implements View.OnFocusChangeListener {

        public final CommentFormSheet fragment;

        public FocusListener(CommentFormSheet fragment) {

            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            if (hasFocus) {
                ViewUtils.hide(fragment.parentEmojisLayout);
            }
        }
    }
