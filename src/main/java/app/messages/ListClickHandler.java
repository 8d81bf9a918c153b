/*
 * Click handler where kind picks both the action and the target's required type. Kind 0 leaves
 * search in a ConversationActivity, 1 saves a ProfileEditActivity, and 2 acts as back on a
 * SettingCountriesActivity. Any other kind works on a FormTicketFragment. A mismatched target
 * throws ClassCastException on click.
 */
package app.messages;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.settings.country.SettingCountriesActivity;
import com.eltelor.presentation.support.ticket.FormTicketFragment;

import app.utils.ViewUtils;

public final class ListClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ListClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ConversationActivity activity = (ConversationActivity) target;
                // Undoes the layout set by ExploreClickHandler kind 0: the search, toolbar and
                // results views are hidden and defaultViews are shown. searchMode is left as it
                // was.
                ViewUtils.hideViewsGone(activity.searchPanel, activity.toolbarView, activity.resultsPanel);
                ViewUtils.showViews(activity.defaultViews);
                return;
            }
            case 1: {
                ProfileEditActivity activity = (ProfileEditActivity) target;
                activity.saveProfile();
                return;
            }
            case 2: {
                SettingCountriesActivity activity = (SettingCountriesActivity) target;
                activity.onBackPressed();
                return;
            }
            default: {
                DialogFragment fragment = (FormTicketFragment) target;
                fragment.o0(false, false, false);
                return;
            }
        }
    }
}
