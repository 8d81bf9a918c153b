/*
 * Drives the sign-up screen. onCreate builds the Firebase and Google clients, reads whether to
 * show the skip button, wires the buttons and at once starts One Tap sign-in. Results come back
 * through onActivityResult: a One Tap credential is sent to the server by SignInTask, and a Google
 * account is passed to Firebase. SignInTask stores the returned private key, then either requests
 * an FCM token or, through ProfileFetchTask, copies the server profile into the stored User and
 * preferences. The inner tasks share the activity's progressDialog, sessionStore and accountType
 * fields.
 */
package com.eltelor.presentation.signup;

import repository.LanguageRepository;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;


import app.analytics.AppNavigator;

import app.model.ElteLorResponse;
import app.model.CountryModel;
import app.model.Edition;
import app.model.SignUpResponse;
import app.model.User;
import app.model2.UserProfile;

import app.settings.AppPreferences;

import callbacks.OneTapFailureListener;
import app.signup.callbacks.SignUpFailureListener;

import app.util2.DialogFactory;
import app.utils.ViewUtils;

import app.dispatch.ViewActionHandler;
import listeners.ClickDispatcher;
import app.listeners2.DispatchRunnable;
import app.dispatch.ViewClickDispatcher;
import app.dispatch.ViewClickHandler;


import app.postdetail.SignInCallback;

import app.input.ActionCallback;

import app.search.listeners.SearchErrorCallback;

import api.SocialApi;

import ui.ResultHandler;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;

import results.ActivityResultCallback;

import status.ResultCodes;

import logging.Logger2;

import app.ui.BaseActivity;
import app.model.Post;
import app.listeners2.BackNavListener;

public class SignUpActivity extends BaseActivity {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int FLAG = 0;

    public FirebaseAuth firebaseAuth;
    public BeginSignInRequest signInOptions;
    public SignInClient oneTapClient;
    public AppPreferences sessionStore;
    /**
     * Replaced in startGoogleSignIn, SignInTask and the error branch, so each dismiss acts on
     * whichever dialog was created last.
     */
    public Dialog progressDialog;
    /**
     * Set to the profile's default language once ProfileFetchTask finishes. SignInTask writes it
     * as the language id, so before any profile fetch that id is 0.
     */
    public int accountType = 0;

    public View phoneButton, googleButton, emailButton, privacyButton, termsButton, skipButton;
    /**
     * The initial true is overwritten in initBundleData from the intent extra, which defaults to
     * false.
     */
    public boolean showSkipButton = true;

