/*
 * Gives the back key layered handling in the comment form dialog: one press hides the emoji panel
 * if it is visible, else the user tag list, and only when neither shows does it dismiss the sheet.
 */
package app.comment3;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import app.util2.ViewUtils;

    public final class FragmentKeyListener
            implements DialogInterface.OnKeyListener {

        public final CommentFormSheet fragment;

        public FragmentKeyListener(CommentFormSheet fragment) {

            this.fragment = fragment;
        }

        @Override
        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {

            boolean eventConsumed = false;

            if (i == KeyEvent.KEYCODE_BACK) {

                // Both the down and up back events report consumed, so the dialog's default back
                // handling never runs; other keys return false and pass through.
                eventConsumed = true;

                // Acting only on the down event makes one press close one layer.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    if (fragment.parentEmojisLayout.getVisibility() == View.VISIBLE) {
                        // if emojis layout is shown, hide it
                        ViewUtils.hide(fragment.parentEmojisLayout);

                    } else if (fragment.userTagsView.getVisibility() == View.VISIBLE) {
                        // if usertags view is shown, hide it
                        ViewUtils.hide(fragment.userTagsView);

                    } else {
                        // otherwise continue - dismiss the whole dialog
                        fragment.dismissSheet();
                    }
                }
            }

            return eventConsumed;
        }
    }
