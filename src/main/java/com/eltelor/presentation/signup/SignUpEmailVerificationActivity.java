/*
 * Runs a six-box email sign-in code screen. On creation it wires the boxes and starts SendCodeTask
 * for the email from the intent, and the verify button stays disabled until that request reports
 * success. Each box's watcher records its single character in codeDigits by box index and moves
 * focus forward or back. Once the last box gets a character, the code is submitted automatically.
 * VerifyCodeTask then chooses between two follow-ups by the response code. One saves the messaging
 * token and runs OpenLanguagesRunnable; the other loads the profile and stores user, language and
 * country data before requesting a token.
 */
package com.eltelor.presentation.signup;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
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

import app.ui.BaseActivity;

import app.dialog.CallbackDispatcher;

import app.dispatch.ClickDispatcher;
import app.dispatch.MultiActionRunnable;
import app.dispatch.ViewClickDispatcher;

import repository.LanguageRepository;

import app.listeners.ActionClickListener;
import app.listeners.ClickListener;

import app.signup.listeners.OpenLanguagesRunnable;

import app.model.ElteLorResponse;
import app.model.CountryModel;
import app.model.Edition;
import app.model2.UserProfile;
import app.status.StatusParser;
import app.model.SignUpResponse;
import app.model.User;

import status.ResultCodes;

import app.settings.AppPreferences;

import app.signup.callbacks.EmailClipboardListener;
import app.signup.callbacks.EmailFocusChangeListener;
import app.signup.callbacks.EmailVerificationCallback;
import app.signup.callbacks.SignUpTaskCallbacks;

import app.util2.DialogFactory;
import app.utils.AppUtils;
import app.util2.UserSessionUtils;
import app.utils.ViewUtils;

import app.net.ApiClient;
import api.SocialApi;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

import java.util.HashMap;
import app.listeners2.ObserverCallback;
import app.model.Post;

public class SignUpEmailVerificationActivity extends BaseActivity {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Zero, used as the initial languageId and aliased by DEFAULT_CODE.
     */
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_CODE = DEFAULT_VALUE;

    /**
     * The progress or error dialog now shown; submitCode and the verification error path dismiss
     * the old one before replacing it, and onStop dismisses it as well.
     */
    public Dialog dialog;
    // The same progress dialog, under the name the verification listeners dismiss it by.
    public Dialog progressDialog;

    /**
     * Address from the launching intent; it fills the on-screen message, goes with both the
     * send-code and verify requests, and is written onto the saved User.
     */
    public String email;

