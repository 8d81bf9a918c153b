/*
 * Routes a click to one of several screens according to kind, with target cast to the class that
 * kind expects. Kind 0 selects the monthly billing period, 1 starts Google sign-in from the inbox,
 * 2 leaves search mode, 3 goes back from settings, and any other kind fires a fullscreen callback.
 * A target of another class than its kind expects throws ClassCastException on the first click.
 */
package app.billing;

import android.content.Intent;
import android.view.View;

import app.billing2.SubscriptionPlan;
import app.fullscreen.FullscreenHolder;
import app.utils.DialogHelper;
import com.eltelor.R;
import com.eltelor.presentation.billing.BillingActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.settings.SettingsActivity;
import com.eltelor.presentation.view.PostsRecyclerView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0:
                ((BillingActivity)target).updateButtons(SubscriptionPlan.PeriodType.MONTHLY);
                return;
            case 1:
                InboxActivity activity = ((InboxActivity)this.target);
                activity.getClass();

                // Requesting an ID token for the web client id and the email address makes the
                // returned account carry both, on top of the default sign-in options.
                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
                builder.requestIdToken(activity.getString(R.string.default_web_client_id));
                builder.requestEmail();
                GoogleSignInOptions googleSignInOptions = builder.build();

                GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, googleSignInOptions);
                Intent signInIntent = signInClient.getSignInIntent();
                // The sign-in dialog is shown before the sign-in screen starts, and the result
                // returns to the inbox activity's onActivityResult with request code 9001.
                DialogHelper.showSafely(activity.signInDialog);
                // sign-in request code
                activity.startActivityForResult(signInIntent, 9001);
                return;
            case 2:
                SearchExploreActivity exploreActivity = (SearchExploreActivity)this.target;
                exploreActivity.searchActive = false;
                exploreActivity.reloadRecentKeywords();
                return;
            case 3:
                ((SettingsActivity)this.target).onBackPressed();
                return;
            // The holder's launcher must implement PostsRecyclerView.FullscreenCallback, or the
            // cast throws ClassCastException.
            default:
                ((PostsRecyclerView.FullscreenCallback) ((FullscreenHolder)this.target).launcher).onFullscreenClick();
        }
    }
}
