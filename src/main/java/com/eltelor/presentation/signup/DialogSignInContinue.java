/*
 * Bottom-sheet sign-in chooser that offers phone, Google and email routes, and carries the
 * follow-up work once an account is known. Google sign-in starts in startGoogleSignIn and returns
 * through onActivityResult, which turns the account into a Firebase credential and hands the
 * result to GoogleSignInCompleteListener along with the account. EmailSignUpTask posts an email
 * and password and stores the returned private key on the local User. It then either requests the
 * messaging token or chains ProfileFetchTask, which copies the server profile, language and
 * country into local storage before making its own token request. All these paths share
 * loadingDialog, so each exit dismisses or replaces it. handleSignInResponse,
 * openLanguagesAfterSignIn and ProfileFetchTask check isAdded before touching the activity.
 */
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


import app.analytics.AppNavigator;

import app.settings.AppPreferences;

import app.click.ClickDispatcher;
import com.eltelor.presentation.signup.SignUpEmailActivity;

import api.SocialApi;

import app.model.ElteLorResponse;
import app.model.CountryModel;
import app.model.Edition;
import app.model.SignUpResponse;
import app.model.User;
import app.model2.UserProfile;

import app.signup.callbacks.ActionCallback;
import app.signup.callbacks.GoogleSignInCompleteListener;
import app.signup.callbacks.PhoneVerificationCallback;
import callbacks.TokenSuccessCallback;

import messaging.TokenFailureListener;

import app.feed4.DispatchTask;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

import app.util2.DialogFactory;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import logging.Logger2;

import status.ResultCodes;
import app.model.Post;

public class DialogSignInContinue extends BottomSheetDialogFragment {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int NO_VALUE = 0;

    /**
     * Passed as the first argument of the ActionCallback that ProfileFetchTask attaches to its
     * token request.
     */
    public static final int DEFAULT_INDEX = 0;

    public AppPreferences prefs;
    public FirebaseAuth firebaseAuth;
    public View signUpPhoneView;
    public View signUpEmailView;
    public View signUpGoogleView;

    /**
     * Shared by the Google and email paths: it is shown while a request runs, dismissed on each
     * exit, and swapped for an error dialog when email verification fails, which is why
     * progressDialog is reassigned with it each time.
     */
    public Dialog loadingDialog;
    // The same dialog, under the name the sign-in listeners dismiss it by.
    public Dialog progressDialog;

    /**
     * Language id of the last fetched profile; it stays 0 until ProfileFetchTask sets it, and
     * EmailSignUpTask writes whatever it holds into preferences before reading its own response.
     */
    public int userType = 0;

    /**
     * Runs once the view exists. It creates the progress dialog (startGoogleSignIn makes it anew,
     * as a verification error leaves its error dialog in the field) that every later
     * show/dismiss call reuses, and it wires the three sign-in buttons.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up here rather than in onCreate, so they are set once the view exists; the click
        // handlers wired below rely on them.
        prefs = AppPreferences.getInstance(getContext());
        firebaseAuth = FirebaseAuth.getInstance();

        signUpPhoneView = view.findViewById(R.id.viewSignUpPhone);
        signUpGoogleView = view.findViewById(R.id.viewSignUpGoogle);
        signUpEmailView = view.findViewById(R.id.viewSignUpEmail);

        loadingDialog = DialogFactory.createProgressDialog(requireContext(), getString(R.string.sign_in));
        progressDialog = loadingDialog;

        signUpPhoneView.setOnClickListener(new ClickDispatcher(7, this));

        // Google sign-in runs inside this fragment, so its result arrives at this fragment's
        // onActivityResult.
        signUpGoogleView.setOnClickListener(v -> startGoogleSignIn());

        // Email sign-up is handed to its own activity, and nothing comes back to this sheet.
        signUpEmailView.setOnClickListener(v -> AppNavigator.startActivityWithTransition(requireActivity(), SignUpEmailActivity.class));
    }

    /**
     * Starts Google sign-in with this app's web client id; the result comes back to
     * onActivityResult under request code 9001.
     */
    public final void startGoogleSignIn() {
        // Requesting the ID token with the web client id is what makes account.getIdToken() return
        // a token in onActivityResult; without it the Firebase credential would have no token to
        // carry.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        Intent intent = GoogleSignIn.getClient(requireActivity(), options).getSignInIntent();
        // Made anew, as a verification error leaves its error dialog in loadingDialog.
        loadingDialog = DialogFactory.createProgressDialog(requireContext(), getString(R.string.sign_in));
        progressDialog = loadingDialog;
        DialogFactory.showDialog(loadingDialog);
        // Started from the fragment rather than the activity, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 9001);
    }

