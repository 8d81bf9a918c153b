/*
 * Dispatches a click on kind to four unrelated targets: 0 picks option 2 in a
 * TextSizeDialogFragment, 1 shows a DialogSignInContinue using o from a NotificationsFragment, 2
 * hides a PostingActivity's overlay, and any other kind sends a SignUpPhoneActivity back.
 */
package app.dialog2;

import android.view.View;

import app.listeners2.NotificationsFragment;
import app.utils.ViewUtils;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.SignUpPhoneActivity;

public final class DialogActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public DialogActionClickListener( int kind, Object target) {

        this.kind = kind;

        this.target = target;
    }

    @Override
    public void onClick( View view ) {

        // The cast in each branch ties kind to one target type, and a mismatch throws
        // ClassCastException on the click.
        switch ( kind ) {

            case 0: {

                TextSizeDialogFragment textSizeDialogFragment = ( TextSizeDialogFragment ) this .target;

                textSizeDialogFragment.selectOption(2);

                break;
            }

            case 1: {

                NotificationsFragment notificationsFragment = ( NotificationsFragment ) this .target;

                DialogSignInContinue.newInstance().showDialog(notificationsFragment.o());

                break;
            }

            case 2: {

                ViewUtils.hideViewsGone(((PostingActivity) this .target).overlayView);

                break;
            }

            default: {

                // Reached by every kind outside 0 to 2, e.g. 3 or -1.
                SignUpPhoneActivity signUpPhoneActivity = ( SignUpPhoneActivity ) this .target;

                signUpPhoneActivity.onBackPressed();

                break;
            }
        }
    }
}
