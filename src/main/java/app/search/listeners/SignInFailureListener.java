/*
 * Failure handler for sign-in from the search activity. It closes the progress dialog and still
 * calls routeAfterLogin with the pending request, so the flow continues after a failed sign-in.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchExploreActivity;

import model.UserProfile;
import tasks.FailureListener;
import app.utils.DialogHelper;

public final class SignInFailureListener implements FailureListener {
    public final SearchExploreActivity activity;
    public final UserProfile pendingRequest;

    public SignInFailureListener(SearchExploreActivity activity, UserProfile pendingRequest) {
        this.activity = activity;
        this.pendingRequest = pendingRequest;
    }

    @Override
    public final void onSignInFailed(Exception e) {
        SearchExploreActivity activity = this.activity;
        UserProfile pendingRequest = this.pendingRequest;
        DialogHelper.dismissSafely(activity.progressDialog);
        activity.routeAfterLogin(pendingRequest);
    }
}