    public static final int defaultState = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_signup);

        sessionStore = AppPreferences.getInstance(this);
        progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.sign_in));

        // Order matters here. initGoogleAuth must set oneTapClient and signInOptions before
        // initOneTapSignIn uses them. initBundleData must set showSkipButton before initViews
        // reads it. setupListeners needs the views that initViews finds.
        initFirebaseAuth();
        initGoogleAuth();
        initBundleData();
        initViews();
        setupListeners();
        initOneTapSignIn();
    }

    private void initFirebaseAuth() {
        firebaseAuth = FirebaseAuth.getInstance();
    }

    private void initGoogleAuth() {
        oneTapClient = Identity.getSignInClient(this);

        String webClientId = getString(R.string.default_web_client_id);

        // Password sign-in is off; the Google id token request carries the web client id from
        // resources and is not limited to accounts that signed in before.
        signInOptions = new BeginSignInRequest.Builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(false)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(webClientId)
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .setAutoSelectEnabled(true)
                .build();
    }

    private void initViews() {
        phoneButton = findViewById(R.id.viewSignUpPhone);
        googleButton = findViewById(R.id.viewSignUpGoogle);
        emailButton = findViewById(R.id.viewSignUpEmail);
        privacyButton = findViewById(R.id.privacypolicy);
        termsButton = findViewById(R.id.termsOfused);
        skipButton = findViewById(R.id.viewSkip);

        if (showSkipButton) {
            ViewUtils.show(skipButton);
        } else {
            ViewUtils.hide(skipButton);
        }
    }

    private void initBundleData() {
        Intent intent = getIntent();
        // A missing extra gives false, so the skip button stays hidden unless the caller asks for
        // it.
        showSkipButton = intent.getBooleanExtra("com.example.hmo.bns.KEY_AUTH_SHOW_SKIP", false);
    }

    private void setupListeners() {
        skipButton.setOnClickListener(new ViewClickDispatcher(10, this));

        phoneButton.setOnClickListener(new app.click.ClickDispatcher(8, this));

        // The Google button calls startGoogleSignIn directly, not through a dispatcher object like
        // the other buttons.
        googleButton.setOnClickListener(v -> startGoogleSignIn());

        emailButton.setOnClickListener(new ClickDispatcher(8, this));

        termsButton.setOnClickListener(new ViewClickHandler(6, this));

        privacyButton.setOnClickListener(new ViewActionHandler(4, this));
    }

    /**
     * Starts the Google sign-in screen with this app's web client id; the result comes back to
     * onActivityResult under request code 9001.
     */
    public final void startGoogleSignIn() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        Intent intent = GoogleSignIn.getClient(this, options).getSignInIntent();
        // A new progress dialog replaces the field, so the dismiss at the top of onActivityResult
        // closes this one.
        progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.sign_in));
        DialogFactory.showDialog(progressDialog);
        startActivityForResult(intent, 9001);
    }

    // Starts One Tap sign-in with the stored request.
    private void initOneTapSignIn() {
        // The success listener is added before the failure listener.
        oneTapClient.beginSignIn(signInOptions)
                .addOnSuccessListener(this, new ActivityResultCallback(5, this))
                .addOnFailureListener(this, new OneTapFailureListener(0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Dismissed first for every request code, including codes this method does not handle.
        DialogFactory.dismissDialog(progressDialog);
        // Request code 1 carries a One Tap credential. Only a non-null, non-empty Google id token
        // leads to a server sign-in; otherwise the dialog is just dismissed.
        if (requestCode == 1) {
            Logger2.log("onGoogleOneTapResult");
            try {
                SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(intent);
                String idToken = credential.getGoogleIdToken();
                if (idToken != null && !idToken.isEmpty()) {
                    // Email (the credential id), name and photo URI are saved locally before the
                    // server call, so the code-2 branch of SignInTask loads this User and keeps
                    // these fields.
                    User user = new User();
                    user.email = credential.getId();
                    user.name = credential.getDisplayName();
                    if (credential.getProfilePictureUri() != null)
                        user.photo = String.valueOf(credential.getProfilePictureUri());
                    User.saveUser(this, user);
                    String email = credential.getId();
                    new SignInTask(email, idToken).execute();
                } else {
                    DialogFactory.dismissDialog(progressDialog);
                }
            } catch (ApiException e) {
                DialogFactory.dismissDialog(progressDialog);
                Logger2.logException(e);
                Logger2.logError("onGoogleOneTapResult - Exception: %s", e.getLocalizedMessage());
                e.printStackTrace();
            }
        } else if (requestCode == 9001) {
            Logger2.log("onGoogleSignInResult");
            try {
                // getResult throws ApiException when the Google sign-in task failed, and the outer
                // catch logs it the same way as the inner one.
                GoogleSignInAccount signInAccount = GoogleSignIn.getSignedInAccountFromIntent(intent)
                        .getResult(ApiException.class);
                try {
                    String googleIdToken = signInAccount.getIdToken();
                    // The Google id token becomes a Firebase credential with no access token.
                    // SignInCallback receives the completion together with the signed-in account.
                    AuthCredential googleCredential = GoogleAuthProvider.getCredential(googleIdToken, null);
                    firebaseAuth.signInWithCredential(googleCredential)
                            .addOnCompleteListener(this, new SignInCallback(this, signInAccount));
                } catch (Exception ex) {
                    Logger2.logException(ex);
                    Logger2.logError("onGoogleSignInResult - Exception: " + ex.getLocalizedMessage());
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                Logger2.logException(e);
                Logger2.logError("onGoogleSignInResult - Exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the FCM token for email off the main thread. Back on the main thread it runs
     * onComplete and then starts AccountFetchTask, whatever the response was. An empty email skips
     * the request and yields null.
     */
    public final class RouteTask extends AsyncTask<Void, Void, ElteLorResponse<Void>> {
        public final String email;
        public final Runnable onComplete;

        public RouteTask(final String email, Runnable onComplete) {
            this.email = email;
            this.onComplete = onComplete;
        }

        @Override
        public final ElteLorResponse<Void> doInBackground(Void... voids) {
            if (!email.isEmpty()) {
                return SocialApi.saveFcmToken(SignUpActivity.this, email);
            }
            return null;
        }

        @Override
        public final void onPostExecute(ElteLorResponse<Void> res) {
            super.onPostExecute(res);
            onComplete.run();
            new AccountFetchTask().execute();
        }
    }

    /**
     * Loads the user's settings from the server in the background; onPostExecute does not read the
     * response.
     */
    public final class AccountFetchTask extends AsyncTask<Void, Void, ElteLorResponse<Void>> {
        @Override
        public final ElteLorResponse<Void> doInBackground(Void... voids) {
            return SocialApi.loadUserSettings(SignUpActivity.this);
        }

        @Override
        public final void onPostExecute(ElteLorResponse<Void> voidElteLorResponse) {
            super.onPostExecute(voidElteLorResponse);
        }
    }

    /**
     * Shows the shared progress dialog, fetches the profile with an empty string argument, and
     * dismisses the dialog when the result arrives.
     */
    public final class ProfileFetchTask extends AsyncTask<Void, Void, UserProfile> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            DialogFactory.showDialog(progressDialog);
        }

        @Override
        public final UserProfile doInBackground(Void... voids) {
            return SocialApi.getUserProfile(SignUpActivity.this, "");
        }

        @Override
        public final void onPostExecute(UserProfile profile) {
            super.onPostExecute(profile);
            DialogFactory.dismissDialog(progressDialog);
            User me = User.loadUser(SignUpActivity.this);
            // Nothing is stored unless both the fetched profile and a locally saved User exist.
            if (profile != null && me != null) {
                me.name = profile.fullName;
                me.userName = profile.username;
                me.photo = profile.photo;
                User.saveUser(SignUpActivity.this, me);
                // One value feeds both the saved Edition and the language id. For example,
                // defaultLanguage 3 saves Edition 3, sets accountType to 3 and stores language id
                // 3.
                accountType = profile.defaultLanguage;
                LanguageRepository.saveLanguage(new Edition(accountType));
                CountryModel country = new CountryModel();
                country.id = profile.defaultCountry;
                country.edition = profile.defaultLanguage;
                sessionStore.setCountryId(country.id);
                sessionStore.setLanguageId(accountType);
                // Both listeners on the token request receive the fetched profile.
                FirebaseMessaging.getInstance().getToken()
                        .addOnSuccessListener(new SearchErrorCallback(SignUpActivity.this, profile))
                        .addOnFailureListener(new SignUpFailureListener(SignUpActivity.this, profile));
            }
        }
    }

    /**
     * Chooses the next screen. A default language of 0 opens LanguagesActivity with auth action
     * "1". An empty full name opens RegisterActivity with clear-top. Anything else, including a
     * null profile, opens HomeActivity, and only this last case finishes this activity.
     */
    public final void routeAfterSignIn(UserProfile profile) {
        if (profile != null && profile.defaultLanguage == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(1));
            AppNavigator.startActivityWithBundle(this, LanguagesActivity.class, bundle);
        } else if (profile != null && profile.fullName.isEmpty()) {
            AppNavigator.startActivityClearTop(this, RegisterActivity.class);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            this.finish();
        }
    }

    /**
     * Posts the email and Google id token to the server, with empty strings for the other two
     * arguments, and shows a fresh progress dialog while the request runs.
     */
    public final class SignInTask extends AsyncTask<Void, Void, ElteLorResponse<SignUpResponse>> {
        public final SignUpActivity activity = SignUpActivity.this;
        public final String email;
        public final String idToken;

        public SignInTask(String email, String idToken) {
            this.email = email;
            this.idToken = idToken;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createProgressDialog(SignUpActivity.this, getString(R.string.sign_in));
            DialogFactory.showDialog(progressDialog);
        }

        @Override
        public final ElteLorResponse<SignUpResponse> doInBackground(Void... voids) {
            return SocialApi.verifyLoginCode(SignUpActivity.this, email, "", idToken, "");
        }

        @Override
        public final void onPostExecute(ElteLorResponse<SignUpResponse> res) {
            super.onPostExecute(res);
            DialogFactory.dismissDialog(progressDialog);

            // A status of 0 means no result was set
            if (res != null && res.status != 0) {
                // ResultCodes.ordinal maps the raw status to a case. Cases 0 and 2 share one
                // branch, case 1 shows the verification error, and any other value does nothing.
                switch (ResultCodes.ordinal(res.status)) {
                    case 0:
                    case 2:
                        // Writes accountType, which is still 0 here unless a profile was fetched
                        // earlier in this activity.
                        sessionStore.setLanguageId(accountType);
                        SignUpResponse regRes = res.data;
                        // Code 2 updates the stored User with the email and private key, creating
                        // a User if none is saved. It keeps the name and photo saved in
                        // onActivityResult, then requests an FCM token.
                        if (regRes.code == 2) {
                            User user = User.loadUser(SignUpActivity.this);
                            if (user == null)
                                user = new User();
                            user.email = email;
                            user.privateKey = regRes.privateKey;
                            User.saveUser(SignUpActivity.this, user);
                            FirebaseMessaging.getInstance().getToken()
                                    .addOnSuccessListener(new ActionCallback(9, SignUpActivity.this))
                                    .addOnFailureListener(new ResultHandler(4, SignUpActivity.this));
                        } else if (regRes.code == 1) {
                            // Code 1 replaces the stored User with one that holds only the email
                            // and private key. ProfileFetchTask later fills in name, username and
                            // photo.
                            User user = new User();
                            user.email = email;
                            user.privateKey = regRes.privateKey;
                            User.saveUser(SignUpActivity.this, user);
                            try {
                                // Waits one second before the profile request; an interruption is
                                // caught and ignored.
                                Thread.sleep(1000L);
                            } catch (Exception ignored) {}
                            new ProfileFetchTask().execute();
                        }
                        break;
                    case 1:
                        DialogFactory.dismissDialog(progressDialog);
                        String message = getString(R.string.error_email_code_verification);
                        // The message dialog takes over the progressDialog field.
                        progressDialog = DialogFactory.createMessageDialog(SignUpActivity.this, message, new DispatchRunnable(4, this));
                        DialogFactory.showDialog(progressDialog);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
