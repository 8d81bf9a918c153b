package com.eltelor.presentation.signup;

import repository.LanguageRepository;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import credentials.GoogleIdCredential;

import app.analytics.AppNavigator;

import app.settings.AppPreferences;

import actions.ClickAction;

import handlers.IndexedClickHandler;
import handlers.ViewClickHandler;

import api.SocialApi;

import app.model.ElteLorResponse;
import app.model.CountryModel;
import app.model.Edition;
import app.model.Post;
import app.model.SignUpResponse;
import app.model.User;

import app.signup.callbacks.ActionCallback;
import app.signup.callbacks.GoogleSignInCompleteListener;
import app.signup.callbacks.PhoneVerificationCallback;
import callbacks.TokenSuccessCallback;

import messaging.TokenFailureListener;

import app.feed4.DispatchTask;

import gmsapi.ApiStatusException;

import app.util2.DialogFactory;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.facebook.login.o_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.c_2;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import logging.Logger2;

import status.ResultCodes;

/**
 * Bottom-sheet dialog offering phone, Google and email sign-in. The inner tasks share its prefs,
 * loadingDialog and userType, so those fields must be set in P before any task or result callback
 * runs.
 */
public class DialogSignInContinue extends c_2 {

    public static final int DEFAULT_INDEX = 0;

    public AppPreferences prefs;
    public FirebaseAuth firebaseAuth;
    public View signUpPhoneView;
    public View signUpEmailView;
    public View signUpGoogleView;

    public Dialog loadingDialog;

    public int userType = 0;

    /**
     * Runs once the view exists. It creates the single progress dialog that every later
     * show/dismiss call reuses, and it wires the three sign-in buttons.
     */
    @Override
    public final void P(View view) {
        prefs = AppPreferences.getInstance(l());
        firebaseAuth = FirebaseAuth.getInstance();

        signUpPhoneView = view.findViewById(R.id.viewSignUpPhone);
        signUpGoogleView = view.findViewById(R.id.viewSignUpGoogle);
        signUpEmailView = view.findViewById(R.id.viewSignUpEmail);

        loadingDialog = DialogFactory.createProgressDialog(X(), q(R.string.sign_in));

        signUpPhoneView.setOnClickListener(new ClickAction(7, this));

        signUpGoogleView.setOnClickListener(new ViewClickHandler(11, this));

        signUpEmailView.setOnClickListener(new IndexedClickHandler(7, this));
    }

    /**
     * Routes after a profile response. views == 0 goes to language selection, an empty title goes
     * to registration, and anything else goes to home and finishes the activity, including a null
     * response. Any exception, such as a null title, is logged and nothing opens.
     */
    public final void handleSignInResponse(Post response) {
        try {
            if (!u()) return;
            final Activity activity = W();

            if (response != null && response.views == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", o_2.d(1));
                AppNavigator.startActivityWithBundle(activity, LanguagesActivity.class, bundle);
            } else if (response != null && response.title.isEmpty()) {
                AppNavigator.startActivityClearTop(activity, RegisterActivity.class);
            } else {
                AppNavigator.startActivityClearTop(activity, HomeActivity.class);
                activity.finish();
            }
        } catch (Exception ex) {
            Logger2.logError(ex);
        }
    }

