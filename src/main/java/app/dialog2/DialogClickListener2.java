/*
 * Dispatches a click on kind: 0 is the cancel button of a DeleteAccountDialog and closes it, 1
 * closes a TagFriendsDialogFragment, and any other kind sends a TopicActivity back.
 */
package app.dialog2;

import android.view.View;

import app.dialog.TagFriendsDialogFragment;
import com.eltelor.presentation.topic.TopicActivity;

import logging.Logger2;

public final class DialogClickListener2 implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public DialogClickListener2( int kind, Object target) {

        this.kind = kind;

        this.target = target;
    }

    @Override
    public void onClick( View view ) {

        switch ( kind ) {

            case 0: {

                DeleteAccountDialog deleteAccountDialog = (DeleteAccountDialog) this . target;

                // Any exception from the log call or from dismiss is dropped, so a failed cancel
                // leaves the sheet open and shows no error.
                try {
                    Logger2.debug("cancel: ");
                    deleteAccountDialog.dismiss();
                } catch (Exception ex) {}

                break;
            }

            case 1: {

                TagFriendsDialogFragment tagFriendsDialogFragment = ( TagFriendsDialogFragment ) this .target;

                tagFriendsDialogFragment.dismiss();

                break;
            }

            default: {

                // All kinds other than 0 and 1 land here.
                TopicActivity topicActivity = ( TopicActivity ) this .target;

                topicActivity.onBackPressed();

                break;
            }
        }
    }
}
