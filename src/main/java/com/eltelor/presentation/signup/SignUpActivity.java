package com.eltelor.presentation.signup;

import repository.LanguageRepository;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import bf.r;

import app.analytics.AppNavigator;

import app.model.ElteLorResponse;
import app.model.CountryModel;
import app.model.Edition;
import app.model.Post;
import app.model.SignUpResponse;
import app.model.User;

import app.settings.AppPreferences;

import callbacks.OneTapFailureListener;
import app.signup.callbacks.SignUpFailureListener;

import app.util2.DialogFactory;
import app.utils.ViewUtils;

import app.dispatch.ViewActionHandler;
import app.dispatch.ViewClickDispatcher;
import app.dispatch.ViewClickHandler;

import app.listeners2.BackNavListener;
import app.listeners2.DispatchRunnable;

import app.postdetail.SignInCallback;

import app.input.ActionCallback;

import app.search.listeners.SearchErrorCallback;

import api.SocialApi;

import ui.ResultHandler;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.facebook.login.o_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import results.ActivityResultCallback;

import hb.p_2;

import ub.dz;

import uc.k_2;
import uc.s_2;
import uc.y_2;
import uc.z_2;

import status.ResultCodes;

import ya.j_2;

import yb.e_2;

import logging.Logger2;

import app.ui.BaseActivity;

/**
 * Entry screen offering phone, Google, email and skip paths to sign in, plus One Tap sign-in
 * started as soon as the screen is created.
 */
public class SignUpActivity extends BaseActivity {

    public FirebaseAuth firebaseAuth;
    public ya.a_2 signInOptions;
    public e_2 oneTapClient;
    public AppPreferences sessionStore;
    public Dialog progressDialog;
    public int accountType = 0;

    public View phoneButton, googleButton, emailButton, privacyButton, termsButton, skipButton;
    /**
     * Overwritten from the intent before the views read it, so this initial value never decides
     * visibility.
     */
    public boolean showSkipButton = true;

