/*
 * Handles both outcomes of a task that yields a String. On success it starts the sign-up
 * activity's RouteTask with that string and a follow-up runnable carrying the profile. On failure
 * it dismisses the search screen's progress dialog and calls navigateAfterLogin with the same
 * profile. The same activity field is cast to SignUpActivity on success and to
 * SearchExploreActivity on failure, so the instance must fit whichever callback fires.
 */
package app.search.listeners;

import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.search.SearchExploreActivity;

import java.io.Serializable;

public final class SearchErrorCallback implements com.google.android.gms.tasks.OnFailureListener, com.google.android.gms.tasks.OnSuccessListener {
    public final Object activity;
    public final Serializable item;

    public SearchErrorCallback(Object activity, Serializable item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSuccess(Object p0) {
        final SignUpActivity activity = (SignUpActivity) this.activity;
        final app.model2.UserProfile newUser = (app.model2.UserProfile) item;
        final String  user = (String ) p0;
        activity.new RouteTask(user, new app.tasks.UiTaskRunnable(3, activity, newUser)).execute(new Void[0]);
    }

    @Override
    public void onFailure(Exception e) {
        final SearchExploreActivity activity = (SearchExploreActivity) this.activity;
        final app.model2.UserProfile topic = (app.model2.UserProfile) item;
        app.util2.DialogFactory.dismissDialog(activity.progressDialog);
        activity.navigateAfterLogin(topic);
    }
}
