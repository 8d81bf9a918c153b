/*
 * Runs the phone verification step of sign-up. onCreate binds six one-character input boxes and at
 * once asks Firebase PhoneAuthProvider to send an SMS code. Each box stores its character in
 * digitValues under its position and moves focus forward or back. Filling the last box calls
 * submitCode, which joins the digits and signs in with the verificationId that onCodeSent stored.
 * The buildAuthOptions callbacks share that state: automatic verification fills the boxes and
 * signs in directly, and a failure opens a retry dialog that runs the caller's runnable. The inner
 * AsyncTasks carry out the server calls: SignInTask saves the user and, for code 1, runs
 * LoadUserProfileTask to copy the profile into local settings.
 */
package com.eltelor.presentation.signup;

import repository.LanguageRepository;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import app.analytics.AppNavigator;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;

import app.model.ElteLorResponse;
import app.model.CountryModel;
import app.model.Edition;
import app.model.SignUpResponse;
import app.model.User;
import app.model2.UserProfile;

import app.signup.listeners.PhoneCodeFocusListener;
import app.signup.callbacks.PhoneClipboardListener;
import callbacks.ProfileTokenListener;

import api.SocialApi;

import app.comment2.ActionClickListener;
import app.comment2.CallbackAdapter;
import app.comment2.ClickHandler;
import app.comment2.ForwardingCallback;
import app.comment2.MultiClickListener;

import app.comment.ui.ActionRunnable;
import actions.ProfileTokenCallback;

import app.dispatch.ClickDispatcher;
import app.util2.DialogFactory;
import app.utils.AppUtils;
import app.utils.ViewUtils;
import app.input.ActionCallback;
import app.explore.adapter.DeferredTaskRunnable;
import app.settings.AppPreferences;
import logging.Logger;

import status.ResultCodes;

import app.ui.BaseActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import app.model.Post;

public class SignUpPhoneVerificationActivity extends BaseActivity {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int noFlags = 0;
    public final static int NO_FLAG = 0;
    public TextView messageText, resendText;
    public Button verifyButton;
    public View pastView, backView;
    /**
     * digitLayouts holds the six boxes in screen order, so an array index equals the key that box
     * uses in digitValues.
     */
    public TextInputLayout digitLayout1, digitLayout2, digitLayout3, digitLayout4, digitLayout5, digitLayout6, digitLayouts[];
    /**
     * Keys are positions 0 to 5; an entry is removed when its box stops holding exactly one
     * character, so size() counts the boxes that hold one.
     */
    public final HashMap<Integer, Character> digitValues = new HashMap<>();
    public final User userProfile = new User();
    /**
     * verificationId stays empty until onCodeSent stores Firebase's id; signInWithCode treats
     * empty as "no code has been sent" and offers a retry instead of verifying.
     */
    public String phoneNumber, verificationId = "";
    public FirebaseAuth auth;
    public PhoneAuthProvider.ForceResendingToken forceResendingToken;
    // The same token, under the name the resend click reads it by.
    public PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * All steps share this one dialog field, so each replaces it only after dismissing the current
     * one, which keeps a single dialog on screen.
     */
    public Dialog progressDialog;
    public AppPreferences sessionManager;
    public ClipboardManager clipboardManager;
    private PhoneClipboardListener clipboardListener;
    /**
     * Set by automatic verification before fillCodeFields writes the boxes, so that the write to
     * the sixth box does not call submitCode and start a second sign-in with the same code.
     */
    public boolean autoVerified = false;
    /**
     * Holds the profile's defaultLanguage once LoadUserProfileTask has run, and stays 0 until
     * then.
     */
    public int userType=0;