    public static final int defaultState = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_signup);

        sessionStore = AppPreferences.getInstance(this);
        progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.sign_in));

        // initBundleData must run before initViews, because initViews reads showSkipButton to show
        // or hide the skip button.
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
        oneTapClient = new e_2(this, new j_2());

        ya.a_2.c_2 basicResponseType = new ya.a_2.c_2(false);
        new ya.a_2.a_3(false, null, null, true, null, null, false);
        ya.a_2.b_2 requestOptions = new ya.a_2.b_2(null, false, null);

        String webClientId = getString(R.string.default_web_client_id);
        p_2.e(webClientId);

        // Unlike the options built just above, this one carries the web client id from resources,
        // and it becomes the stored sign-in options.
        ya.a_2.a_3 serverAuthOptions = new ya.a_2.a_3(true, webClientId, null, false, null, null, false);

        signInOptions =
                new ya.a_2(
                        basicResponseType,
                        serverAuthOptions,
                        null,
                        true, 0, requestOptions);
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
        // Without this extra the skip button stays hidden, since the default here is false.
        showSkipButton = intent.getBooleanExtra("com.example.hmo.bns.KEY_AUTH_SHOW_SKIP", false);
    }

    private void setupListeners() {
        skipButton.setOnClickListener(new ViewClickDispatcher(10, this));

        phoneButton.setOnClickListener(new click.ClickDispatcher(8, this));

        googleButton.setOnClickListener(new BackNavListener(12, this));

        emailButton.setOnClickListener(new listeners.ClickDispatcher(8, this));

        termsButton.setOnClickListener(new ViewClickHandler(6, this));

        privacyButton.setOnClickListener(new ViewActionHandler(4, this));
    }

    // Copies the sign-in request with the client's session id and starts One Tap sign-in.
    private void initOneTapSignIn() {
        e_2 client = oneTapClient;
        ya.a_2 options = signInOptions;
        p_2.h(options);
        new ya.a_2.c_2(false);
        new ya.a_2.a_3(false, null, null, true, null, null, false);
        new ya.a_2.b_2(null, false, null);
        // Every field is copied unchanged from signInOptions; only the session id comes from the
        // client.
        ya.a_2.a_3 idTokenOptions = options.v;
        p_2.h(idTokenOptions);
        ya.a_2.c_2 passwordOptions = options.u;
        p_2.h(passwordOptions);
        ya.a_2.b_2 requestOptions = options.z;
        p_2.h(requestOptions);
        boolean autoSelect = options.x;
        int theme = options.y;
        String sessionId = client.k;
        ya.a_2 request = new ya.a_2(passwordOptions, idTokenOptions, sessionId, autoSelect, theme, requestOptions);

        fb.p_2.a_2 builder = new fb.p_2.a_2<>();
        builder.c = new db.d_2[]{yb.h_2.a};
        builder.a = new dz(client, request);
        builder.b = false;
        builder.d = 1553;

        z_2 beginSignIn =
                client.d(0, builder.a());

        // The success listener is added and started before the failure listener, each through the
        // same add, register and y() sequence.
        s_2 successListener = new s_2(k_2.a, new ActivityResultCallback(5, this));
        beginSignIn.b.a(successListener);
        y_2.i(this).j(successListener);
        beginSignIn.y();

        uc.r failureListener = new uc.r(k_2.a, new OneTapFailureListener(0));
        beginSignIn.b.a(failureListener);
        y_2.i(this).j(failureListener);
        beginSignIn.y();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The dialog is dismissed for every result, including request codes that are not handled
        // below.
        DialogFactory.dismissDialog(progressDialog);
        // Request code 1 is the One Tap result and 9001 the Google sign-in result, as their log
        // tags show.
        if (requestCode == 1) {
            Logger2.log("onGoogleOneTapResult");
            try {
                ya.c_2 credential = oneTapClient.e(intent);
                String idToken = credential.A;
                // A null or empty token leaves the stored user untouched and contacts no server.
                if (idToken != null && !idToken.isEmpty()) {
                    User user = new User();
                    user.email = credential.u;
                    user.name = credential.v;
                    user.photoUrl = String.valueOf(credential.y);
                    // The profile is stored locally before the server confirms the token.
                    User.saveUser(this, user);
                    String email = credential.u;
                    new IdTokenSignInTask(email, idToken).execute();
                } else {
                    DialogFactory.dismissDialog(progressDialog);
                }
            } catch (eb.b_2 e) {
                DialogFactory.dismissDialog(progressDialog);
                Logger2.logException(e);
                Logger2.logError("onGoogleOneTapResult - Exception: %s", e.getLocalizedMessage());
                e.printStackTrace();
            }
        } else if (requestCode == 9001) {
            Logger2.log("onGoogleSignInResult");
            try {
                GoogleSignInAccount signInAccount = (GoogleSignInAccount) com.google.android.gms.auth.api.signin.a_2.a(intent)
                        .o(eb.b_2.class);
                try {
                    String googleIdToken = signInAccount.w;
                    r googleCredential = new r(googleIdToken, null);
                    firebaseAuth.a(googleCredential)
                            .b(this, new SignInCallback(this, signInAccount));
                } catch (Exception ex) {
                    Logger2.logException(ex);
                    Logger2.logError("onGoogleSignInResult - Exception: %s", ex.getLocalizedMessage());
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                Logger2.logException(e);
                Logger2.logError("onGoogleSignInResult - Exception: %s", e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs onComplete and then starts AccountFetchTask whatever the server returns.
     */
    public final class EmailCheckTask extends AsyncTask<Void, Void, ElteLorResponse<Void>> {
        public final String email;
        public final Runnable onComplete;

        public EmailCheckTask(final String email, Runnable onComplete) {
            this.email = email;
            this.onComplete = onComplete;
        }

        @Override
        public final ElteLorResponse<Void> doInBackground(Void... voids) {
            // An empty email skips the request; onComplete still runs and the account fetch still
            // starts.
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
     * The loaded settings response is not inspected here.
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

    public final class ProfileFetchTask extends AsyncTask<Void, Void, Post> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            DialogFactory.showDialog(progressDialog);
        }

        @Override
        public final Post doInBackground(Void... voids) {
            // The empty string is the second argument of getUserProfile.
            return SocialApi.getUserProfile(SignUpActivity.this, "");
        }

        @Override
        public final void onPostExecute(Post profile) {
            super.onPostExecute(profile);
            DialogFactory.dismissDialog(progressDialog);
            User me = User.loadUser(SignUpActivity.this);
            // Nothing is updated unless both the server profile and a locally stored user exist.
            if (profile != null && me != null) {
                me.name = profile.name;
                me.username = profile.username;
                me.photoUrl = profile.photoUrl;
                User.saveUser(SignUpActivity.this, me);
                // accountType keeps this edition for later sign-ins made by this screen.
                accountType = profile.editionId;
                LanguageRepository.updateEdition(new Edition(accountType));
                CountryModel country = new CountryModel();
                // Only the country id is stored; the CountryModel itself is not kept.
                country.id = profile.countryId;
                country.editionId = profile.editionId;
                sessionStore.setCountry(country.id);
                sessionStore.setEdition(accountType);
                FirebaseMessaging.d().g()
                        .h(new SearchErrorCallback(SignUpActivity.this, profile))
                        .f(new SignUpFailureListener(SignUpActivity.this, profile));
            }
        }
    }

    public final void routeAfterSignIn(Post profile) {
        // An edition of 0 sends the user to pick a language, and an empty name sends them to
        // registration. A null profile, or any other profile, opens home and finishes this screen.
        if (profile != null && profile.editionId == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", o_2.d(1));
            AppNavigator.startActivityWithBundle(this, LanguagesActivity.class, bundle);
        } else if (profile != null && profile.name.isEmpty()) {
            AppNavigator.startActivityClearTop(this, RegisterActivity.class);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            this.finish();
        }
    }

    /**
     * Checks the One Tap id token with the server, then either keeps the stored user or builds a
     * fresh one, depending on the returned state.
     */
    public final class IdTokenSignInTask extends AsyncTask<Void, Void, ElteLorResponse<SignUpResponse>> {
        public final String email;
        public final String idToken;

        public IdTokenSignInTask(String email, String idToken) {
            this.email = email;
            this.idToken = idToken;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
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
                // Ordinals 0 and 2 are handled as success and 1 as a verification error; any other
                // value does nothing.
                switch (ResultCodes.ordinal(res.status)) {
                    case 0:
                    case 2:
                        // Stores whatever accountType currently holds, which is 0 unless a profile
                        // fetch has already set it.
                        sessionStore.setEdition(accountType);
                        SignUpResponse regRes = res.data;
                        // State 2 keeps the other fields of the stored user and only replaces
                        // email and token.
                        if (regRes.state == 2) {
                            User user = User.loadUser(SignUpActivity.this);
                            if (user == null)
                                user = new User();
                            user.email = email;
                            user.token = regRes.token;
                            User.saveUser(SignUpActivity.this, user);
                            FirebaseMessaging.d().g()
                                    .h(new ActionCallback(9, SignUpActivity.this))
                                    .f(new ResultHandler(4, SignUpActivity.this));
                        } else if (regRes.state == 1) {
                            // State 1 starts from a new User, so earlier stored fields such as the
                            // name are dropped until ProfileFetchTask refills them.
                            User user = new User();
                            user.email = email;
                            user.token = regRes.token;
                            User.saveUser(SignUpActivity.this, user);
                            try {
                                Thread.sleep(1000L);
                            } catch (Exception ignored) {}
                            new ProfileFetchTask().execute();
                        }
                        break;
                    case 1:
                        DialogFactory.dismissDialog(progressDialog);
                        String message = getString(R.string.error_email_code_verification);
                        // progressDialog now holds the error dialog, so later
                        // dismissDialog(progressDialog) calls close this message instead.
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
