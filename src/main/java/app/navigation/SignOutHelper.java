/*
 * Ends the session on this device and signs the user out of the remote services. clearSession
 * removes the stored profile keys, empties three local tables and cancels notifications. logout
 * also deletes the messaging token, signs out of Firebase and Google, then restarts at
 * HomeActivity in a fresh task. deleteAccount calls the server on a background thread and runs
 * logout on the UI thread only after a success status, and runIfSignedIn runs an action only when
 * user keys are stored.
 */
package app.navigation;

import android.accounts.Account;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import app.core.ErrorLogger;
import app.net.ApiClient;
import app.status.StatusParser;
import app.ui.ResponseHelper;
import app.database.DatabaseHelper;
import app.logging.Logger2;
import app.model2.User;
import app.settings3.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public final class SignOutHelper {
    public static void clearSession(Activity activity) {
        NotificationManager notificationManager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        SharedPreferences prefs = AppSettings.getInstance(activity).preferences;
        // All profile keys are removed in one editor. commit writes synchronously, so the keys are
        // gone before the tables are cleared and before any later screen reads them.
        SharedPreferences.Editor editor = prefs.edit();

        editor.remove(" com.eltelor.KEY_USER_ID");
        editor.remove(" com.eltelor.KEY_USER_FCM");
        editor.remove(" com.eltelor.KEY_USER_FULLNAME");
        editor.remove(" com.eltelor.KEY_USER_NAME");
        editor.remove(" com.eltelor.KEY_USER_PHOTO");
        editor.remove(" com.eltelor.KEY_USER_EMAIL");

        editor.remove(" com.eltelor.KEY_USER_WOMEN");
        editor.remove(" com.eltelor.KEY_USER_VERIFIED");
        editor.remove(" com.eltelor.KEY_USER_PRIVATEKEY");
        editor.remove(" com.eltelor.KEY_USER_PUBLICKEY");
        editor.remove(" com.eltelor.KEY_USER_SPAMMER");
        editor.commit();

        // The followed topics, followed cities and chosen languages are cleared, so the next user
        // starts without them.
        DatabaseHelper.clearTable(activity, "user_followed_topic");
        DatabaseHelper.clearTable(activity, "user_followed_city");
        DatabaseHelper.clearTable(activity, "user_selected_language");

        // Cancels every notification this app has posted, so no notification of the old account
        // stays visible.
        notificationManager.cancelAll();
    }

    public static void logout(Activity activity) {
        ErrorLogger.log(activity, 1);
        // The local session is cleared before the remote sign-outs, so it is gone even if every
        // remote step fails.
        clearSession(activity);

        // Each remote step has its own try, so a failure in one still lets the later steps and the
        // restart run.
        try {
            FirebaseMessaging.getInstance().deleteToken();
            FirebaseAuth.getInstance().signOut();
        } catch (Exception ex) {
            // Ignore
        }

        /* Google SignOut */
        try {
            GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
            new HashSet();
            new HashMap();

            GoogleSignInOptions newOptions = new GoogleSignInOptions.Builder(googleSignInOptions).build();
            // Signs out through a client built from the default sign-in options. The returned task
            // is not awaited.
            GoogleSignIn.getClient(activity, newOptions).signOut();
        } catch (Exception ex) {
            // Ignore
        }

        try {
            // A cleared task followed by finish leaves no signed-in screen in the back stack.
            Navigator.startActivityClearTop(activity, HomeActivity.class);
            activity.finish();
        } catch (Exception ex) {
            // Ignore
        }
    }

    /** logout under the name the API client calls when the server ends the session. */
    public static void signOut(Activity activity) {
        logout(activity);
    }



    /**
     * Asks the server to delete the signed-in user's account, off the main thread; once it has,
     * the user is signed out on this device as on logout.
     */
    public static void deleteAccount(Activity activity) {
        // The request runs on a new plain thread. The activity is captured and used after the
        // reply arrives.
        new Thread(() -> {
            try {
                String url = ResponseHelper.buildUrl("https", "api.example", "data/social/v01/delete_my_account.php");
                JSONObject reply = new JSONObject(ApiClient.request(activity, url, new JSONObject(), 10));
                // Only a parsed status of 1 signs out. Any other status, or an exception, leaves
                // the session as it is, and errors are only logged.
                if (StatusParser.parse(reply.optString("status")) == 1) {
                    // logout starts activities and finishes this one, so it is posted to the main
                    // thread.
                    activity.runOnUiThread(() -> logout(activity));
                }
            } catch (Exception ex) {
                Logger2.error(ex);
            }
        }).start();
    }


    /// \brief Kör given åtgärd om användaren är inloggad, annars visas inloggningsdialogen
    public static void runIfSignedIn(Activity activity, FragmentManager fragmentManager,
                                     Runnable onSuccess) {
        try {
            // Exceptions from the dialog or from onSuccess are reported and not rethrown.
            if (!User.hasKeys(activity)) {
                DialogSignInContinue.newInstance().showDialog(fragmentManager);
            } else {
                onSuccess.run();
            }
        } catch (Exception ex) {
            Logger2.report(ex);
        }
    }

    /** The sign-in gate under the name that the profile menu calls (as runIfSignedIn). */
    public static void showSignOutDialog(Activity activity, FragmentManager fragmentManager, Runnable action) {
        runIfSignedIn(activity, fragmentManager, action);
    }
}
