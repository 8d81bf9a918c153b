/*
 * Handles clicks for several screens with one listener. kind picks the branch, and target must be
 * the type that branch casts to, or the click throws ClassCastException. The actions are: clear
 * the comment player's selected audio, open billing from the home screen, open a post's news
 * action, show a profile menu for a source, or open email sign-up from search for any other kind.
 */
package app.audio;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.model.UserSource;
import app.navigation.Navigator;
import app.profilesource.ProfileSourceReportListener;
import app.ui.profile.ProfileMenuFragment;
import app.ui.profile.ProfileSettings;

import com.eltelor.presentation.billing.BillingActivity;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.post.PostMenuFragment;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            // Setting the activity-scoped selection to null is how the comment player is closed.
            case 0:
                ((CommentPlayerFragment) obj).viewModel.selectedAudioLiveData.setValue(null);
                return;
            // Kind 1 is used with a HomeActivity and opens BillingActivity through Navigator.
            case 1:
                HomeActivity homeActivity = (HomeActivity) obj;
                int defaultTab = HomeActivity.DEFAULT_TAB;
                Navigator.startActivity(homeActivity, BillingActivity.class);
                return;
            // Kind 2 opens the news action for the post that the post menu already holds, passing
            // true.
            case 2:
                PostMenuFragment postMenuFragment = (PostMenuFragment) obj;
                postMenuFragment.openNewsAction(postMenuFragment.post, true);
                return;
            // Kind 3 does nothing when the activity has no source loaded.
            case 3:
                ProfileSourceActivity profileSourceActivity = (ProfileSourceActivity) obj;
                if (profileSourceActivity.source != null) {
                    ProfileSettings profileSettings = new ProfileSettings();
                    UserSource source = profileSourceActivity.source;
                    profileSettings.userRole = source.id;
                    profileSettings.blocked = false;
                    // The interested flag is copied from the source's notInterested field as it
                    // stands.
                    profileSettings.interested = source.notInterested;
                    ProfileMenuFragment profileMenuFragment = new ProfileMenuFragment();
                    Bundle bundle = new Bundle();
                    // The settings travel to the menu as a Serializable argument under this key,
                    // so the menu must read the same key.
                    bundle.putSerializable("com.example.hmo.bns.KEY_USER_PROFILE_BUNDLE", profileSettings);
                    profileMenuFragment.setArguments(bundle);
                    // The report listener receives both the activity and the clicked view.
                    profileMenuFragment.listener = new ProfileSourceReportListener(profileSourceActivity, view);
                    FragmentManager fragmentManager = profileSourceActivity.getSupportFragmentManager();
                    // A freshly built fragment is never added yet, so this check passes and the
                    // menu is shown, tagged with its class's canonical name.
                    if (!profileMenuFragment.isAdded()) {
                        profileMenuFragment.show(fragmentManager, profileMenuFragment.getClass().getCanonicalName());
                        return;
                    }
                    return;
                }
                return;
            // Every kind other than 0 to 3 lands here; it expects a SearchExploreActivity and
            // opens SignUpEmailActivity.
            default:
                SearchExploreActivity searchExploreActivity = (SearchExploreActivity) obj;
                int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
                Navigator.startActivity(searchExploreActivity, SignUpEmailActivity.class);
                return;
        }
    }
}