    /**
     * Characters entered so far, keyed by box index 0 to 5; a key exists only while its box holds
     * exactly one character, so submitCode treats a size of 6 as a complete code.
     */
    public final HashMap<Integer, Character> codeDigits = new HashMap<>();
    public ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * The six boxes in order, so an array index matches both a codeDigits key and a position in a
     * pasted code.
     */
    public TextInputLayout[] codeLayouts;
    public TextInputLayout inputLayout1;
    public TextInputLayout inputLayout2;
    public TextInputLayout inputLayout3;
    public TextInputLayout inputLayout4;
    public TextInputLayout inputLayout5;
    public TextInputLayout inputLayout6;
    public TextView textViewVerificationMsg;
    public TextView textViewResendSms;
    public View viewPast;
    public View viewBack;
    public Button buttonVerify;
    /**
     * Overwritten by UserSessionTask with the profile's default language; VerifyCodeTask writes
     * whatever it holds into preferences.
     */
    public int languageId = DEFAULT_VALUE;
    public AppPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_email_verification);

        final Intent intent = getIntent();

        preferences = AppPreferences.getInstance(this);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        email = intent.getStringExtra("com.example.hmo.bns.KEY_AUTH_EMAIL");
        intent.getStringExtra("com.example.hmo.bns.KEY_AUTH_TOKEN");

        viewBack = findViewById(R.id.viewBack);
        buttonVerify = findViewById(R.id.buttonVerify);
        textViewVerificationMsg = findViewById(R.id.textViewVerificationMsg);

        inputLayout1 = findViewById(R.id.textInputLayout1);
        inputLayout2 = findViewById(R.id.textInputLayout2);
        inputLayout3 = findViewById(R.id.textInputLayout3);
        inputLayout4 = findViewById(R.id.textInputLayout4);
        inputLayout5 = findViewById(R.id.textInputLayout5);
        inputLayout6 = findViewById(R.id.textInputLayout6);

        textViewResendSms = findViewById(R.id.textViewResendSMS);
        viewPast = findViewById(R.id.viewPast);

        textViewVerificationMsg.setText(getString(R.string.pl_email_verification_otp_message, email));
        // Built before the watchers are attached because every watcher indexes into this array to
        // move focus.
        codeLayouts = new TextInputLayout[]{
                inputLayout1,
                inputLayout2,
                inputLayout3,
                inputLayout4,
                inputLayout5,
                inputLayout6
        };

        // The second argument becomes the codeDigits key and the focus position for that box.
        setupCodeField(inputLayout1, 0);
        setupCodeField(inputLayout2, 1);
        setupCodeField(inputLayout3, 2);
        setupCodeField(inputLayout4, 3);
        setupCodeField(inputLayout5, 4);
        setupCodeField(inputLayout6, 5);

        viewBack.setOnClickListener(new ClickListener(12, this));

        buttonVerify.setOnClickListener(new ClickDispatcher(16, this));

        textViewResendSms.setOnClickListener(new ActionClickListener(7, this));

        clipListener = new EmailClipboardListener(this);
        // Registered here and unregistered in onDestroy, so the listener lives exactly as long as
        // the activity.
        clipboardManager.addPrimaryClipChangedListener(clipListener);

        viewPast.setOnClickListener(new ViewClickDispatcher(11, this));

        // Verify stays off until SendCodeTask.onPostExecute sees a resolved success; the send
        // request starts at once.
        buttonVerify.setEnabled(false);
        new SendCodeTask(email)
                .execute();
    }


    /**
     * Writes the first six characters of code into the boxes in order. Each setText fires that
     * box's watcher, which records the character and moves focus on, so writing box 5 ends in
     * submitCode. A code shorter than six characters makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    public final void fillCodeFields(String code) {
        for (int i = 0; i < 6; i++) {
            String singleChar = String.valueOf(code.charAt(i));
            codeLayouts[i].getEditText().setText(new SpannableStringBuilder(singleChar));
        }
    }

    /** fillCodeFields under the name the paste click calls it by. */
    public final void fillDigits(String code) {
        fillCodeFields(code);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            event.getKeyCode();
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Shows a progress dialog, then checks that all six boxes are recorded. With fewer than six,
     * it toasts an error, flags each missing or non-digit box and dismisses the dialog again. For
     * example, if boxes 0 to 4 are filled and box 5 was cleared, codeDigits holds five entries and
     * only box 5 is flagged.
     */
    public final void submitCode() {
        DialogFactory.dismissDialog(dialog);
        dialog = DialogFactory.createProgressDialog(this, getString(R.string.label_verification));
        progressDialog = dialog;
        DialogFactory.showDialog(dialog);

        if (codeDigits.size() < 6) {
            AppUtils.showShortToast(this, getString(R.string.invalid_verification_code));

            for (int i = 0; i < 6; i++) {
                if (codeDigits.get(i) == null || !Character.isDigit(codeDigits.get(i))) {
                    codeLayouts[i].setErrorIconDrawable(null);
                    codeLayouts[i].setErrorEnabled(true);
                    // A single space switches on the error styling without showing any message
                    // text; the icon was removed just above.
                    codeLayouts[i].setError(" ");
                }
            }

            DialogFactory.dismissDialog(dialog);
            return;
        }

        // Reads the keys 0 to 5 in order rather than the map's iteration order, so entries
        // '1','2','3','4','5','6' give "123456".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            stringBuilder.append(codeDigits.get(i));
        }

        new VerifyCodeTask(email, stringBuilder.toString())
                .execute();
    }

    /**
     * Attaches a text watcher and a focus listener to one box; a layout without an EditText gets
     * neither.
     */
    public final void setupCodeField(TextInputLayout layout, int index) {
        EditText edt = layout.getEditText();
        if (edt != null) {
            edt.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    // A box that already holds a character reverts to the unfilled look just
                    // before its text changes.
                    if (edt.getText().length() == 1) {
                        layout.setBoxBackgroundColor(getResources().getColor(R.color.color_bg_white_clear));
                        edt.setTextColor(getResources().getColor(R.color.black));
                        layout.setBoxStrokeWidth(2);
                    }
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Exactly one character counts as an entry; any other length, including empty
                    // after a delete, removes the entry and steps focus back.
                    if (s.length() == 1) {
                        layout.setError(null);
                        codeDigits.put(index, s.charAt(0));
                        int nextIndex = index + 1;
                        // Index 5 submits instead of moving focus, and index 0 has no earlier box
                        // to return to.
                        if (nextIndex >= 6) {
                            submitCode();
                        } else {
                            TextInputLayout next = codeLayouts[nextIndex];
                            ViewUtils.requestFocus(SignUpEmailVerificationActivity.this, next);
                        }
                    } else {
                        codeDigits.remove(index);
                        int prevIndex = index - 1;
                        if (prevIndex >= 0) {
                            TextInputLayout prev = codeLayouts[prevIndex];
                            ViewUtils.requestFocus(SignUpEmailVerificationActivity.this, prev);
                        }
                    }

                    // A filled box without focus gets the primary-colour, borderless, white-text
                    // style; every other state gets the light box with a stroke of 2 and black
                    // text.
                    if (s.length() == 1 && !layout.isFocused()) {
                        layout.setBoxBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        layout.setBoxStrokeWidth(0);
                        edt.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        layout.setBoxBackgroundColor(getResources().getColor(R.color.color_bg_white_clear));
                        layout.setBoxStrokeWidth(2);
                        edt.setTextColor(getResources().getColor(R.color.black));
                    }

                    if (s.length() == 1 && layout.isFocused()) {
                        layout.setBoxBackgroundColor(getResources().getColor(R.color.color_bg_white_clear));
                        layout.setBoxStrokeWidth(2);
                        edt.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            });

            edt.setOnFocusChangeListener(new EmailFocusChangeListener(this, layout, edt));
        }
    }

    @Override
    public final void onBackPressed() {
        // Stored user preferences are cleared before the normal back handling whenever the user
        // leaves this screen by back.
        UserSessionUtils.clearUserPreferences(this);
        super.onBackPressed();
    }

    @Override
    public final void onStop() {
        super.onStop();
        DialogFactory.dismissDialog(dialog);
    }

    @Override
    public void onDestroy() {
        // The null checks cover a destroy that happens before onCreate has registered the
        // listener.
        if (clipboardManager != null && clipListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        super.onDestroy();
    }

    /** openNextScreen under the name the token listeners call it by. */
    public final void routeAfterAuth(UserProfile userInfo) {
        openNextScreen(userInfo);
    }

    /**
     * Picks the next screen. A non-null profile with default language 0 goes to LanguagesActivity
     * with the auth action set to "1". A profile with an empty full name goes to RegisterActivity.
     * Anything else, including a null profile, goes to HomeActivity, and only in that branch does
     * this activity finish.
     */
    public final void openNextScreen(UserProfile userInfo) {
        if (userInfo != null && userInfo.defaultLanguage == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(1));
            AppNavigator.startActivityWithBundle(this, LanguagesActivity.class, bundle);
        } else if (userInfo != null && userInfo.fullName.isEmpty()) {
            AppNavigator.startActivityClearTop(this, RegisterActivity.class);
        } else {
            AppNavigator.startActivityClearTop(this, HomeActivity.class);
            finish();
        }
    }

    /**
     * Verifies the email and code off the main thread; onPostExecute dismisses the dialog before
     * it inspects the result.
     */
    public final class VerifyCodeTask extends AsyncTask<Void, Void, ElteLorResponse<SignUpResponse>> {
        public final SignUpEmailVerificationActivity activity = SignUpEmailVerificationActivity.this;

        public final SignUpEmailVerificationActivity outer = SignUpEmailVerificationActivity.this;

        public final String email;

        public final String code;


        public VerifyCodeTask(String email, String code) {
            this.email = email;
            this.code = code;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse<SignUpResponse> doInBackground(Void... params) {
            return SocialApi.verifyLoginCode(
                    SignUpEmailVerificationActivity.this,
                    email,
                    code,
                    "",
                    ""
            );
        }

        @Override
        public final void onPostExecute(ElteLorResponse<SignUpResponse> response) {
            super.onPostExecute(response);
            DialogFactory.dismissDialog(dialog);

            // A null response ends here with only the dialog removed.
            if (response == null) {
                return;
            }

            int status = response.status;
            // A status of 0 does nothing more. Otherwise ResultCodes.resolve maps it: 1 shows an
            // error dialog whose action is MultiActionRunnable 4, and any value other than 0 or 2
            // ends silently. A resolved 0 or 2 falls through to save the session.
            if (status != 0) {

                int resultCode = ResultCodes.resolve(status);
                if (resultCode != 0) {
                    if (resultCode == 1) {

                        DialogFactory.dismissDialog(dialog);

                        String msg = getString(R.string.error_email_code_verification);

                        // Reusing the field lets onStop and later dismiss calls reach the error
                        // dialog too.
                        dialog = DialogFactory.createErrorDialog(SignUpEmailVerificationActivity.this, msg, new MultiActionRunnable(4, this));
                        progressDialog = dialog;

                        DialogFactory.showDialog(dialog);

                        return;

                    } else if (resultCode != 2) {

                        return;
                    }
                }


                preferences.setLanguageId(languageId);

                SignUpResponse result = response.data;

                // Code 2 keeps any saved User, updates only its email and private key, and then
                // registers the messaging token. Code 1 replaces the saved User with a fresh one
                // and loads the profile. Any other code stops after the language write.
                if (result.code == 2) {
                    User user = User.loadUser(SignUpEmailVerificationActivity.this);

                    if (user == null) {
                        user = new User();
                    }

                    user.email = email;
                    user.privateKey = result.privateKey;
                    User.saveUser(SignUpEmailVerificationActivity.this, user);

                    // On success, RunnableAsyncTask saves a non-empty token and then runs
                    // OpenLanguagesRunnable; a token failure goes to CallbackDispatcher 8.
                    FirebaseMessaging
                            .getInstance()
                            .getToken()
                            .addOnSuccessListener(token -> new RunnableAsyncTask(token, new OpenLanguagesRunnable(SignUpEmailVerificationActivity.this)).execute())
                            .addOnFailureListener(new CallbackDispatcher(8, SignUpEmailVerificationActivity.this));

                } else if (result.code == 1) {

                    User user = new User();
                    user.email = email;
                    user.privateKey = result.privateKey;
                    User.saveUser(SignUpEmailVerificationActivity.this, user);

                    new UserSessionTask()
                            .execute();
                }
            }
        }
    }

    /**
     * Asks the server to send a code to the address; the resolved status decides the toast and
     * whether verify becomes enabled.
     */
    public final class SendCodeTask extends AsyncTask<Void, Void, ElteLorResponse<Void>> {

        public final String email;

        public SendCodeTask(String email) {
            this.email = email;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            DialogFactory.showDialog(dialog);
        }

        @Override
        public final ElteLorResponse<Void> doInBackground(Void... params) {

            ElteLorResponse<Void> resultObj = new ElteLorResponse<>();

            String domain = "service.example";
            String subPath = "data/social/v01/email_verification_send_code.php";
            String baseUrl = "https://" + domain + "/" + subPath;

            try {
                //-- Create JSON Object
                String emailKey = "email";
                JSONObject jsonObject = new JSONObject();
                // The request body is a JSON object holding only the email.
                jsonObject.put(emailKey, email);

                // ApiClient sends the JSON with argument 5 and returns the response text, which is
                // parsed as JSON; the status field is read as a string and turned into an int by
                // StatusParser.
                String jsonResp = ApiClient.buildEncryptedRequest(baseUrl, jsonObject, 5);
                JSONObject respJsonObj = new JSONObject(jsonResp);

                String statusKey = "status";

                int status = StatusParser.parse(respJsonObj.optString(statusKey));
                resultObj.status = status;

            } catch (Exception e) {
                // Any failure, such as a network error or a non-JSON reply, becomes status 2
                // instead of propagating to the main thread.
                resultObj.status = 2;
                e.printStackTrace();
            }
            return resultObj;
        }


        @Override
        public final void onPostExecute(ElteLorResponse<Void> response) {
            super.onPostExecute(response);
            DialogFactory.dismissDialog(dialog);

            if (response == null) {
                return;
            }

            int status = response.status;

            // Uses the same resolution as VerifyCodeTask. A resolved 1 toasts the failure and
            // leaves verify disabled, 0 or 2 toast success and enable it, and other values end
            // silently. A raw status of 0 also leaves the button disabled.
            if (status != 0) {

                int resultCode = ResultCodes.resolve(status);
                if (resultCode != 0) {
                    if (resultCode == 1) {
                        AppUtils.showLongToast(
                                SignUpEmailVerificationActivity.this,
                                SignUpEmailVerificationActivity.this.getString(R.string.social_email_send_failed)
                        );
                        return;

                    } else if (resultCode != 2) {

                        return;
                    }
                }

                AppUtils.showLongToast(
                        SignUpEmailVerificationActivity.this,
                        SignUpEmailVerificationActivity.this.getString(R.string.social_email_send_success)
                );

                buttonVerify.setEnabled(true);
            }
        }
    }

    /**
     * Saves a messaging token in the background, then on the main thread runs the callback and
     * starts UserInfoTask.
     */
    public final class RunnableAsyncTask extends AsyncTask<Void, Void, ElteLorResponse<Void>> {
        public final String token;
        public final Runnable callback;

        public RunnableAsyncTask(String token, Runnable runnable) {
            this.token = token;
            callback = runnable;
        }

        @Override
        public final ElteLorResponse<Void> doInBackground(Void... voids) {
            ElteLorResponse<Void> response = null;

            // An empty token skips the save and yields null, but onPostExecute still runs the
            // callback and the settings load.
            if (!token.isEmpty()) {
                response = SocialApi.saveFcmToken(SignUpEmailVerificationActivity.this, token);
            }

            return response;
        }

        @Override
        public final void onPostExecute(ElteLorResponse<Void> voidElteLorResponse) {
            super.onPostExecute(voidElteLorResponse);

            callback.run();

            new UserInfoTask().execute();
        }

    }

    /**
     * Loads user settings through SocialApi in the background.
     */
    public final class UserInfoTask extends AsyncTask<Void, Void, ElteLorResponse<?>> {
        @Override
        public final ElteLorResponse<?> doInBackground(Void... voids) {
            return SocialApi.loadUserSettings(SignUpEmailVerificationActivity.this);
        }

        @Override
        public final void onPostExecute(ElteLorResponse<?> settingsResponse) {
            super.onPostExecute(settingsResponse);
        }
    }

    /**
     * Fetches the user profile and copies it into local storage before requesting a messaging
     * token.
     */
    public final class UserSessionTask extends AsyncTask<Void, Void, UserProfile> {

        @Override
        public final UserProfile doInBackground(Void... voids) {
            return SocialApi.getUserProfile(
                    SignUpEmailVerificationActivity.this,
                    ""
            );
        }

        @Override
        public final void onPostExecute(UserProfile userInfo) {
            super.onPostExecute(userInfo);

            User user = User.loadUser(SignUpEmailVerificationActivity.this);

            // Both the profile and a saved User are needed, so a missing one ends the task with
            // nothing stored and no token request.
            if (userInfo == null || user == null) {
                return;
            }

            user.name = userInfo.fullName;
            user.userName = userInfo.username;
            user.photo = userInfo.photo;
            User.saveUser(SignUpEmailVerificationActivity.this, user);

            // The language id is kept on the activity and also saved as an Edition and in
            // preferences, next to the profile's country id.
            languageId = userInfo.defaultLanguage;
            LanguageRepository.saveLanguage(new Edition(languageId));

            CountryModel countryModel = new CountryModel();
            countryModel.id = userInfo.defaultCountry;
            countryModel.edition = userInfo.defaultLanguage;

            preferences.setCountryId(countryModel.id);
            preferences.setLanguageId(languageId);

            // Both listeners receive the profile, so the screen they open can depend on its
            // language and name.
            FirebaseMessaging
                    .getInstance()
                    .getToken()
                    .addOnSuccessListener(new SignUpTaskCallbacks(SignUpEmailVerificationActivity.this, userInfo))
                    .addOnFailureListener(new EmailVerificationCallback(0, SignUpEmailVerificationActivity.this, userInfo));

        }
    }
}