    /**
     * The progress dialog opens before the check, so the short-input branch has to dismiss it
     * again. Example: with boxes 0 to 3 filled, size is 4, the toast shows, and boxes 4 and 5 get
     * the error mark.
     */
    public final void submitCode() {
        DialogFactory.dismiss(progressDialog);
        progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.label_verification));
        DialogFactory.show(progressDialog);
        if (digitValues.size() < 6) {
            AppUtils.showShortToast(this, getString(R.string.invalid_verification_code));
            for (int i = 0; i < 6; i++) {
                if (digitValues.get(i) == null || !Character.isDigit(digitValues.get(i))) {
                    // The error icon is removed and the message is a single space, so the box
                    // switches to its error style without showing text or an icon.
                    digitLayouts[i].setErrorIconDrawable(null);
                    digitLayouts[i].setErrorEnabled(true);
                    digitLayouts[i].setError(" ");
                }
            }
            DialogFactory.dismiss(progressDialog);
        } else {
            final StringBuilder code = new StringBuilder();
            // When the map holds six entries, its keys can only be 0 to 5, so each get returns a
            // character; {0:'1', ..., 5:'6'} gives "123456".
            for (int i = 0; i < 6; i++) {
                code.append(digitValues.get(i));
            }
            final String smsCode = code.toString();
            signInWithCode(verificationId, smsCode);
        }
    }

    /**
     * If the layout has no EditText, nothing is bound and that position can never enter
     * digitValues.
     */
    public final void bindDigitField(final TextInputLayout inputLayout, final int index) {
        final EditText editText = inputLayout.getEditText();
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                    // If the box holds its one character just before a change, it goes back to the
                    // neutral white style, so a replaced or deleted digit does not keep the filled
                    // look.
                    if (editText.getText().length() == 1) {
                        inputLayout.setBoxBackgroundColor(getResources().getColor(R.color.color_bg_white_clear));
                        editText.setTextColor(getResources().getColor(R.color.black));
                        inputLayout.setBoxStrokeWidth(2);
                    }
                }

                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    TextInputLayout textInputLayout;
                    // Exactly one character stores it and moves forward. Any other length, such as
                    // zero after a delete, drops the entry and moves back; deleting in box index 2
                    // removes key 2 and focuses index 1.
                    if (charSequence.length() == 1) {
                        inputLayout.setError(null);
                        digitValues.put(index, charSequence.charAt(0));
                        int nextIndex = index + 1;
                        // The sixth box has no next box, so filling it submits the code, unless
                        // automatic verification already holds a credential.
                        if (nextIndex >= 6) {
                            if(!autoVerified) {
                                submitCode();
                            }
                        } else {
                            textInputLayout = digitLayouts[nextIndex];
                            ViewUtils.focusField(SignUpPhoneVerificationActivity.this, textInputLayout);
                        }
                    } else {

                        digitValues.remove(index);
                        int nextIndex = index - 1;
                        if (nextIndex >= 0) {
                            textInputLayout = digitLayouts[nextIndex];
                            ViewUtils.focusField(SignUpPhoneVerificationActivity.this, textInputLayout);
                        }
                    }

                    // A filled box without focus takes the primary filled style with white text;
                    // every other state gets the neutral bordered style.
                    if (charSequence.length() == 1 && !inputLayout.isFocused()) {
                        inputLayout.setBoxBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        inputLayout.setBoxStrokeWidth(0);
                        editText.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        inputLayout.setBoxBackgroundColor(getResources().getColor(R.color.color_bg_white_clear));
                        inputLayout.setBoxStrokeWidth(2);
                        editText.setTextColor(getResources().getColor(R.color.black));
                    }


                    if (charSequence.length() == 1 && inputLayout.isFocused()) {
                        inputLayout.setBoxBackgroundColor(getResources().getColor(R.color.color_bg_white_clear));
                        inputLayout.setBoxStrokeWidth(2);
                        editText.setTextColor(getResources().getColor(R.color.black));
                    }
                }

                public void afterTextChanged(Editable editable) {

                }
            });
            editText.setOnFocusChangeListener(new PhoneCodeFocusListener(this, inputLayout, editText));
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The shared dialog is dismissed here so it does not stay attached to a window that is no
        // longer in view.
        DialogFactory.dismiss(progressDialog);
    }

    /**
     * Routing rule: an edition of 0 opens language selection. Otherwise an empty name opens
     * registration. Anything else, including a null signIn, goes home, and only that route
     * finishes this activity. A non-null signIn with an edition other than 0 must have a non-null
     * name, or isEmpty throws.
     */
    public final void routeAfterSignIn(UserProfile signIn) {
        if (signIn != null && signIn.defaultLanguage == 0) {
            Bundle bundle = new Bundle();
            // The value is put as the String "1", not an int, so the receiving screen has to read
            // it with getString.
            bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(1));
            AppNavigator.startActivityWithBundle(this, LanguagesActivity.class, bundle);
        } else if (signIn != null && signIn.fullName.isEmpty()) {
            AppNavigator.startActivityClearTop(this, RegisterActivity.class);
        } else {
            AppNavigator.startActivityClearTop(this, HomeActivity.class);
            finish();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_phone_verfication);
        // The views must be found and digitLayouts built before any watcher fires, because the
        // watchers move focus through that array.
        final Intent i = getIntent();

        auth = FirebaseAuth.getInstance();
        sessionManager = AppPreferences.getInstance(this);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // This number is shown in the message text and passed to Firebase for both the first send
        // and any resend.
        phoneNumber = i.getStringExtra("com.example.hmo.KEY_PHONE_NUMBER");
        backView = findViewById(R.id.viewBack);
        verifyButton = findViewById(R.id.buttonVerify);
        messageText = findViewById(R.id.textViewVerificationMsg);
        digitLayout1 = findViewById(R.id.textInputLayout1);
        digitLayout2 = findViewById(R.id.textInputLayout2);
        digitLayout3 = findViewById(R.id.textInputLayout3);
        digitLayout4 = findViewById(R.id.textInputLayout4);
        digitLayout5 = findViewById(R.id.textInputLayout5);
        digitLayout6 = findViewById(R.id.textInputLayout6);
        resendText = findViewById(R.id.textViewResendSMS);
        pastView = findViewById(R.id.viewPast);

        messageText.setText(getString(R.string.pl_verification_otp_message,phoneNumber));

        digitLayouts = new TextInputLayout[]{digitLayout1, digitLayout2, digitLayout3, digitLayout4, digitLayout5, digitLayout6};
        bindDigitField(digitLayout1, 0);
        bindDigitField(digitLayout2, 1);
        bindDigitField(digitLayout3, 2);
        bindDigitField(digitLayout4, 3);
        bindDigitField(digitLayout5, 4);
        bindDigitField(digitLayout6, 5);
        // The SMS request starts as soon as the screen is built, before the click handlers are
        // attached.
        sendCode(phoneNumber);

        backView.setOnClickListener(new ClickHandler(14, this));
        verifyButton.setOnClickListener(new MultiClickListener(12, this));
        resendText.setOnClickListener(new ActionClickListener(10, this));
        // The listener is kept in a field because onDestroy must remove this same instance from
        // the clipboard manager.
        clipboardListener = new PhoneClipboardListener(this);
        clipboardManager.addPrimaryClipChangedListener(clipboardListener);
        pastView.setOnClickListener(new ClickDispatcher(17, this));
    }

    @Override
    public void onDestroy() {
        // Both checks cover a case where onCreate did not get as far as creating or registering
        // the listener.
        if (clipboardManager != null && clipboardListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipboardListener);
        }
        super.onDestroy();
    }

    /**
     * Each setText fires that box's watcher, so digitValues fills and focus moves box by box. The
     * code must have at least six characters, or charAt throws.
     */
    public final void fillCodeFields(String code) {
        for (int i = 0; i < 6; i++) {
            digitLayouts[i].getEditText().setText(new SpannableStringBuilder(String.valueOf(code.charAt(i))));
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            event.getKeyCode();
        }
        // Every event, key-down or not, goes on to the default dispatch, so key handling matches
        // the base activity.
        return super.dispatchKeyEvent(event);
    }

    public final void signInWithCode(String verificationId, String smsCode) {
        // An empty id means onCodeSent has not run yet. The retry lambda reads the field again
        // rather than the parameter, so a retry made after the code arrives uses the newly stored
        // id.
        if (verificationId.isEmpty()) {
            DialogFactory.dismiss(progressDialog);
            progressDialog = DialogFactory.createRetryDialog(this, getString(R.string.error_smscode_send), () -> {
                signInWithCode(SignUpPhoneVerificationActivity.this.verificationId, smsCode);
            });
            DialogFactory.show(progressDialog);
            return;
        }
        /** Verify */
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, smsCode);
        // addOnCompleteListener with an Activity makes the listener activity-scoped, so the Tasks
        // API drops it when this activity stops.
        if (!isFinishing()) {
            auth.signInWithCredential(credential).addOnCompleteListener(this, new CallbackAdapter(4, this));
        }
    }

    public final void resendCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        try {
            // The DeferredTaskRunnable becomes the retry action for a failure that Firebase
            // reports later; the catch block handles only exceptions thrown while the request is
            // built or started.
            PhoneAuthOptions.Builder resend = buildAuthOptions(phoneNumber, new DeferredTaskRunnable(1, phoneNumber, this, token) );
            // The builder comes back unbuilt from buildAuthOptions, so the resend token can be
            // added before build; Firebase uses it to send a new SMS for the same number.
            resend.setForceResendingToken(token);
            PhoneAuthProvider.verifyPhoneNumber(resend.build());
        } catch (Exception q) {
            q.printStackTrace();
            DialogFactory.dismiss(progressDialog);
            progressDialog = DialogFactory.createRetryDialog(this, getString(R.string.error_smscode_send), () -> {
                resendCode(phoneNumber, token);
            });
            DialogFactory.show(progressDialog);
        }
    }

    /** resendCode under the name the resend click and the retry runnables call it by. */
    public final void startPhoneVerification(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        resendCode(phoneNumber, token);
    }

    /** sendCode under the name its retry runnable (ActionRunnable kind 3) calls it by. */
    public final void verifyCode(String phoneNumber) {
        sendCode(phoneNumber);
    }

    /** sendCode under the name DeferredViewTask calls it by. */
    public final void sendVerificationCode(String phoneNumber) {
        sendCode(phoneNumber);
    }

    /**
     * The ActionRunnable of kind 3 is the failure retry; as the comment on verifyCode states, it
     * calls back into sendCode, so a retry repeats this whole request.
     */
    public final void sendCode(final String phoneNumber) {
        try {
            PhoneAuthProvider.verifyPhoneNumber(buildAuthOptions(phoneNumber, new ActionRunnable(this, phoneNumber, 3)).build());
        } catch (Exception q) {
            DialogFactory.dismiss(progressDialog);
            // A synchronous failure gets the generic sign-up error text, not the mapped
            // verification messages that onVerificationFailed shows.
            progressDialog = DialogFactory.createRetryDialog(this, getString(R.string.error_signup_unknown), () -> {
                sendCode(phoneNumber);
            });
            DialogFactory.show(progressDialog);
        }
    }

    public final PhoneAuthOptions.Builder buildAuthOptions(final String phoneNumber, final Runnable onComplete) {
        PhoneAuthOptions.Builder options = PhoneAuthOptions.newBuilder(auth);
        options.setPhoneNumber(phoneNumber);
        // Firebase waits at most 30 seconds to retrieve the SMS automatically for this request.
        options.setTimeout(30L, TimeUnit.SECONDS);
        options.setActivity(this);
        options.setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken re_token) {
                        // The dialog is dismissed even while finishing, but the id and tokens are
                        // stored only while the activity stays alive.
                        DialogFactory.dismiss(progressDialog);
                        if (!isFinishing()) {
                            verificationId = id;
                            forceResendingToken = re_token;
                            resendToken = re_token;
                            AppUtils.showShortToast(SignUpPhoneVerificationActivity.this, getString(R.string.codesend_success));
                        }
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        if (!isFinishing()) {
                            // The flag has to be set before fillCodeFields, whose write to the
                            // last box would otherwise call submitCode.
                            autoVerified=true;
                            DialogFactory.dismiss(progressDialog);
                            AppUtils.showShortToast(SignUpPhoneVerificationActivity.this, getString(R.string.autoverification_success));
                            fillCodeFields(credential.getSmsCode());
                            // A new progress dialog covers the sign-in that follows, and the same
                            // CallbackAdapter kind as in signInWithCode receives its result.
                            progressDialog = DialogFactory.createProgressDialog(SignUpPhoneVerificationActivity.this, getString(R.string.label_verification));
                            DialogFactory.show(progressDialog);
                            if (!isFinishing()) {
                                auth.signInWithCredential(credential).addOnCompleteListener(SignUpPhoneVerificationActivity.this, new CallbackAdapter(4, SignUpPhoneVerificationActivity.this));
                            }
                        }
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        DialogFactory.dismiss(progressDialog);
                        Logger.log("handleExceptions: " + e);
                        // The checks run in order and the first match wins; a network failure
                        // gives the no-connection text, and any type not listed gives the generic
                        // failure text.
                        String error =
                                e instanceof FirebaseNetworkException ?
                                        getString(R.string.error_noconnection) :
                                        e instanceof FirebaseAuthInvalidCredentialsException ?
                                                getString(R.string.error_verification_invalid_phone) :
                                                e instanceof FirebaseTooManyRequestsException ?
                                                        getString(R.string.error_verification_quota_expired) :
                                                        e instanceof FirebaseApiNotAvailableException ?
                                                                getString(R.string.error_verification_messing_playstore) :
                                                                getString(R.string.error_verification_failed);
                        DialogFactory.dismiss(progressDialog);
                        // The retry runs the runnable the caller passed in: a DeferredTaskRunnable
                        // for resends and an ActionRunnable for the first send.
                        progressDialog = DialogFactory.createRetryDialog(SignUpPhoneVerificationActivity.this, error, onComplete);
                        DialogFactory.show(progressDialog);
                    }
                });
        return options;
    }

    /**
     * doInBackground sends the phone to SocialApi.saveFcmToken, but only when it is non-empty; an
     * empty phone gives null without a call. onComplete runs either way, even on a null response.
     */
    public final class PhoneLookupTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final String phone;
        public final Runnable onComplete;

        public PhoneLookupTask(String phone, Runnable onComplete) {
            this.phone = phone;
            this.onComplete = onComplete;
        }

        protected ElteLorResponse doInBackground(Void... voids) {
            ElteLorResponse fcmTokenResponse = null;
            if (!phone.isEmpty()) {
                fcmTokenResponse = SocialApi.saveFcmToken(SignUpPhoneVerificationActivity.this, phone);
            }
            return fcmTokenResponse;
        }

        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            onComplete.run();
        }
    }

    /**
     * Loads the profile in the background and copies it into local storage. If either the profile
     * or the locally saved user is null, nothing is saved and no token request follows.
     */
    public final class LoadUserProfileTask extends AsyncTask<Void, Void, UserProfile> {

        protected UserProfile doInBackground(Void... voids) {
            UserProfile response;
            response = SocialApi.getUserProfile(SignUpPhoneVerificationActivity.this, "");
            return response;
        }

        protected void onPostExecute(UserProfile result) {
            super.onPostExecute(result);
            final UserProfile profile = result;
            // This local shadows the field of the same name; it reads the user that SignInTask's
            // code 1 branch saved just before starting this task.
            final User userProfile = User.load(SignUpPhoneVerificationActivity.this);
            final User update = userProfile;
            if (profile != null && userProfile != null) {
                // The profile's edition becomes the user type, and its country the country id.
                update.name = profile.fullName;
                update.userName = profile.username;
                update.photo = profile.photo;
                User.saveUser(SignUpPhoneVerificationActivity.this, update);
                // The same value goes to both LanguageRepository and the preferences, so both
                // places agree on the language.
                userType=profile.defaultLanguage;
                LanguageRepository.saveLanguage(new Edition(userType));

                final CountryModel countryModel = new CountryModel();
                countryModel.id = profile.defaultCountry;
                countryModel.edition = profile.defaultLanguage;
                sessionManager.setCountryId(countryModel.id);
                sessionManager.setLanguageId(userType);
                // Both the success and the failure listener receive the profile, so the next step
                // can go ahead whether or not a token is returned.
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new ProfileTokenListener(SignUpPhoneVerificationActivity.this, profile)).addOnFailureListener(new ProfileTokenCallback(SignUpPhoneVerificationActivity.this, profile));
            }
        }
    }

    /**
     * Runs SocialApi.loadUserSettings off the main thread; onPostExecute only calls super, so the
     * only effect is whatever that call does.
     */
    public final class FetchStatusTask extends AsyncTask<Void, Void, ElteLorResponse> {
        @Override
        protected ElteLorResponse doInBackground(Void... params) {
            return SocialApi.loadUserSettings(SignUpPhoneVerificationActivity.this);
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
        }
    }

    public final class SignInTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final String phone;
        public final String smsCode;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        public SignInTask(String phone, String smsCode) {
            this.phone = phone;
            this.smsCode = smsCode;
        }

        @Override
        protected ElteLorResponse doInBackground(Void... params) {
            // Only the phone and SMS code are sent; the two middle arguments are always empty
            // strings.
            return SocialApi.verifyLoginCode(SignUpPhoneVerificationActivity.this, phone, "", "", smsCode);
        }

        @Override
        protected void onPostExecute(ElteLorResponse signInResponse) {
            super.onPostExecute(signInResponse);
            DialogFactory.dismiss(progressDialog);

            // A null response or status 0 ends quietly: the dialog is gone and no message appears.
            if (signInResponse == null) {
                return;
            }
            if (signInResponse.status == 0) {
                return;
            }

            // The status is mapped through ResultCodes.ordinal; 1 shows the auth error, only 0 and
            // 2 continue, and any other value stops with no message.
            final int result = ResultCodes.ordinal(signInResponse.status);
            if (result == 1) {
                AppUtils.showLongToast(SignUpPhoneVerificationActivity.this, getString(R.string.error_signup_auth));
                return;
            }
            if (result != 0 && result != 2) {
                return;
            }

            new FetchStatusTask().execute();
            // The response data must be a non-null SignUpResponse, or the cast or the read of code
            // throws. Codes other than 1 and 2 do nothing beyond the settings fetch.
            final SignUpResponse newUser = (SignUpResponse) signInResponse.data;
            if (newUser.code == 2) {
                final User userProfile = User.load(SignUpPhoneVerificationActivity.this);
                // The user already saved on the device is reused when there is one; otherwise a
                // new User is filled in.
                final User update = userProfile != null ? userProfile : new User();
                // The phone number is stored in the email field, and name and photo are cleared to
                // empty strings.
                update.email = phone;
                update.name = "";
                update.photo = "";
                update.privateKey = newUser.privateKey;
                User.save(SignUpPhoneVerificationActivity.this, update);
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new ForwardingCallback(SignUpPhoneVerificationActivity.this)).addOnFailureListener(new ActionCallback(10, SignUpPhoneVerificationActivity.this));

            } else if (newUser.code == 1) {
                // A new User holding only the phone and the private key replaces any saved one,
                // and LoadUserProfileTask then fills in the name, username and photo from the
                // server.
                final User userProfile = new User();
                userProfile.email = phone;
                userProfile.privateKey = newUser.privateKey;
                User.save(SignUpPhoneVerificationActivity.this, userProfile);

                new LoadUserProfileTask().execute();
            }
        }
    }
}
