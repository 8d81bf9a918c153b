/*
 * Starts Google sign-in from the search screen. It builds sign-in options that ask for an ID token
 * and the email, shows a progress dialog, then launches the sign-in activity; the result returns
 * to the search activity.
 */
package app.search.listeners;

import android.content.Intent;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import logging.Logger2;
import app.util2.DialogFactory;
import app.utils.DialogHelper;

public final class GoogleSignInClickListener implements View.OnClickListener {
    public final SearchExploreActivity activity;

    public GoogleSignInClickListener(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchExploreActivity activity = this.activity;
        int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
        activity.getClass();
        Logger2.log("startGoogleSignIn");
        // The ID token is requested for the client ID held in the default_web_client_id string
        // resource.
        GoogleSignInOptions opts =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(activity.getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build();
        // A new client is made from these options on each click. The intent only describes the
        // sign-in screen and does nothing until it is started.
        Intent signInIntent = GoogleSignIn.getClient(activity, opts).getSignInIntent();
        // The dialog is shown before the sign-in activity launches. SignInFailureListener
        // dismisses it on the failure path.
        // Made anew, as a verification error leaves its error dialog in the field.
        activity.progressDialog = DialogFactory.createProgressDialog(activity, activity.getString(R.string.sign_in));
        DialogHelper.showSafely(activity.progressDialog);
        // The outcome comes back to the activity's result handling tagged with request code 9001,
        // so that handling must check the same code.
        activity.startActivityForResult(signInIntent, 9001);
    }
}
