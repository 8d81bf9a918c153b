/*
 * Handles two clicks: confirming deletion in a DeleteAccountDialog, and opening a
 * TopicMenuFragment sheet for the topic held by a TopicActivity.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;

import app.model.Topic;
import app.navigation.SignOutHelper;
import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.topic.TopicMenuFragment;

import logging.Logger2;
import app.feed2.MultiActionRunnable;

/**
 * Dispatches a click by kind, and each kind casts target to one fixed type, so a mismatched target
 * throws ClassCastException.
 * Kind 2, of another app version, stands beside it as ProfileSignOutClickListener.
 */
public final class ProfileClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ProfileClickListener( int kind, Object target) {

        this.kind = kind;

        this.target = target;
    }

    @Override
    public void onClick( View view ) {

        switch ( kind ) {

            case 0: {

                DeleteAccountDialog deleteAccountDialog = (DeleteAccountDialog) this . target;

                try {
                    // If requireActivity or deleteAccount throws, the error is logged and dismiss
                    // is skipped, so the sheet stays open; dismiss runs only after deleteAccount
                    // returns.
                    SignOutHelper.deleteAccount(deleteAccountDialog.requireActivity());
                    deleteAccountDialog.dismiss();
                } catch (Exception ex) {
                    Logger2.error(ex);
                }

                break;
            }

            // Any kind other than 0 is treated as a TopicActivity target.
            default: {

                TopicActivity topicActivity = ( TopicActivity ) this .target;

                Topic topic = topicActivity.topic;

                // With no topic loaded nothing opens. Otherwise the topic goes into the menu's
                // arguments as a Serializable under that exact key, and the sheet is shown on the
                // activity's fragment manager.
                if (topic != null) {

                    TopicMenuFragment menuFragment = new TopicMenuFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.example.hmo.bns.KEY_TOPIC", topic);
                    menuFragment.setArguments(bundle);
                    menuFragment.showSheet(topicActivity.getSupportFragmentManager());
                }

                break;
            }
        }
    }
}
