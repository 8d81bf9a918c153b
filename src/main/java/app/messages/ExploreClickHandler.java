/*
 * Click handler where kind fixes both the action and the type target must have. Kind 0 switches a
 * ConversationActivity into search mode 1, and kind 1 opens topic settings from a
 * SearchExploreActivity.UsersToFollowLoader's activity. Any other kind works on a NewTicketDialog.
 * A target of the wrong type fails its cast on click.
 */
package app.messages;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog2.PictureSourceSheet;
import app.navigation.Navigator;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.support.tickets.NewTicketDialog;

public final class ExploreClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ExploreClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ConversationActivity activity = (ConversationActivity) target;
                // searchMode is set first because loadItems is called with it at the end.
                activity.searchMode = 1;
                AppUtils.hideKeyboard(activity, activity.searchInput);
                // The keyboard is hidden and focus moves to focusHolder, so the search input is
                // unfocused before the panels swap.
                if (activity.searchInput.isFocused()) {
                    activity.searchInput.clearFocus();
                }
                activity.focusHolder.requestFocus();
                // The toolbar, title and header leave the layout entirely and are replaced by the
                // search and results panels.
                ViewUtils.hideViewsGone(activity.toolbarView, activity.titleView, activity.headerView);
                ViewUtils.showViews(activity.searchPanel, activity.resultsPanel);
                activity.loadItems(activity.searchMode);
                return;
            }
            case 1: {
                SearchExploreActivity activity = ((SearchExploreActivity.UsersToFollowLoader) target).activity;
                Navigator.start(activity, SettingTopicsActivity.class);
                return;
            }
            default: {
                Fragment fragment = (NewTicketDialog) target;
                new PictureSourceSheet().u0(fragment.o());
                return;
            }
        }
    }
}
