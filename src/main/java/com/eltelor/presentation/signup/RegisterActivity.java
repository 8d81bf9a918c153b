/*
 * Registration screen that collects a full name, a gender choice and a country, then posts them
 * with the stored email, photo and messaging token to update the user account. onCreate loads the
 * stored User and prefills the name. It also wires the controls through dispatcher listeners and
 * starts LoadCountriesTask to preselect the server's default country. The country field is shared:
 * LoadCountriesTask or onCountrySelected fill it and RegisterTask reads it, falling back to an
 * error response while it is still null. RegisterTask owns loadingDialog during the request, and
 * onStop also dismisses it. On success the name is saved and FollowActivity opens.
 */
package com.eltelor.presentation.signup;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.analytics.AppNavigator;

import com.eltelor.R;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import app.feed2.ImageLoadOrPlaceholderRunnable;
import com.google.android.material.textfield.TextInputLayout;

import app.model.ApiTypeAdapter;
import app.model.ElteLorResponse;
import app.model2.CountryModel;
import app.model.SignUpResponse;
import app.model.User;

import app.net.ApiClient;
import api.SocialApi;

import parser.ResponseParser;

import java.util.List;

import app.comment2.ActionClickListener;
import app.comment2.ClickHandler;
import app.comment2.MultiClickListener;

import org.json.JSONObject;


import app.util2.DialogFactory;
import app.utils.AppUtils;

import app.dialog2.CountriesDialog;

import app.settings.AppPreferences;

import app.ui.inbox.ConfigurableTextWatcher;

import app.dispatch.ClickDispatcher;
import app.status.StatusParser;

import app.ui.BaseActivity;

import status.ResultCodes;

public class RegisterActivity extends BaseActivity implements CountriesDialog.CountryListener {

    public static final int DEFAULT_VALUE = 0;

    public boolean busy = false;
    public User profile;
    public AppPreferences prefs;
    public AppCompatImageView maleButton;
    public AppCompatImageView femaleButton;
    public View nextButton;
    public TextInputLayout userNameLayout;
    public Dialog loadingDialog;
    public View countryView;
    /**
     * Country sent with the registration; it is null until LoadCountriesTask finds a default or
     * the user picks one, and RegisterTask does not post while it is null.
     */
    public CountryModel country;
    public TextView countryNameText;
    public ImageView countryFlagView;
    // The same flag view, under the name the flag loaders fill it by.
    public ImageView countryFlagImage;

