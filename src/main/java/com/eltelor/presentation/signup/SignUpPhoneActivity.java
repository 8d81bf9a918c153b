/*
 * Shows the phone sign-up screen inside an expanded bottom sheet and fills in a country calling
 * code. onCreate wires the back, code-picker and continue clicks, adds a keyboard layout listener
 * once, and calls loadCountry. loadCountry uses a saved calling code and region when present.
 * Otherwise it derives them from the network or system country through libphonenumber. When
 * PhoneCodesFragment reports a pick, onCountryPicked runs loadCountry again.
 */
package com.eltelor.presentation.signup;

import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.BaseActivity;

import app.dispatch.ClickActionHandler;
import app.dispatch.ClickHandler;

import app.listeners2.ActionClickListener;

import app.dialog.PhoneCodesFragment;

import app.model.Identity;

import app.settings.AppPreferences;

import app.signup.callbacks.PhoneKeyboardLayoutListener;

import app.media.FFmpegRunner;

import java.util.Locale;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class SignUpPhoneActivity extends BaseActivity implements
        PhoneCodesFragment.CountryPickedListener {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int DEFAULT_FLAG = 0;

    public static final int DEFAULT_VALUE = 0;

    public View rootView;

    public View bottomSheet;
    public View viewContinue;
    public View viewCode;
    public View viewBack;
    /**
     * Calling code with a leading plus, such as "+33"; empty until loadCountry runs.
     */
    public String phoneCode = "";

    public TextInputLayout textInputLayoutPhone;
    public TextView textViewPhoneCode;
    public ImageView imageViewCountryFlag;
    public AppPreferences preferences;
    public Identity identity;


    public final PhoneKeyboardLayoutListener layoutListener = new PhoneKeyboardLayoutListener(this);

    /**
     * Makes sure the layout listener is added once and removed only if it was added.
     */
    public boolean layoutListenerAdded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_phone);

        preferences = AppPreferences.getInstance(this);

        rootView = findViewById(R.id.rootView);
        viewContinue = findViewById(R.id.viewContinue);
        textInputLayoutPhone = findViewById(R.id.textInputLayoutPhone);
        textViewPhoneCode = findViewById(R.id.textViewPhoneCode);
        imageViewCountryFlag = findViewById(R.id.imageViewCountryFlag);

        viewCode = findViewById(R.id.viewCode);
        bottomSheet = findViewById(R.id.standardBottomSheet);
        viewBack = findViewById(R.id.viewBack);

        BottomSheetBehavior<View> sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet opens fully expanded rather than collapsed.
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        //---- Listeners
        viewBack.setOnClickListener(new ClickHandler(4, this));

        viewCode.setOnClickListener(new ClickActionHandler(8, this));

        viewContinue.setOnClickListener(new ActionClickListener(9, this));
        //----

        if(!layoutListenerAdded){
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            layoutListenerAdded = true;
        }

        loadCountry();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if(layoutListenerAdded){
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    @Override
    public final void onCountryPicked() {
        loadCountry();
    }

    /**
     * Builds an Identity from the saved or detected country, with its display name, calling code,
     * region and flag address. It then shows the code, loads the flag and sets phoneCode.
     */
    public final void loadCountry(){

        PhoneNumberUtil phoneHelper = PhoneNumberUtil.getInstance();

        String phonePrefCode = preferences.prefs.getString("com.eltelor.KEY_APP_USER_PHONE_CODE", "");
        String phonePrefIso = preferences.prefs.getString("com.eltelor.KEY_APP_USER_PHONE_ISO", "");


        String basePath = "https://raw.githubusercontent.com/example-user/flag-icons/master/png/";
        String extensionFlagPath = ".png";

        // An empty saved code means no country has been stored yet, so the region comes from the
        // network operator's country, then from the system configuration's country.
        if ( phonePrefCode.isEmpty() ) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            String countryIso = tm.getNetworkCountryIso();
            if (countryIso == null || countryIso.isEmpty()) {
                // The device's own country: Locale.getDefault() holds the app language, set
                // without a country (LocaleHelper).
                countryIso = Resources.getSystem().getConfiguration().locale.getCountry();
            }
            // The app language id maps to a language code, which is lowercased and paired with the
            // region so that getDisplayCountry names the country in the app's language.
            String language = FFmpegRunner.getLanguage(preferences.getLanguageId()).code.toLowerCase();

            Locale locale = new Locale(language, countryIso);
            // libphonenumber expects upper-case region codes. For example, "fr" becomes "FR", for
            // which getCountryCodeForRegion returns 33; an unknown region yields 0.
            String countryCode = countryIso.toUpperCase();

            identity = new Identity();
            identity.first = locale.getDisplayCountry();
            identity.third = countryCode;
            identity.second = String.valueOf(phoneHelper.getCountryCodeForRegion(countryCode));
            // The flag address is the fixed base path plus the region code plus ".png".
            identity.fourth = basePath + countryCode + extensionFlagPath;

        } else {
            String language = FFmpegRunner.getLanguage(preferences.getLanguageId()).code.toLowerCase();
            // The saved branch uses the stored region and calling code as they are, without
            // changing case or looking anything up.
            Locale locale = new Locale(language, phonePrefIso);

            identity = new Identity();
            identity.first = locale.getDisplayCountry();
            identity.third = phonePrefIso;
            identity.second = phonePrefCode;
            identity.fourth = basePath + phonePrefIso + extensionFlagPath;
        }

        if (identity != null){

            textViewPhoneCode.setText("+" + identity.second);

            // Glide center-crops the flag, rounds its corners with radius 8 and shows it in the
            // flag view.
            Glide.with(this)
                    .load(identity.fourth)
                    .transform(new CenterCrop(), new RoundedCorners(8))
                    .into(imageViewCountryFlag);

            phoneCode = ("+" + identity.second);
        }
    }

}
