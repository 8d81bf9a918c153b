/*
 * Shows one settings sub-screen, chosen by the id of the Draft passed in the launching intent: id
 * 6 builds display rows and id 7 builds notification rows. onCreate reads that Draft, binds the
 * views and then calls refreshNotificationView, so settingItem must be set before any other method
 * runs, since none of them check it for null. For id 7 with system notifications off, a prompt
 * view replaces the list and no rows are loaded. onResume checks again and rebuilds the rows once
 * notifications are on. loadSettingItems can run several times, so it swaps the adapter and its
 * divider decoration each time.
 */
package com.eltelor.presentation.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.e_2;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import decor.SettingsDividerDecoration;
import app.ui.glue.ActionClickListener;
import app.ui.handlers2.ScreenClickListener;
import log.Logger2;
import app.model2.Draft;
import app.navigation.Navigator;
import app.settings.ActivityCallbackAdapter;
import app.settings.NotificationKeys;
import app.settings.SettingsAdapter;
import app.settings3.NotificationSettings;
import app.ui.BaseActivity;
import app.ui.MediaCacheHolder;
import app.utils.ListUtils;
import utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingDetailActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public e_2 permissionLauncher;

    public RecyclerView settingsList;
    public View notifAskView;
    public View notifAskButton;
    public Toolbar toolbar;
    public Draft settingItem;
    public List<Draft> items = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_settings);
        // The extra must be present: a missing extra leaves settingItem null, and the next
        // dereference (toolbar.setTitle) throws a NullPointerException.
        settingItem = (Draft) getIntent().getSerializableExtra("com.example.hmo.bns.KEY_SETTINGS");
        permissionLauncher = (e_2) b0(new ActivityCallbackAdapter(this), new e.e_2());

        settingsList = findViewById(R.id.settingsListRecyclerView);
        notifAskView = findViewById(R.id.vNotifAsk);
        notifAskButton = findViewById(R.id.vBtnNotifAsk);

        toolbar = findViewById(R.id.toolbar);
        // The Draft's url field holds display text here: the toolbar title for the screen, and the
        // row label for the rows built below.
        toolbar.setTitle(settingItem.url);
        toolbar.setNavigationOnClickListener(new ScreenClickListener(this, 2));

        refreshNotificationView();
    }

    /**
     * Decides between the permission prompt and the list. Only the id 7 screen depends on the
     * system notification switch; every other id falls straight through to loadSettingItems.
     */
    public final void refreshNotificationView() {
        // 7 is the notification settings screen
        if (settingItem.id == 7) {
            boolean notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            if (!notificationsEnabled) {
                ViewUtils.hideViewsGone(settingsList);
                ViewUtils.showViews(notifAskView);
                notifAskButton.setOnClickListener(new ActionClickListener(1, this));
                // Returns before loadSettingItems, so while notifications are off no adapter is
                // set and the list stays hidden.
                return;
            } else {
                ViewUtils.hideViewsGone(notifAskView);
                ViewUtils.showViews(settingsList);
            }
        }
        loadSettingItems();
    }


    /**
     * Builds the Draft rows for the current screen and binds them to the RecyclerView. Section
     * headers use id DEFAULT_FLAG (0) and order 2; setting rows use their own id and order 1.
     */
    public final void loadSettingItems() {
        // Ids other than 6 and 7 keep this immutable empty list, so the adapter receives zero
        // rows.
        List<Draft> items = Collections.emptyList();
        SettingsDividerDecoration decoration = new SettingsDividerDecoration(this);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider_setting);
        // The divider is only replaced when the drawable resolves; otherwise the decoration keeps
        // whatever default it has.
        if (divider != null) decoration.divider = divider;
        decoration.viewTypes = ListUtils.asList(new Integer[]{1});

        // 6 is the display settings screen
        if (settingItem.id == 6) {
            Draft settingSection = new Draft();
            settingSection.id = DEFAULT_FLAG;
            settingSection.order = 2;
            settingSection.url = getResources().getString(R.string.general);
            items = new ArrayList<>();
            // Despite the variable name, id 61 takes the text_size_settings label and description.
            Draft themeItem = new Draft();
            themeItem.id = 61;
            themeItem.order = 1;
            themeItem.url = getResources().getString(R.string.text_size_settings);
            String blocks = getResources().getString(R.string.display_settings);
            themeItem.caption = getResources().getString(R.string.text_size_settings_description);

            // Id 62 takes the label_theme label and description.
            Draft fontItem = new Draft();
            fontItem.id = 62;
            fontItem.order = 1;
            fontItem.url = getResources().getString(R.string.label_theme);
            blocks = getResources().getString(R.string.display_settings);
            fontItem.caption = getResources().getString(R.string.label_theme_desc);

            items.add(settingSection);
            items.add(themeItem);
            items.add(fontItem);

        } else if (settingItem.id == 7) {
            List<Integer> groupTypes = NotificationKeys.groupTypes;
            NotificationSettings store = MediaCacheHolder.getDatabaseProvider(this);
            items = new ArrayList<>();

            Draft settingSection = new Draft();
            settingSection.id = DEFAULT_FLAG;
            settingSection.order = 2;
            settingSection.url = getResources().getString(R.string.general);

            Draft other = new Draft();
            other.id = DEFAULT_FLAG;
            other.order = 2;
            other.url = getResources().getString(R.string.other);

            Draft NotificationItem = new Draft();
            NotificationItem.id = 71;
            NotificationItem.order = 1;
            // Each toggle row reads its current state from the store by its own id. For example,
            // isEnabled(72) decides how row 72 is shown. done is set to true on every row that has
            // a stored state.
            NotificationItem.enabled = store.isEnabled(71);
            NotificationItem.done = true;
            NotificationItem.url = getResources().getString(R.string.label_posts);
            String blocks = getResources().getString(R.string.notifications_settings);
            NotificationItem.caption = getResources().getString(R.string.posts_settings_description);

            Draft NotificationItem1 = new Draft();
            NotificationItem1.id = 72;
            NotificationItem1.order = 1;
            NotificationItem1.enabled = store.isEnabled(72);
            NotificationItem1.done = true;
            // toLowerCase() with no argument uses the device's default locale, so this label's
            // casing follows that locale.
            NotificationItem1.url = getResources().getString(R.string.breaking_news).toLowerCase();
            blocks = getResources().getString(R.string.notifications_settings);
            NotificationItem1.caption = getResources().getString(R.string.breakings_settings_description);

            Draft NotificationItem2 = new Draft();
            NotificationItem2.id = 73;
            NotificationItem2.order = 1;
            NotificationItem2.enabled = store.isEnabled(73);
            NotificationItem2.done = true;
            NotificationItem2.url = getResources().getString(R.string.comments_replies);
            blocks = getResources().getString(R.string.notifications_settings);
            NotificationItem2.caption = getResources().getString(R.string.comments_replies_settings_description);

            Draft NotificationItem3 = new Draft();
            NotificationItem3.id = 74;
            NotificationItem3.order = 1;
            NotificationItem3.enabled = store.isEnabled(74);
            NotificationItem3.done = true;
            NotificationItem3.url = getResources().getString(R.string.likes);
            blocks = getResources().getString(R.string.notifications_settings);
            NotificationItem3.caption = getResources().getString(R.string.likes_settings_description);

            Draft NotificationItem4 = new Draft();
            // This row uses id 175, not the 7x pattern of its neighbours. Any code that reacts to
            // rows by id must use 175 for it.
            NotificationItem4.id = 175;
            NotificationItem4.order = 1;
            NotificationItem4.enabled = store.isEnabled(175);
            NotificationItem4.done = true;
            NotificationItem4.url = getResources().getString(R.string.sound);
            blocks = getResources().getString(R.string.notifications_settings);
            NotificationItem4.caption = getResources().getString(R.string.sound_settings_description);

            Draft NotificationItem5 = new Draft();
            NotificationItem5.id = 75;
            NotificationItem5.order = 1;
            NotificationItem5.enabled = store.isEnabled(75);
            NotificationItem5.done = true;
            NotificationItem5.url = getResources().getString(R.string.vibration_only);
            blocks = getResources().getString(R.string.notifications_settings);
            NotificationItem5.caption = getResources().getString(R.string.vibration_only_settings_description);

            // Row 76 never reads the store, so enabled and done keep the values a new Draft starts
            // with.
            Draft NotificationItem6 = new Draft();
            NotificationItem6.id = 76;
            NotificationItem6.order = 1;
            NotificationItem6.url = getResources().getString(R.string.sleeping_time);
            NotificationItem6.caption = getResources().getString(R.string.sleeping_time_settings_description);

            Draft NotificationItem7 = new Draft();
            NotificationItem7.id = 77;
            NotificationItem7.order = 1;
            NotificationItem7.enabled = store.isEnabled(77);
            NotificationItem7.done = true;
            NotificationItem7.url = getResources().getString(R.string.disable_notif);
            blocks = getResources().getString(R.string.notifications_settings);
            NotificationItem7.caption = getResources().getString(R.string.disable_notif_settings_description);

            // The order sets the grouping: the "general" header, then rows 71 to 74, then the
            // "other" header, then rows 175, 75, 76 and 77.
            items.add(settingSection);
            items.add(NotificationItem);
            items.add(NotificationItem1);
            items.add(NotificationItem2);
            items.add(NotificationItem3);
            items.add(other);
            items.add(NotificationItem4);
            items.add(NotificationItem5);
            items.add(NotificationItem6);
            items.add(NotificationItem7);

            // count is set to 1 on every entry, headers included.
            for (Draft setting : items) {
                setting.count = 1;
            }
        }
        // The field is replaced, not added to, so each call leaves only the newest rows behind the
        // adapter.
        this.items = items;
        settingsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView.Adapter adapter = new SettingsAdapter(this, this.items);
        settingsList.setAdapter(adapter);
        // Decorations are removed from the highest index down, because removing one shifts every
        // later index. Without this removal, each reload (from onCreate and again from onResume)
        // would add another divider decoration, and the dividers would be drawn more than once.
        for (int i = settingsList.getItemDecorationCount() - 1; i >= 0; i--) {
            if (settingsList.getItemDecorationAt(i) instanceof SettingsDividerDecoration) {
                settingsList.removeItemDecorationAt(i);
            }
        }
        settingsList.addItemDecoration(decoration);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.log("setting: " + settingItem);
        if (settingItem.id == 7) {
            boolean notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            // When the user turns notifications on in system settings and comes back, the prompt
            // is hidden and the rows are rebuilt, so each toggle shows its current stored state.
            // If notifications are still off, the prompt stays as it was.
            if (notificationsEnabled) {
                ViewUtils.hideViewsGone(notifAskView);
                ViewUtils.showViews(settingsList);
                loadSettingItems();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Navigator.applySlideOutTransition(this);
    }
}
