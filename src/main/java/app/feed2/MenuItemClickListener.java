/*
 * Routes a tapped row to its action. Kind 0 opens the profile of the User payload by its public
 * key and never reads the holder. Any other kind treats the holder as a
 * MenuAdapter.MenuItemViewHolder and switches on the MenuItem id, opening an activity, a URL or a
 * dialog through its adapter's activity and fragment manager. Holder, payload and kind are fixed
 * at construction.
 */
package app.feed2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.eltelor.presentation.billing.BillingActivity;
import com.eltelor.presentation.collections.CollectionsActivity;
import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.settings.SettingsActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.support.tickets.TicketsActivity;

import adapters.MenuAdapter;
import app.analytics.AppNavigator;
import app.dialog.ThemeDialogFragment;
import app.feed3.FeedType;
import app.friends.InviteFriendsDialogFragment;
import app.model2.User;
import menu.MenuItem;

/**
 * Click on a row: kind 0 is the source photo of a feed post (payload: its User), kind 1 an entry
 * of the drawer menu that adapters.MenuAdapter builds (payload: its MenuItem, dispatched by id).
 */
public final class MenuItemClickListener implements View.OnClickListener {
    /**
     * Read only when kind is not 0, and then it must be a MenuAdapter.MenuItemViewHolder, or the
     * cast throws ClassCastException.
     */
    public final Object holder;
    public final Object payload;
    public final int kind;

    public MenuItemClickListener(Object holder, Object payload, int kind) {
        this.holder = holder;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind but 0 takes the menu path, so kind 1 and kind 5 behave the same.
        if (kind == 0) {
            AppNavigator.openUserProfile(view.getContext(), ((User) payload).publicKey);
            return;
        }
        MenuAdapter adapter = ((MenuAdapter.MenuItemViewHolder) holder).adapter;
        Activity activity = adapter.activity;
        // Ids without an entry here (7) do nothing.
        switch (((MenuItem) payload).id) {
            case 1:
                // Id 1 does nothing when no user is logged in.
                if (app.model.User.isLoggedIn(activity)) {
                    AppNavigator.openUserProfile(activity, "");
                }
                break;
            case 2:
                AppNavigator.openActivity(activity, SettingTopicsActivity.class);
                break;
            case 3: {
                // Carries a user key and the search type USERS_I_FOLLOW as extras for the
                // followers screen.
                Bundle bundle = new Bundle();
                bundle.putString("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", "");
                bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", FeedType.USERS_I_FOLLOW);
                AppNavigator.openActivityWithExtras(activity, ProfileFollowersActivity.class, bundle);
                break;
            }
            case 4:
                AppNavigator.openActivity(activity, SettingsActivity.class);
                break;
            case 5:
                AppNavigator.openUrl(activity, "https://app.example/aboutus/");
                break;
            case 6:
                new ThemeDialogFragment().show(adapter.fragmentManager);
                // Redraws the menu rows right after the theme dialog is shown, not after a theme
                // is chosen in it.
                adapter.notifyDataSetChanged();
                break;
            case 8:
                new InviteFriendsDialogFragment().showDialog(adapter.fragmentManager);
                break;
            case 9:
                AppNavigator.openActivity(activity, TicketsActivity.class);
                break;
            case 10:
                AppNavigator.openActivity(activity, CollectionsActivity.class);
                break;
            case 11:
                AppNavigator.openActivity(activity, BillingActivity.class);
                break;
            // Ids below 1 or above 11 are ignored as well.
            default:
                break;
        }
    }
}