    /**
     * Adds this dialog in its own transaction only when u() is false. The tag is the class's
     * canonical name.
     */
    public final void showIfNotAdded(FragmentManager fm) {
        try {
            if (!u()) {
                FragmentManager fragmentManager = fm;
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);

                String canonicalName = getClass().getCanonicalName();
                transaction.g(
                        DEFAULT_INDEX,
                        this,
                        canonicalName,
                        1);

                transaction.d();
            }
        } catch (Exception ex) {
            Logger2.logError(ex);
        }
    }

    /**
     * The loading dialog is dismissed for every result. It is shown again only for the Google
     * request code while Firebase exchanges the token, and both failure paths below dismiss it
     * again, so it is not left showing.
     */
    @Override
    public final void z(int requestCode, int resultCode, Intent data) {
        super.z(requestCode, resultCode, data);
        DialogFactory.dismissDialog(loadingDialog);

        // 9001: request code of the Google sign-in intent
        if (requestCode == 9001) {
            DialogFactory.showDialog(loadingDialog);

            try {
                // Throws ApiStatusException when the Google result is a failure. The outer catch
                // handles it.
                GoogleSignInAccount account = com.google.android.gms.auth.api.signin.a_2.a(data).o(ApiStatusException.class);

                try {
                    String token = account.w;
                    // Only the Google ID token is supplied. The second credential argument stays
                    // null.
                    GoogleIdCredential credential = new GoogleIdCredential(token, null);

                    firebaseAuth.a(credential)
                            .b(W(), new GoogleSignInCompleteListener(this, account));
                } catch (Exception ex) {
                    Logger2.reportException(ex);
                    Logger2.logFormat("onGoogleSignInResult - Exception: %s", ex.getLocalizedMessage());
                    ex.printStackTrace();
                    DialogFactory.dismissDialog(loadingDialog);
                }
            } catch (ApiStatusException e) {
                Logger2.reportException(e);
                Logger2.logFormat("onGoogleSignInResult - Exception: %s", e.getLocalizedMessage());
                e.printStackTrace();
                DialogFactory.dismissDialog(loadingDialog);
            }
        }
    }

    /**
     * Sets an empty argument bundle so the fragment always has arguments, even though none are
     * read here.
     */
    public static DialogSignInContinue newInstance() {
        DialogSignInContinue fragment = new DialogSignInContinue();
        Bundle args = new Bundle();
        fragment.b0(args);
        return fragment;
    }

    @Override
    public final void C(@Nullable Bundle savedInstanceState) {
        super.C(savedInstanceState);
    }

    @Nullable
    @Override
    public final View D(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_signup, container, false);
        return view;
    }

    /**
     * Expands the sheet fully each time N runs so all three options are visible. Failures are
     * ignored and leave the default sheet state.
     */
    @Override
    public final void N() {
        super.N();
        try {
            BottomSheetBehavior.w((View) Y().getParent()).E(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception ignore) { }
    }

    /**
     * Loads the profile in the background. It then copies title, slug and summary into the stored
     * User, saves the edition and country id, and finally requests the messaging token with the
     * response handed to both callbacks.
     */
    public final class SignInTask extends AsyncTask<Void, Void, Post> {
        public SignInTask() {
            super();
        }

        @Override
        protected Post doInBackground(Void... args) {
            final String userKey = "";
            return SocialApi.getUserProfile(j(), userKey);
        }

        @Override
        protected void onPostExecute(Post response) {
            super.onPostExecute(response);

            try {
                if (!u()) return;
                final Activity activity = W();

                User profile = User.loadUser(activity);

                // Nothing is saved or requested unless there is both a response and a locally
                // stored user.
                if (response == null || profile == null) return;

                profile.name = response.title;
                profile.userName = response.slug;
                profile.photo = response.summary;

                User.saveUser(j(), profile);

                // userType keeps the last edition received. It is 0 until a profile arrives, and
                // EmailSignUpTask saves whatever value it holds at that moment.
                userType = response.views;
                Edition edition = new Edition(userType);
                LanguageRepository.saveLanguage(edition);

                final CountryModel country = new CountryModel();
                country.id = response.likes;
                // Only the country id is persisted below. The edition on this object is not read.
                country.edition = response.views;
                prefs.setCountryId(country.id);
                prefs.setEdition(userType);

                FirebaseMessaging firebaseMessaging = FirebaseMessaging.d();
                firebaseMessaging.g()
                        .h(new ActionCallback(DEFAULT_INDEX, DialogSignInContinue.this, response))
                        .f(new PhoneVerificationCallback(DialogSignInContinue.this, response));

            } catch (Exception ex) {
                Logger2.logError(ex);
            }
        }

    }

    public final class EmailSignUpTask extends AsyncTask<Void, Void, ElteLorResponse> {
        private final String email;
        private final String password;

        public EmailSignUpTask(final String email, final String password) {
            super();
            this.email = email;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... args) {
            final String phone = "";
            return SocialApi.verifyLoginCode(j(), email, phone, password, "");
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);

            DialogFactory.dismissDialog(loadingDialog);

            // A null response or status 0 ends here. The loading dialog is already closed, and
            // nothing else is shown.
            if (response == null) return;
            if (response.status == 0) return;

            switch (ResultCodes.ordinal(response.status)) {

                case 1: {
                    try {
                        DialogFactory.dismissDialog(loadingDialog);
                        String message = q(R.string.error_email_code_verification);
                        // The field now holds the error dialog. Later dismissDialog(loadingDialog)
                        // calls close this one, not the original progress dialog.
                        loadingDialog = DialogFactory.createErrorDialog(j(), message, new DispatchTask(2, this));
                        DialogFactory.showDialog(loadingDialog);

                    } catch (Exception ex) {
                    }
                    break;
                }
                case 0:
                case 2: {

                    try {

                        prefs.setEdition(userType);

                        // Any exception from here on, including data of another type, is caught
                        // and ignored, and no message is shown.
                        SignUpResponse signUpResponse = (SignUpResponse) response.data;

                        // Code 2 updates the stored user, or a new one, and requests the token.
                        // Code 1 rebuilds the user from scratch and loads the full profile through
                        // SignInTask. Any other code does nothing.
                        if (signUpResponse.code == 2) {

                            User profile = User.loadUser(j());
                            if (profile == null) profile = new User();

                            profile.email = email;
                            profile.privateKey = signUpResponse.privateKey;
                            User.saveUser(j(), profile);

                            // sends the messaging token once the dialog is still attached
                            try {
                                if (u()) {
                                    FirebaseMessaging.d().g()
                                            .h(new TokenSuccessCallback(DialogSignInContinue.this))
                                            .f(new TokenFailureListener(DialogSignInContinue.this));
                                }
                            } catch (Exception ex) {
                                Logger2.logError(ex);
                            }
                        } else if (signUpResponse.code == 1) {
                            // Starting from a new User drops every previously stored field except
                            // the two set here.
                            User profile = new User();
                            profile.email = email;
                            profile.privateKey = signUpResponse.privateKey;

                            User.saveUser(j(), profile);

                            SignInTask task = new SignInTask();
                            task.execute();
                        }
                    } catch (Exception ex) {
                    }

                    break;
                }
            }
        }

    }

    public final class LoadUserTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public LoadUserTask() {
            super();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... args) {
            return SocialApi.loadUserSettings(j());
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
        }
    }

    /**
     * An empty email skips the network call. onPostExecute still runs onSuccess and starts
     * LoadUserTask whatever the response is, including null.
     */
    public final class EmailCheckTask extends AsyncTask<Void, Void, ElteLorResponse> {

        private final String email;
        private final Runnable onSuccess;

        public EmailCheckTask(final String email, Runnable onSuccess) {
            super();
            this.email = email;
            this.onSuccess = onSuccess;
        }

        @Override
        protected ElteLorResponse doInBackground(Void... args) {
            if (email.isEmpty()) return null;
            return SocialApi.saveFcmToken(j(), email);
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);

            onSuccess.run();

            LoadUserTask task = new LoadUserTask();
            task.execute();
        }
    }


    /**
     * Uses the same extra key as handleSignInResponse but with o_2.d(2) instead of o_2.d(1), so
     * the two entry points stay distinguishable.
     */
    public final void openLanguagesAfterSignIn() {
        try {
            if (u()) {
                Bundle bundle = new Bundle();
                bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", o_2.d(2));
                AppNavigator.startActivityWithBundle(j(), LanguagesActivity.class, bundle);
            }
        } catch (Exception ex) {
            Logger2.logError(ex);
        }
    }

}
