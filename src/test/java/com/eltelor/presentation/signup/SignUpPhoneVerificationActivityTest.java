/*
 * Checks the phone sign-up under Robolectric. The verification screen is started with the number,
 * the texted code is read back from the log, and the stored User is checked. A second test checks
 * the dial code the phone screen offers on a device that reports no network country.
 */
package com.eltelor.presentation.signup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.presentation.languages.LanguagesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.model.User;

/**
 * Job 3, phone path: the SMS code signs a new account up. Started as the phone screen's continue
 * button starts it (the number under KEY_PHONE_NUMBER).
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpPhoneVerificationActivityTest {

    private static final String PHONE = "+15555550123";

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theTextedCodeSignsANewAccountUp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpPhoneVerificationActivity.class)
                .putExtra("com.example.hmo.KEY_PHONE_NUMBER", PHONE);
        SignUpPhoneVerificationActivity verify = Robolectric.buildActivity(SignUpPhoneVerificationActivity.class, intent).setup().get();
        // The texted code is read from log lines under the PhoneAuthProvider tag, so the test
        // waits until at least one exists.
        AppHost.idleUntil(() -> !ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("PhoneAuthProvider");
        // The newest line is used, and its last six characters are taken as the code: a message
        // ending in 482913 gives 482913.
        String text = sms.get(sms.size() - 1).msg;
        verify.fillCodeFields(text.substring(text.length() - 6));

        Intent next = AppStart.nextStarted(verify);
        // A new account (SIGNUP) goes on to pick its languages, signed in under its number.
        assertEquals(LanguagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("com.example.hmo.bns.KEY_AUTH_ACTION"));
        User user = User.loadUser(verify);
        // The phone number is stored in the user's email field.
        assertEquals(PHONE, user.email);
        assertEquals(32, user.privateKey.length());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void aDeviceWithNoMobileNetworkIsOfferedItsCountrysDialCode() {
        // A wifi-only device set to French (France) knows no network country.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkCountryIso("");
        // With an empty network country ISO, the expected dial code follows the device region
        // instead: France under the fr-rFR qualifier, so +33.
        SignUpPhoneActivity phone = Robolectric.buildActivity(SignUpPhoneActivity.class).setup().get();
        assertEquals("+33", phone.textViewPhoneCode.getText().toString());
    }
}
