/*
 * An editor action listener shared by three search fields, with the kind code choosing the target
 * class. Kind 0 calls startSearch on TagFriendsDialog, and kind 1 calls search on
 * ProfileFollowersActivity. Any other kind opens search results for the trimmed text of
 * SearchExploreActivity's input. Only IME_ACTION_SEARCH is handled and returns true. Every other
 * action returns false, leaving it to the default editor handling.
 */
package app.friends;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.analytics.AppNavigator;

import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.search.SearchExploreActivity;

public final class KindedEditorActionListener implements TextView.OnEditorActionListener {

    public final int kind;
    public final Object target;

    /**
     * The kind must match the target's class, or the cast fails when the key is pressed.
     */
    public KindedEditorActionListener(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        boolean handled = false;
        switch (kind) {
            case 0: {
                final TagFriendsDialog dialog = (TagFriendsDialog) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dialog.startSearch();
                    handled = true;
                }
                return handled;
            }
            case 1: {
                final ProfileFollowersActivity activity = (ProfileFollowersActivity) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    activity.search();
                    handled = true;
                }
                return handled;
            }
            // Any kind other than 0 or 1 is treated as the explore screen.
            default: {
                final SearchExploreActivity activity = (SearchExploreActivity) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query comes from the activity's own input, not the view parameter, and
                    // is trimmed first, so " cats " becomes "cats".
                    final String query = activity.searchInput.getText().toString().trim();
                    AppNavigator.startSearchResult(activity, query);
                    handled = true;
                }
                return handled;
            }
        }
    }
}
