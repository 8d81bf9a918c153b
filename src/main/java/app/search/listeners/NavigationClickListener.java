/*
 * Click handler shared by three screens and chosen by type. Type 0 resets the search screen, type
 * 1 goes back from the blocked-users screen, and any other type goes back from the ticket screen.
 */
package app.search.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.settings.block.BlockedUserActivity;
import com.eltelor.presentation.support.ticket.TicketActivity;

import app.utils.AppUtils;

public final class NavigationClickListener implements View.OnClickListener {
    public final int type;
    public final AppCompatActivity owner;

    public NavigationClickListener(AppCompatActivity owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        switch (i) {
            case 0:
                // owner must be the activity class its branch casts to, or the cast throws
                // ClassCastException.
                SearchExploreActivity activity = (SearchExploreActivity) this.owner;
                int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
                activity.searchInput.setText("");
                // Both the input text and the searchQuery field are cleared, so performSearch
                // below runs with an empty query.
                activity.searchQuery = "";
                AppUtils.hideKeyboard(activity);
                activity.searchInput.clearFocus();
                // Clearing the search box's focus and then focusing dummySearchInput leaves the
                // search box unfocused after the reset, with the keyboard already hidden.
                activity.dummySearchInput.requestFocus();
                activity.performSearch();
                return;
            case 1:
                BlockedUserActivity activity2 = (BlockedUserActivity) this.owner;
                int defaultIndex = BlockedUserActivity.DEFAULT_INDEX;
                activity2.onBackPressed();
                return;
            default:
                TicketActivity activity3 = (TicketActivity) this.owner;
                int noOffset = TicketActivity.NO_OFFSET;
                activity3.onBackPressed();
                return;
        }
    }
}