    /**
     * Routes after a profile response. An edition of 0 goes to language selection, an empty name
     * goes to registration, and anything else goes to home and finishes the activity, including a
     * null response. Any exception, such as a null name, is logged and nothing opens.
     */
    public final void handleSignInResponse(UserProfile response) {
        try {
            // requireActivity throws IllegalStateException once the fragment is detached, so a
            // late response returns quietly here.
            if (!isAdded()) return;
            final Activity activity = requireActivity();

            // Example: defaultLanguage 0 opens LanguagesActivity with auth action "1" even when
            // the name is empty, because the language check comes first.
            if (response != null && response.defaultLanguage == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(1));
                AppNavigator.startActivityWithBundle(activity, LanguagesActivity.class, bundle);
            } else if (response != null && response.fullName.isEmpty()) {
                AppNavigator.startActivityClearTop(activity, RegisterActivity.class);
            } else {
                AppNavigator.startActivityClearTop(activity, HomeActivity.class);
                // Home was started with clear top; finishing the host activity too keeps the
                // sign-in screen from staying behind it.
                activity.finish();
            }
        } catch (Exception ex) {
            Logger2.logError(ex);
        }
    }

    /**
     * Adds this sheet through a plain transaction tagged with its canonical class name, and only
     * while it is not already added, so a repeated call does nothing. commit throws
     * IllegalStateException after the activity state is saved; that and any other exception is
     * logged instead of crashing.
     */
    public final void showDialog(FragmentManager fm) {
        try {
            if (!isAdded()) {
                String canonicalName = getClass().getCanonicalName();
                fm.beginTransaction().add(this, canonicalName).commit();
            }
        } catch (Exception ex) {
            Logger2.logError(ex);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code, so a result for another request also clears a progress dialog
        // that is showing.
        DialogFactory.dismissDialog(loadingDialog);

        // 9001: request code of the Google sign-in intent
        if (requestCode == 9001) {
            // Shown again for the Firebase step, which is asynchronous; it stays up until the
            // completion listener or one of the catch blocks below deals with it.
            DialogFactory.showDialog(loadingDialog);

            try {
                // getResult throws ApiException when the Google account picker fails or is
                // cancelled, and that lands in the outer catch.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);

                try {
                    String token = account.getIdToken();
                    AuthCredential credential = GoogleAuthProvider.getCredential(token, null);

                    // The activity-scoped listener is removed if that activity stops before the
                    // task completes; it receives the Google account for the steps that follow.
                    firebaseAuth.signInWithCredential(credential)
                            .addOnCompleteListener(requireActivity(), new GoogleSignInCompleteListener(this, account));
                } catch (Exception ex) {
                    Logger2.reportException(ex);
                    Logger2.logFormat("onGoogleSignInResult - Exception: %s", ex.getLocalizedMessage());
                    ex.printStackTrace();
                    // Both catch blocks dismiss the dialog, because no listener will run to do it.
                    DialogFactory.dismissDialog(loadingDialog);
                }
            } catch (ApiException e) {
                Logger2.reportException(e);
                Logger2.logFormat("onGoogleSignInResult - Exception: %s", e.getLocalizedMessage());
                e.printStackTrace();
                DialogFactory.dismissDialog(loadingDialog);
            }
        }
    }

    /**
     * The arguments are an empty bundle, and nothing in this class reads them back.
     */
    public static DialogSignInContinue newInstance() {
        DialogSignInContinue fragment = new DialogSignInContinue();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; onViewCreated looks up the three sign-in
        // views in it.
        View view = inflater.inflate(R.layout.fragment_dialog_signup, container, false);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // The fragment view's parent is the bottom-sheet container, and forcing STATE_EXPANDED
            // shows all three options without a drag. BottomSheetBehavior.from throws if that
            // parent carries no such behavior, and the catch then leaves the sheet in its default
            // state.
            BottomSheetBehavior.from((View) requireView().getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception ignore) { }
    }

    /**
     * Runs after the code-1 email branch has saved a new User with an email and private key; it
     * fetches the server profile and merges it into that stored User.
     */
    public final class ProfileFetchTask extends AsyncTask<Void, Void, UserProfile> {
        public ProfileFetchTask() {
            super();
        }

        @Override
        protected UserProfile doInBackground(Void... args) {
            final String userKey = "";
            return SocialApi.getUserProfile(getActivity(), userKey);
        }

        @Override
        protected void onPostExecute(UserProfile response) {
            super.onPostExecute(response);

            try {
                if (!isAdded()) return;
                final Activity activity = requireActivity();

                User profile = User.loadUser(activity);

                // A missing response or a missing stored User stops here, before any preference or
                // token work.
                if (response == null || profile == null) return;

                // Only the name, user name and photo are copied, so the email and private key
                // saved by EmailSignUpTask stay as they were.
                profile.name = response.fullName;
                profile.userName = response.username;
                profile.photo = response.photo;

                User.saveUser(getActivity(), profile);

                // userType is also read by EmailSignUpTask, so setting it here changes what that
                // task writes to preferences on its next run.
                userType = response.defaultLanguage;
                Edition edition = new Edition(userType);
                LanguageRepository.saveLanguage(edition);

                final CountryModel country = new CountryModel();
                country.id = response.defaultCountry;
                country.edition = response.defaultLanguage;
                // Example: a profile with defaultCountry 5 and defaultLanguage 3 stores country id
                // 5 and language id 3 in preferences.
                prefs.setCountryId(country.id);
                prefs.setLanguageId(userType);

                FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
                // The token request carries the profile response into both callbacks, so either
                // outcome can continue with it.
                firebaseMessaging.getToken()
                        .addOnSuccessListener(new ActionCallback(DEFAULT_INDEX, DialogSignInContinue.this, response))
                        .addOnFailureListener(new PhoneVerificationCallback(DialogSignInContinue.this, response));

            } catch (Exception ex) {
                Logger2.logError(ex);
            }
        }

    }

    /**
     * Verifies an email and password with the server and, on success, stores the account key
     * locally before going on to either a token request or ProfileFetchTask.
     */
    public final class EmailSignUpTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final DialogSignInContinue dialog = DialogSignInContinue.this;
        public final String email;
        public final String password;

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
            return SocialApi.verifyLoginCode(getActivity(), email, phone, password, "");
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);

            // Dismissed first on every outcome; case 1 below then replaces it with an error
            // dialog.
            DialogFactory.dismissDialog(loadingDialog);

            // Example: a null response or status 0 ends here with only the dialog dismissed.
            if (response == null) return;
            if (response.status == 0) return;

            switch (ResultCodes.ordinal(response.status)) {

                case 1: {
                    try {
                        DialogFactory.dismissDialog(loadingDialog);
                        String message = getString(R.string.error_email_code_verification);
                        // The error dialog becomes loadingDialog, so later dismiss calls close it
                        // and startGoogleSignIn builds a fresh progress dialog.
                        loadingDialog = DialogFactory.createErrorDialog(getActivity(), message, new DispatchTask(2, this));
                        progressDialog = loadingDialog;
                        DialogFactory.showDialog(loadingDialog);

                    } catch (Exception ex) {
                    }
                    break;
                }
                case 0:
                case 2: {

                    try {

                        // Written before the response data is read, so it happens even if the cast
                        // or the branches below fail.
                        prefs.setLanguageId(userType);

                        // Any exception from here on, including data of another type, is caught
                        // and logged, and no message is shown.
                        SignUpResponse signUpResponse = (SignUpResponse) response.data;

                        // Code 2 keeps any stored User and only adds the email and key; code 1
                        // below starts from a blank User and fetches the rest; any other code
                        // saves nothing.
                        if (signUpResponse.code == 2) {

                            User profile = User.loadUser(getActivity());
                            if (profile == null) profile = new User();

                            profile.email = email;
                            profile.privateKey = signUpResponse.privateKey;
                            User.saveUser(getActivity(), profile);

                            // sends the messaging token once the dialog is still attached
                            try {
                                // The token callbacks receive this fragment, so the request is
                                // made only while the fragment is attached.
                                if (isAdded()) {
                                    FirebaseMessaging.getInstance().getToken()
                                            .addOnSuccessListener(new TokenSuccessCallback(DialogSignInContinue.this))
                                            .addOnFailureListener(new TokenFailureListener(DialogSignInContinue.this));
                                }
                            } catch (Exception ex) {
                                Logger2.logError(ex);
                            }
                        } else if (signUpResponse.code == 1) {
                            User profile = new User();
                            profile.email = email;
                            profile.privateKey = signUpResponse.privateKey;

                            User.saveUser(getActivity(), profile);

                            // Started after saveUser, so ProfileFetchTask finds the new User when
                            // it loads it.
                            ProfileFetchTask task = new ProfileFetchTask();
                            task.execute();
                        }
                    } catch (Exception ex) {
                        Logger2.logError(ex);
                    }

                    break;
                }
            }
        }

    }

    /**
     * Loads user settings off the main thread; RouteTask starts it after running its own callback.
     */
    public final class LoadUserTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public LoadUserTask() {
            super();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... args) {
            return SocialApi.loadUserSettings(getActivity());
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Saves the messaging token for an email, then runs the given callback and starts
     * LoadUserTask.
     */
    public final class RouteTask extends AsyncTask<Void, Void, ElteLorResponse> {

        private final String email;
        private final Runnable onSuccess;

        public RouteTask(final String email, Runnable onSuccess) {
            super();
            this.email = email;
            this.onSuccess = onSuccess;
        }

        @Override
        protected ElteLorResponse doInBackground(Void... args) {
            // An empty email skips the network call, and onPostExecute then receives null.
            if (email.isEmpty()) return null;
            return SocialApi.saveFcmToken(getActivity(), email);
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);

            // Runs whatever the response is, null included, as long as the task was not cancelled.
            onSuccess.run();

            LoadUserTask task = new LoadUserTask();
            task.execute();
        }
    }


    /** showDialog under the name the sign-in prompts call it by. */
    public final void showIfNotAdded(FragmentManager fm) {
        showDialog(fm);
    }

    /** handleSignInResponse under the name the sign-in listeners call it by. */
    public final void navigateAfterSignIn(UserProfile response) {
        handleSignInResponse(response);
    }

    /** openLanguagesAfterSignIn under the name DispatchRunnable calls it by. */
    public final void openLanguages() {
        openLanguagesAfterSignIn();
    }

    /**
     * Opens language selection with auth action "2", where handleSignInResponse uses "1"; nothing
     * opens once the fragment is detached.
     */
    public final void openLanguagesAfterSignIn() {
        try {
            if (isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(2));
                AppNavigator.startActivityWithBundle(getActivity(), LanguagesActivity.class, bundle);
            }
        } catch (Exception ex) {
            Logger2.logError(ex);
        }
    }

}
