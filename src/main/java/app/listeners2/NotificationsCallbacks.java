/*
 * Handles two unrelated callbacks on one object: the end of a Firebase sign-in task for the
 * notifications screen, and a country tap on the country settings screen. When sign-in succeeds
 * and there is a current user, it copies that account's email, name and photo into a new User and
 * saves it. It then opens the email verification screen with the email in a bundle. A failed task
 * or a null user only produces the first log line.
 */
package app.listeners2;

import android.os.Bundle;

import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.settings.country.SettingCountriesActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import app.adapters.CountryAdapter;
import app.model2.CountryModel;
import app.model2.User;
import app.navigation.Navigator;
import app.navigation.SignOutHelper;
import app.settings2.CountryLoadRunnable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

/**
 * Each callback casts target to its own type: NotificationsActivity, SettingCountriesActivity or
 * the component listener (the Following tab copy that stays out refreshes through
 * app.feed4.FollowingRefreshListener). Build each instance with the target that matches the
 * one callback it will serve.
 */
public final class NotificationsCallbacks implements OnCompleteListener<AuthResult>, CountryAdapter.OnCountryClickListener {
    public final Object target;

    public NotificationsCallbacks(Object obj) {
        this.target = obj;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        NotificationsActivity activity = (NotificationsActivity) this.target;
        qm.a_2.a("onGoogleSignInResult - Complete");
        // Any exception from reading the account, saving the User or starting the activity is
        // logged and printed, not passed on to the task framework.
        try {
            if (task.isSuccessful()) {
                FirebaseUser authUser = activity.firebaseAuth.getCurrentUser();
                if (authUser != null) {
                    qm.a_2.a("onGoogleSignInResult - Complete: %s", authUser.toString());
                    User user = new User();
                    user.email = authUser.getEmail();
                    user.name = authUser.getDisplayName();
                    // String.valueOf turns a null photo Uri into the text "null", and the check
                    // below then overwrites it.
                    user.photo = String.valueOf(authUser.getPhotoUrl());
                    // A missing photo is stored as "" instead, as a new User holds it.
                    if (authUser.getPhotoUrl() == null) {
                        user.photo = "";
                    }
                    User.save(activity, user);
                    qm.a_2.a("onGoogleSignInResult - Complete: %s", user);
                    String email = authUser.getEmail();
                    Bundle bundle = new Bundle();
                    bundle.putString("com.example.hmo.bns.KEY_AUTH_EMAIL", email);
                    Navigator.startActivityWithExtras(activity, SignUpEmailVerificationActivity.class, bundle);
                }
            }
        } catch (Exception e) {
            qm.a_2.b(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCountryClicked(CountryModel country, int position) {
        SettingCountriesActivity activity = (SettingCountriesActivity) this.target;
        // Wraps the chosen country and its position in a CountryLoadRunnable and hands it, with
        // the fragment manager, to SignOutHelper.runIfSignedIn, which decides whether and when it
        // runs.
        SignOutHelper.runIfSignedIn(activity, activity.getSupportFragmentManager(), new CountryLoadRunnable(activity, country, position));
    }

}
