/*
 * Calls ProfileFollowersActivity.search when the keyboard's search action fires.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.eltelor.presentation.profile.user.ProfileFollowersActivity;

public final class EditorSearchListener implements TextView.OnEditorActionListener {

    public final ProfileFollowersActivity activity;

    public EditorSearchListener(ProfileFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes the search action; for every other action, false lets the
        // TextView apply its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search();
            return true;
        }
        return false;
    }
}
