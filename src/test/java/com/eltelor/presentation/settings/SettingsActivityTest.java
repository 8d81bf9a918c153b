package com.eltelor.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.SignUpActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.SleepModeDialog;
import app.dialog2.DeleteAccountDialog;
import app.model.User;
import app.settings.AppPreferences;
import app.settings.SettingsDatabase;
import app.settings.ui.SettingsAdapter;
import backend.BackendServer;

/**
 * Job 36: the settings list, opened from the start by the home drawer's settings entry; logout,
 * account deletion and the For You switches.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** Whether the stand-in still answers this session key as a signed-in user. */
    private boolean sessionKnown(String key) throws Exception {
        String reply = backend.server().api().call("get_user_settings.php", new JSONObject().put("me", key).toString());
        return !"ERROR".equals(new JSONObject(reply).optString("status"));
    }

    /**
     * Signs in, starts the app as its router does and taps the home drawer's settings entry (id 4):
     * the settings list as that click starts it. Shared by the screens its rows open.
     */
    public static SettingsActivity openSettings(BackendServer server) throws Exception {
        HomeActivity home = AppHost.openHome(server, "ada@mail.example");
        Intent opened = AppHost.clickDrawerEntry(home, 4);
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
    }
    private SettingsActivity openSettings() throws Exception {
        return openSettings(backend.server());
    }

    /** The settings the stand-in holds for this session key. */
    private JSONObject storedSettings(String key) {
        try {
            return new JSONObject(backend.server().api().call("get_user_settings.php", key));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The settings list's row at this position, laid out so that it takes a click. */
    public static View row(SettingsActivity activity, int position) {
        RecyclerView list = activity.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void logoutEndsTheSessionAndOpensSignUp() throws Exception {
        SettingsActivity activity = openSettings();
        User user = User.getCurrentUser(activity);
        // Logout and delete account are listed for a signed-in user only.
        assertEquals(16, activity.mRecyclerView.getAdapter().getItemCount());
        row(activity, 14).performClick();
        Intent next = AppStart.nextStarted(activity);
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(User.isLoggedIn(activity));
        assertFalse(sessionKnown(user.privateKey));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServerAndSignsOut() throws Exception {
        SettingsActivity activity = openSettings();
        User user = User.getCurrentUser(activity);
        row(activity, 15).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeleteAccountDialog sheet = (DeleteAccountDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(DeleteAccountDialog.class.getCanonicalName());
        sheet.saveButton.performClick();
        Intent next = AppStart.nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(User.isLoggedIn(activity));
        assertFalse(sessionKnown(user.privateKey));
        assertEquals("no such user", new JSONObject(backend.server().api().call("get_user_profile.php",
                new JSONObject().put("he", "ada").toString())).optString("message"));
    }

    @Test
    public void theSettingsTheScreensShowAreWhatTheServerGets() throws Exception {
        SettingsActivity settings = openSettings();
        User user = User.getCurrentUser(settings);
        row(settings, 1).performClick();
        Intent forYou = AppStart.nextStarted(settings);
        assertEquals(DetailsSettingsActivity.class.getName(), forYou.getComponent().getClassName());
        DetailsSettingsActivity details = Robolectric.buildActivity(DetailsSettingsActivity.class, forYou).setup().get();
        RecyclerView list = details.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // The home screen has loaded the user's settings from the server (MainNavActivity.PrefetchTask).
        AppHost.idleUntil(() -> SettingsDatabase.getSetting(111).id == 111);
        list.getAdapter().notifyDataSetChanged();
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Row 1 is "interests", row 2 "latest"; a switch's change syncs the settings.
        SettingsAdapter.SettingHolder latest = (SettingsAdapter.SettingHolder) list.findViewHolderForAdapterPosition(2);
        boolean latestBefore = latest.switchView.isChecked();
        latest.switchView.performClick();
        String key = new JSONObject().put("me", user.privateKey).toString();
        // The stand-in starts with both For You choices on; the sync turns one of them off.
        AppHost.idleUntil(() -> {
            JSONObject choices = storedSettings(key).optJSONObject("for_you");
            return !(choices.optBoolean("interests") && choices.optBoolean("latest"));
        });
        JSONObject sent = storedSettings(key);
        // The tapped switch is the one that changed.
        assertNotEquals(latestBefore, sent.getJSONObject("for_you").getBoolean("latest"));
        // The notification switches, untouched, stay on as their screen would show them.
        assertTrue(sent.getJSONObject("notifications").getBoolean("post"));
        sent = sent.getJSONObject("for_you");
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals(((SettingsAdapter.SettingHolder) list.findViewHolderForAdapterPosition(1)).switchView.isChecked(),
                sent.getBoolean("interests"));
        assertEquals(((SettingsAdapter.SettingHolder) list.findViewHolderForAdapterPosition(2)).switchView.isChecked(),
                sent.getBoolean("latest"));
    }

    @Test
    public void changingOnlyTheEndOfTheSleepingTimeKeepsItsStart() throws Exception {
        SettingsActivity settings = openSettings();
        String key = new JSONObject().put("me", User.getCurrentUser(settings).privateKey).toString();
        // The home screen has stored the user's sleeping time from the server: 23 to 7.
        AppHost.idleUntil(() -> AppPreferences.getInstance(settings).prefs.getInt(" com.eltelor.KEY_MAX_SLEEP_TIME", 0) == 7);
        // Row 7 is the notification settings; their row 8 is the sleeping time.
        row(settings, 7).performClick();
        DetailsSettingsActivity details = Robolectric.buildActivity(DetailsSettingsActivity.class, AppStart.nextStarted(settings)).setup().get();
        RecyclerView list = details.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(8).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SleepModeDialog sheet = (SleepModeDialog) details.getSupportFragmentManager()
                .findFragmentByTag(SleepModeDialog.class.getCanonicalName());
        sheet.endTimeInput.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sheet.saveButton.performClick();
        AppHost.idleUntil(() -> storedSettings(key).optJSONObject("notifications").optJSONObject("sleeping_time").optInt("end") == 6);
        assertEquals(23, storedSettings(key).getJSONObject("notifications").getJSONObject("sleeping_time").getInt("start"));
    }
}
