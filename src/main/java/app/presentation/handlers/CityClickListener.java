/*
 * Routes a click by kind. Kind 0 opens a CityMenuDialog for the owner CityActivity's city. Kind 1
 * sends the contacts selected in a TagFriendsDialogFragment to the comments screen. Any other kind
 * does nothing.
 */
package app.presentation.handlers;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.eltelor.R;
import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.city.CityMenuDialog;

import java.util.ArrayList;

import app.model.post.CommentBundle;
import app.dialog.TagFriendsDialogFragment;
import app.model.City;
import app.model2.Comment;
import app.model2.LaunchMode;
import app.model2.User;
import app.navigation.Navigator;
import app.utils.AppUtils;

/**
 * Kind picks the owner type: 0 a CityActivity, 1 a TagFriendsDialogFragment (the vf.p_2 end-icon
 * click that R8 merged in as the other kinds stands in EndIconClickListener).
 */
public final class CityClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, and the owner must be the matching type or the cast throws.
     */
    public final int kind;
    public final Object owner;

    public CityClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CityActivity activity = (CityActivity) owner;
                City city = activity.city;
                // Until a city is loaded the click is ignored, so the menu never opens without its
                // argument.
                if (city != null) {
                    CityMenuDialog dialog = new CityMenuDialog();
                    Bundle bundle = new Bundle();
                    // The city goes in the dialog's arguments Bundle, which the fragment keeps
                    // across recreation.
                    bundle.putSerializable("com.example.hmo.bns.KEY_CITY", city);
                    dialog.setArguments(bundle);
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (!dialog.isAdded()) {
                        dialog.show(fragmentManager, CityMenuDialog.class.getCanonicalName());
                    }
                }
                return;
            }
            case 1: {
                TagFriendsDialogFragment dialog = (TagFriendsDialogFragment) owner;
                // An empty selection only shows a help toast and leaves the dialog open.
                if (!dialog.adapter.selectedContacts.isEmpty()) {
                    Comment comment = dialog.comment.comment;
                    ArrayList<User> invites = dialog.adapter.selectedContacts;
                    new ArrayList<>();
                    // The comments screen gets this comment with position -1, load type 0, read
                    // and loading set, and the selected users to mention.
                    LaunchMode launchMode = LaunchMode.START_FROM_OUTSIDE;
                    CommentBundle bundle = new CommentBundle();
                    bundle.comment = comment;
                    bundle.currentPosition = -1;
                    bundle.navigationStartType = launchMode;
                    bundle.navigationLoadType = 0;
                    bundle.userToMention = invites;
                    bundle.isRead = true;
                    bundle.isLoading = true;
                    Navigator.openComments(dialog.requireActivity(), bundle);
                    // Dismissal follows the navigation request, so it happens only when something
                    // was selected.
                    dialog.dismiss();
                } else {
                    AppUtils.showShortToast(dialog.requireContext(), dialog.getString(R.string.help_select_invites));
                }
                return;
            }
        }
    }
}
