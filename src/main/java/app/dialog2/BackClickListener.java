/*
 * Dispatches a click on kind: 0 closes a CountriesDialog, 1 refreshes a TagFriendsDialogFragment's
 * results, and any other kind opens SettingTopicsActivity from a ProfileUserActivity through
 * Navigator.
 */
package app.dialog2;

import android.view.View;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import app.dialog.TagFriendsDialogFragment;
import app.navigation.Navigator;

public final class BackClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public BackClickListener( int kind, Object target) {

        this.kind = kind;

        this.target = target;
    }

    @Override
    public void onClick( View view) {

        switch ( kind ) {

            // CountriesDialog wires its back button with kind 0, so that button just dismisses the
            // sheet.
            case 0: {

                CountriesDialog countriesDialog = ( CountriesDialog ) this .target;

                countriesDialog.dismiss();

                break;
            }

            case 1: {

                TagFriendsDialogFragment tagFriendsDialogFragment = ( TagFriendsDialogFragment ) this .target;

                tagFriendsDialogFragment.refreshResults();

                break;
            }

            // Any kind besides 0 and 1, say 2 or -1, lands here and casts target to
            // ProfileUserActivity, which throws ClassCastException for any other target.
            default: {

                ProfileUserActivity profileUserActivity = ( ProfileUserActivity ) this .target;

                Navigator.open(profileUserActivity, SettingTopicsActivity.class);

                break;
            }
        }
    }
}
