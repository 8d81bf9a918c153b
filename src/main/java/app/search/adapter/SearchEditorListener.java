/*
 * Handles editor actions on ExploreMoreActivity's search field. Action id 3,
 * EditorInfo.IME_ACTION_SEARCH, reloads the activity and consumes the event, while any other
 * action returns false so the field's default handling runs.
 */
package app.search.adapter;

import android.view.KeyEvent;
import android.widget.TextView;

import com.eltelor.presentation.search.explore.ExploreMoreActivity;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final ExploreMoreActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        ExploreMoreActivity exploreMoreActivity = this.activity;
        int i2 = ExploreMoreActivity.initialOffset;
        if (i == 3) {
            exploreMoreActivity.reload();
            return true;
        }
        exploreMoreActivity.getClass();
        return false;
    }

    public SearchEditorListener(ExploreMoreActivity exploreMoreActivity) {
        this.activity = exploreMoreActivity;
    }
}