    /**
     * On Android 11 and later the insets controller sets the light status-bar appearance; on 8.0
     * to 10 the light status-bar and navigation-bar flags are both set, and before 8.0 only the
     * status-bar flag. It then opens the country picker sheet for the activity.
     */
    public static void setLightStatusBar(RegisterActivity activity) {
        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.getInsetsController().setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            );
        } else {
            window.getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        CountriesDialog dialog = new CountriesDialog();
        dialog.showSheet(activity.getSupportFragmentManager());
    }

    /**
     * Puts the red-stroke background on the given image view, with equal padding on all four
     * sides; 6 dp converts to 12 px on a screen of density 2.0.
     */
    public final void applyErrorStyle(AppCompatImageView maleButton) {
        maleButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stroke_red));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        maleButton.setPadding(padding, padding, padding, padding);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        profile = User.loadUser(RegisterActivity.this);
        prefs = AppPreferences.getInstance(RegisterActivity.this);

        maleButton = findViewById(R.id.buttonMale);
        femaleButton = findViewById(R.id.buttonFemale);
        nextButton = findViewById(R.id.viewNext);
        userNameLayout = findViewById(R.id.textInputLayoutUserName);

        countryView = findViewById(R.id.vCountry);
        countryNameText = findViewById(R.id.imgViewCountryName);
        countryFlagView = findViewById(R.id.imgViewCountryFlag);
        countryFlagImage = countryFlagView;

        // The trimmed stored name prefills the field only when it is not blank; otherwise the
        // field stays empty.
        if (profile != null && !profile.getTrimmedName().isEmpty()) {
            userNameLayout.getEditText().setText(profile.getTrimmedName());
        }

        nextButton.setOnClickListener(new ClickHandler(12, this));

        maleButton.setOnClickListener(new MultiClickListener(10, this));

        femaleButton.setOnClickListener(new ActionClickListener(9, this));

        userNameLayout.getEditText().addTextChangedListener(new ConfigurableTextWatcher(this, 1));

        countryView.setOnClickListener(new ClickDispatcher(15, this));

        LoadCountriesTask task = new LoadCountriesTask();
        // THREAD_POOL_EXECUTOR lets the country load run in parallel rather than queue behind
        // other AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The male button starts with the red stroke and the female button with the plain stroke.
        applyErrorStyle(maleButton);
        femaleButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stroke));
    }

    /**
     * Called by CountriesDialog with the user's pick. On Android 11 and later it clears the light
     * status-bar appearance (value 0 under that mask); earlier versions keep their setting.
     */
    @Override
    public final void onCountrySelected(CountryModel selected) {
        Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.getInsetsController().setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            );
        }

        // Stored in the field RegisterTask reads, and the id is also saved to preferences, so the
        // choice outlasts this screen.
        this.country = selected;
        countryNameText.setText(selected.name);

        AppUtils.runSafely(new ImageLoadOrPlaceholderRunnable(this, selected, 3));

        prefs.setCountryId(country.id);
    }

    @Override
    public final void onBackPressed() {
        // As the task's only activity, back would close the app, so sign-up is opened with clear
        // top instead.
        if (isTaskRoot()) {
            AppNavigator.startActivityClearTop(this, SignUpActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps the first country flagged isDefault; a null list, or one with no default, leaves
     * country unchanged.
     */
    public final class LoadCountriesTask extends AsyncTask<Void, Void, List<CountryModel>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<CountryModel> doInBackground(Void... voids) {
            String language = "";
            return app.api.SocialApi.getCountries(language);
        }

        @Override
        protected void onPostExecute(List<CountryModel> countries) {
            super.onPostExecute(countries);

            if(countries != null) {
                for(CountryModel countryModel : countries) {

                    if(countryModel.isDefault) {
                        country = countryModel;
                        countryNameText.setText(countryModel.name);

                        AppUtils.runSafely(new ImageLoadOrPlaceholderRunnable(RegisterActivity.this, countryModel, 3));

                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Keeps a progress dialog from RegisterTask from showing on after the screen is hidden.
        DialogFactory.dismissDialog(loadingDialog);
    }

    public final class RegisterTask extends AsyncTask<Void, Void, ElteLorResponse> {

        private final String fullName;
        private final boolean isWoman;

        public RegisterTask(final String fullName, final boolean isWoman) {
            super();
            this.fullName = fullName;
            this.isWoman = isWoman;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Any earlier dialog is closed before a fresh one is shown, so repeated registrations
            // do not stack dialogs.
            DialogFactory.dismissDialog(loadingDialog);
            final String message = getString(R.string.social_signup);
            loadingDialog = DialogFactory.createProgressDialog(RegisterActivity.this, message);
            DialogFactory.showDialog(loadingDialog);
        }

        @Override
        protected ElteLorResponse doInBackground(Void... args) {
            // The messaging token is read from preferences on the background thread and sent with
            // the request.
            String fcm = prefs.getFcmToken(RegisterActivity.this);

            ElteLorResponse response;

            // Both are needed for the body: the email and photo come from the stored User, and the
            // id from the chosen country. Without either one, the method falls through to the
            // status-2 response at the end.
            if (profile != null && country != null) {
                String email = profile.email;
                String photo = profile.photo;
                int countryId = country.id;
                response = new ElteLorResponse<>();
                String url = "https://api.social.example/data/social/v01/set_update_user_account.php";
                try {
                    JSONObject object = new JSONObject();
                    object.put("email", email);
                    object.put("fullname", fullName);
                    // Gender goes over the wire as 1 for woman and 0 otherwise.
                    object.put("iswoman", isWoman ? 1 : 0);
                    object.put("fcm", fcm);
                    object.put("source", 0);
                    object.put("userphoto", photo);
                    object.put("country", countryId);
                    String result = ApiClient.post(RegisterActivity.this, url, object, 5);

                    User savedProfile = User.loadUser(RegisterActivity.this);
                    if (savedProfile != null) {
                        savedProfile.photo = photo;
                    }

                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    String status = json.optString("status");
                    String message = json.optString("message");
                    SignUpResponse data;
                    // status 2 marks a failed request
                    response.status = StatusParser.parse(status);
                    if (response.status == 2) {
                        response.error = ApiTypeAdapter.mapType(code);
                        response.message = message;
                        data = null;
                    } else {
                        // Any status other than 2 parses the body into a SignUpResponse.
                        data = ResponseParser.parseSignUpResponse(json);
                    }
                    response.data = data;
                    return response;
                } catch (Exception e) {
                    // Network and JSON failures also end as status 2, but with no error or data
                    // set.
                    response.status = 2;
                    e.printStackTrace();
                    return response;
                }
            }

            response = new ElteLorResponse<>();
            response.status = 2;
            response.error = ApiTypeAdapter.mapType(1);
            return response;
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);

            // Same early exits as the email task: a null response or status 0 ends with only the
            // dialog dismissed.
            DialogFactory.dismissDialog(loadingDialog);

            if (response == null) return;
            if (response.status == 0) return;

            switch (ResultCodes.ordinal(response.status)) {
                case 1: {
                    // Every case-1 result shows the toast; only error 1 also returns to
                    // SignUpActivity.
                    AppUtils.showLongToast(RegisterActivity.this, getString(R.string.error_signup_auth));
                    if(response.error == 1) {
                        AppNavigator.startActivityWithTransition(RegisterActivity.this, SignUpActivity.class);
                    }
                    break;
                }
                case 0:
                case 2: {
                    // Only the name is stored locally before FollowActivity opens.
                    profile.name = fullName;
                    int gender = isWoman ? 1 : 0;
                    String.valueOf(gender);

                    User.saveUser(RegisterActivity.this, profile);

                    AppNavigator.startActivityWithTransition(RegisterActivity.this, FollowActivity.class);

                    break;
                }
            }
        }
    }

    /**
     * Loads user settings off the main thread against this activity.
     */
    public final class UpdateProfileTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public UpdateProfileTask() {
            super();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... args) {
            return SocialApi.loadUserSettings(RegisterActivity.this);
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
        }
    }
}
