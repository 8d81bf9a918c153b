/*
 * Holds session helpers. logOut runs the sign-out sequence: it clears stored user data, deletes
 * the messaging token, signs out of Firebase Auth and Google Sign-In, then opens SignUpActivity
 * and finishes the current activity. calculateAge turns a birth-date string in one of three day,
 * month and year formats into whole years. updateCachedIds registers a fixed list of ids as ad
 * test devices.
 */
package app.util2;

import android.accounts.Account;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ParseException;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.common.internal.Preconditions;

import com.eltelor.presentation.signup.SignUpActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import logging.Logger2;
import app.analytics.AppNavigator;
import app.settings.AppPreferences;
import app.settings.SettingsDatabase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import app.analytics.ActivityLogger;

public final class UserSessionUtils
{
    public static void logOut(Activity activity)
    {
        // ActivityLogger.log runs before anything is cleared. clearUserPreferences runs outside
        // any try, so an exception there ends logOut before sign-out and navigation.
        ActivityLogger.log(activity, 1);

        clearUserPreferences(activity);

        // Each later step has its own try, so a failure in token deletion or sign-out does not
        // keep the user from reaching the sign-up screen.
        try
        {
            FirebaseMessaging.getInstance().deleteToken();
            FirebaseAuth.getInstance().signOut();
        }
        catch ( Exception ignored )
        {
        }

        try
        {
            // Google Sign-out
            // Rebuild the sign-in options from GoogleSignInOptions.E
            GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_SIGN_IN;
            new HashSet<>();
            new HashMap<>();
            Preconditions.checkNotNull(options);
            // Scopes are copied into a new set, so the removal and addition below do not touch the
            // shared default options.
            // These rebuilt options are used only to sign out.
            GoogleSignInOptions mGoogleSignInOptions = new GoogleSignInOptions.Builder(options).build();
            // signOut returns a task that is not waited on, so the navigation below can start
            // before Google sign-out completes.
            GoogleSignIn.getClient(activity, mGoogleSignInOptions).signOut();
        }
        catch ( Exception ignored )
        {
        }

        try
        {
            AppNavigator.startActivityClearTop(activity, SignUpActivity.class);
            activity.finish();
        }
        catch ( Exception ignored )
        {
        }
    }
    
    /**
     * Removes the stored user keys, empties three settings tables and cancels every notification
     * this app has posted.
     */
    public static void clearUserPreferences(Activity activity)
    {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The eleven keys below each start with a space and must match the keys used when they
        // were written exactly. commit writes synchronously, so the keys are gone before the
        // tables are cleared.
        AppPreferences appPrefs = AppPreferences.getInstance(activity);

        // Clear user credentials
        appPrefs.preferences.edit()
                .remove(" com.eltelor.KEY_USER_ID")
                .remove(" com.eltelor.KEY_USER_FCM")
                .remove(" com.eltelor.KEY_USER_FULLNAME")
                .remove(" com.eltelor.KEY_USER_NAME")
                .remove(" com.eltelor.KEY_USER_PHOTO")
                .remove(" com.eltelor.KEY_USER_EMAIL")
                .remove(" com.eltelor.KEY_USER_WOMEN")
                .remove(" com.eltelor.KEY_USER_VERIFIED")
                .remove(" com.eltelor.KEY_USER_PRIVATEKEY")
                .remove(" com.eltelor.KEY_USER_PUBLICKEY")
                .remove(" com.eltelor.KEY_USER_SPAMMER")
                .commit();

        SettingsDatabase.clearTable(activity, "user_followed_topic");
        SettingsDatabase.clearTable(activity, "user_followed_city");
        SettingsDatabase.clearTable(activity, "user_selected_language");

        notificationManager.cancelAll();
    }
    
    /**
     * Branches on the separator. A string with a dash is tried strictly as dd-MM-yyyy, then as
     * yyyy-MM-dd, and any other string is parsed as dd/MM/yyyy. An unparseable date gives 0, and a
     * null string throws from contains.
     */
    public static int calculateAge(String strDate)
    {
        if ( strDate.contains("-") )
        {
            Logger2.debug("sdf: " + strDate);
            
            // Date of birth
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            // Strict parsing makes a string that starts with a four-digit year fail here, since
            // that number is not a valid day, which sends it on to the yyyy-MM-dd fallback.
            sdf.setLenient(false);
            Date date = null;
            try
            {
                date = sdf.parse(strDate);
                if ( date == null )
                {
                    return 0;
                }
            }
            catch ( ParseException | java.text.ParseException e )
            {
                e.printStackTrace();

                // The fallback format is lenient by default, so out-of-range fields roll over
                // instead of failing.
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                try
                {
                    date = sdf2.parse(strDate);
                }
                catch ( ParseException | java.text.ParseException e2 )
                {
                    e2.printStackTrace();
                }
                
                if ( date == null )
                {
                    return 0;
                }
            }
            
            Calendar userCal = Calendar.getInstance();
            Calendar todayCal = Calendar.getInstance();
            userCal.setTime(date);
            
            int diff = todayCal.get(Calendar.YEAR) - userCal.get(Calendar.YEAR);
            // Both days of year are counted in this year, so a leap day before either does not shift them.
            userCal.set(Calendar.YEAR, todayCal.get(Calendar.YEAR));
            
            // One year is taken off while this year's birthday is still ahead; a year difference
            // of 34, with today at day 70 and the birthday at day 140, returns 33.
            if ( todayCal.get(Calendar.DAY_OF_YEAR) < userCal.get(Calendar.DAY_OF_YEAR) )
            {
                diff--;
            }
            return diff;
        }
        else
        {
            // This format stays lenient and has no fallback; a failed parse leaves date null and
            // returns 0.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            try
            {
                date = sdf.parse(strDate);
            }
            catch ( ParseException | java.text.ParseException e )
            {
                e.printStackTrace();
            }
            
            if ( date == null )
            {
                return 0;
            }
            
            Calendar userCal = Calendar.getInstance();
            Calendar todayCal = Calendar.getInstance();
            userCal.setTime(date);
            
            int diff = todayCal.get(Calendar.YEAR) - userCal.get(Calendar.YEAR);
            // Both days of year are counted in this year, so a leap day before either does not shift them.
            userCal.set(Calendar.YEAR, todayCal.get(Calendar.YEAR));
            
            if ( todayCal.get(Calendar.DAY_OF_YEAR) < userCal.get(Calendar.DAY_OF_YEAR) )
            {
                diff--;
            }
            return diff;
        }
    }

    public static void updateCachedIds()
    {
        // Seven fixed ids, each passed unchanged to MobileAds as a test device id.
        List<String> idsCached = Arrays.asList(
                "CC2F83902539C19C7133DCC7C0C16AC5",
                "f8af6148-d914-4ec2-a733-a36bb263a724",
                "D7F9A224A845B3ACBDC834DCC743A19C",
                "26663D1338D1E7C9489BB46D013A2C07",
                "AE4222C0B34F73B7B6245D4AD6F9ABD8",
                "6A8B87812886025B5F302D18693FF4F7",
                "CE6F37A2F5B6E857EAD2FDB2BAFC5D6A"
        );

        ArrayList<String> ids = new ArrayList<>();
        ids.clear();
        if ( idsCached != null )
        {
            ids.addAll(idsCached);
        }

        // Sets the global ad request configuration to one built only with these test device ids.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(ids).build());
    }
}
