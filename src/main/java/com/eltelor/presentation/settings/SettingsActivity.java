/*
 * Builds the top-level settings menu in code and shows it in a vertical RecyclerView through
 * SettingsAdapter. Each row is a Reminder. Three rows have interval 2 and carry only a title
 * (general, advanced, about), and the rows that follow each of them have interval 1 plus a
 * description string stored in link. Rows are appended in a fixed order, and logout and account
 * deletion are added last, only for a logged-in user. A divider decoration and a toolbar
 * navigation listener are attached after the adapter, and back presses end with a slide-out
 * transition.
 */
package com.eltelor.presentation.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.analytics.AppNavigator;

import app.ui.BaseActivity;

import app.utils.AppUtils;

import app.model.Reminder;
import app.model.User;

import app.settings.ui.SettingsAdapter;

import app.dispatch.ClickDispatcher;

import app.ui.decor.DividerItemDecoration;

import app.util2.ListUtils;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity {

    public static final int defaultValue = 0;
    public RecyclerView mRecyclerView;
    public Toolbar mToolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        mRecyclerView = findViewById(R.id.settingsListRecyclerView);
        mToolbar = findViewById(R.id.toolbar);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Rows are built first and added to this list further down, so the order of the add calls
        // fixes the display order.
        ArrayList<Reminder> settings = new ArrayList<>();

        // Ids are distinct across all sixteen rows but are not sequential in list order: invite
        // (14) is added before faq (9), and the blocked-users row uses 57.
        Reminder general = new Reminder();
        general.id = 0;
        // Interval 2 is shared by the three title-only rows, and none of them sets link.
        general.interval = 2;
        general.title = getResources().getString(R.string.general);

            Reminder forYou = new Reminder();
            forYou.id = 1;
            forYou.interval = 1;
            forYou.title = getResources().getString(R.string.for_you);
            // For every interval-1 row, link holds a localized description string rather than an
            // address.
            forYou.link = getResources().getString(R.string.setting_for_you_description);

            Reminder languagesFromPref = new Reminder();
            languagesFromPref.id = 2;
            languagesFromPref.interval = 1;
            languagesFromPref.title = getResources().getString(R.string.languages_settings);
            languagesFromPref.link = getResources().getString(R.string.languages_settings_description);

            Reminder country_pref= new Reminder();
            country_pref.id = 3;
            country_pref.interval = 1;
            country_pref.title = getResources().getString(R.string.countries_settings);
            country_pref.link = getResources().getString(R.string.countries_settings_description);

            Reminder manageCities = new Reminder();
            manageCities.id = 4;
            manageCities.interval = 1;
            manageCities.title = getResources().getString(R.string.manage_cities_settings);
            manageCities.link = getResources().getString(R.string.manage_cities_settings_description);

        // This is the second title-only row; the rows of its group run from display to blocked
        // users.
        Reminder advanced = new Reminder();
        advanced.id = 5;
        advanced.interval = 2;
        advanced.title = getResources().getString(R.string.advanced_settings);

            Reminder display_pref= new Reminder();
            display_pref.id = 6;
            display_pref.interval = 1;
            display_pref.title = getResources().getString(R.string.display_settings);
            display_pref.link = getResources().getString(R.string.display_settings_description);

            Reminder notification_pref= new Reminder();
            notification_pref.id = 7;
            notification_pref.interval = 1;
            notification_pref.title = getResources().getString(R.string.notifications_settings);
            notification_pref.link = getResources().getString(R.string.notifications_settings_description);

            Reminder block_pref= new Reminder();
            block_pref.id = 57;
            block_pref.interval = 1;
            block_pref.title = getResources().getString(R.string.blocked_settings);
            block_pref.link = getResources().getString(R.string.blockedusers_settings_description);

        Reminder aboutapp = new Reminder();
        aboutapp.id=8;
        aboutapp.interval = 2;
        aboutapp.title = getResources().getString(R.string.about_settings);

            Reminder invite = new Reminder();
            invite.id=14;
            invite.interval=1;
            invite.title = getResources().getString(R.string.invites);
            invite.link = getResources().getString(R.string.invites_desc);

            Reminder faq = new Reminder();
            faq.id=9;
            faq.interval=1;
            faq.title = getResources().getString(R.string.faq_settings);
            faq.link = getResources().getString(R.string.faq_settings_description);

            Reminder aboutus = new Reminder();
            aboutus.id=10;
            aboutus.interval=1;
            aboutus.title = getResources().getString(R.string.aboutus_settings);
            aboutus.link = getResources().getString(R.string.aboutus_settings_description);

            Reminder privacy_policy_pref = new Reminder();
            privacy_policy_pref.id=11;
            privacy_policy_pref.interval=1;
            privacy_policy_pref.title = getResources().getString(R.string.privacy_policy_settings);
            privacy_policy_pref.link = getResources().getString(R.string.privacy_policy_settings_description);

            Reminder logout_pref = new Reminder();
            logout_pref.id=12;
            logout_pref.interval=1;
            logout_pref.title = getResources().getString(R.string.logout_settings);
            logout_pref.link = getResources().getString(R.string.logout_description);

            Reminder delete_account = new Reminder();
            delete_account.id=13;
            delete_account.interval=1;
            delete_account.title = getResources().getString(R.string.deleteaccount_settings);
            delete_account.link = getResources().getString(R.string.deleteaccount_settings_description);


            // Each title-only row is followed by the rows of its group, so a new entry must have
            // its add call placed inside the right run to appear under the right heading.
            settings.add(general);
            settings.add(forYou);
            settings.add(languagesFromPref);
        settings.add(country_pref);
            settings.add(manageCities);
        settings.add(advanced);
            settings.add(display_pref);
            settings.add(notification_pref);
            settings.add(block_pref);
        settings.add(aboutapp);
        settings.add(invite);
            settings.add(faq);
            settings.add(aboutus);
            settings.add(privacy_policy_pref);

            // Logout and delete-account are appended after privacy policy only when
            // User.isLoggedIn(this) is true, so a signed-out user sees fourteen rows and a
            // signed-in user sixteen.
            if(User.isLoggedIn(this)){
                settings.add(logout_pref);
                settings.add(delete_account);
            }

        // Login state is read only while this list is built in onCreate.
        SettingsAdapter fragmentRemindersAdapter = new SettingsAdapter(this, settings);
        mRecyclerView.setAdapter(fragmentRemindersAdapter);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this);
        // A null drawable leaves the decoration's own default divider in place.
        Drawable devider = AppUtils.Drawables.getDrawable(this, R.drawable.divider_setting);
        if (devider != null) {
            dividerDecoration.divider = devider;
        }

        Integer[] func =new Integer[]{1};
        dividerDecoration.viewTypes = ListUtils.asArrayList(func);
        mRecyclerView.addItemDecoration(dividerDecoration);

        mToolbar.setNavigationOnClickListener(new ClickDispatcher(13, this));

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, matching the other settings screens.
        AppNavigator.applySlideOutTransition(this);
    }
}
