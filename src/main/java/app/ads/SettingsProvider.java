/*
 * Builds the list of rows shown on one settings screen, chosen by a type code, using Reminder
 * objects as plain row records. Every row is created and its strings looked up on each call, then
 * only the subset for the requested type is added in display order. Switch rows read their on/off
 * state from SettingsDatabase under the same number as the row id, so the id values double as
 * storage keys. The two section rows use id 0 and interval 2, while every other row uses interval
 * 1.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eltelor.R;

import app.model.Reminder;

import java.util.ArrayList;

import app.settings.SettingsDatabase;

/**
 * The rows of the settings screens, with the state each one has stored in SettingsDatabase.
 */
public class SettingsProvider {
    public static SQLiteDatabase database;

    /**
     * Type 1 yields a section row plus two feed rows, type 6 a section row plus text size and
     * theme, and type 7 ten rows in two sections; any other type returns an empty list. The list
     * is raw and new on each call.
     */
    public static ArrayList buildSettingItems(Context context, int type) {
        ArrayList items = new ArrayList<>();
        Reminder header1 = new Reminder();
        // Both section rows share id 0, so the id cannot tell them apart; only their title
        // differs.
        header1.id = 0;
        header1.interval = 2;
        header1.title = context.getResources().getString(R.string.general);
        Reminder header2 = new Reminder();
        header2.id = 0;
        header2.interval = 2;
        header2.title = context.getResources().getString(R.string.other);
        Reminder forYouItem = new Reminder();
        forYouItem.id = 111;
        forYouItem.interval = 1;
        // Across these rows, body holds a group label string and link holds the row's description
        // text.
        forYouItem.body = context.getResources().getString(R.string.for_you);
        // The two feed rows have fixed states, false for this one and true for the next, and are
        // never read from SettingsDatabase.
        forYouItem.enabled = false;
        forYouItem.repeating = true;
        forYouItem.title = context.getResources().getString(R.string.text_interests);
        forYouItem.link = context.getResources().getString(R.string.setting_interest_description);
        Reminder latestItem = new Reminder();
        latestItem.id = 112;
        latestItem.interval = 1;
        latestItem.enabled = true;
        latestItem.repeating = true;
        latestItem.title = context.getResources().getString(R.string.label_latest);
        latestItem.body = context.getResources().getString(R.string.for_you);
        latestItem.link = context.getResources().getString(R.string.latest_settings_description);
        Reminder postsItem = new Reminder();
        postsItem.id = 71;
        postsItem.interval = 1;
        // Reads the stored state under key 71, the row id; the second argument is true for most
        // rows here but false for vibration (75) and disable (77).
        postsItem.enabled = SettingsDatabase.getBooleanSetting(71, true);
        postsItem.repeating = true;
        postsItem.title = context.getResources().getString(R.string.label_posts);
        postsItem.body = context.getResources().getString(R.string.notifications_settings);
        postsItem.link = context.getResources().getString(R.string.posts_settings_description);
        Reminder breakingItem = new Reminder();
        breakingItem.id = 72;
        breakingItem.interval = 1;
        breakingItem.enabled = SettingsDatabase.getBooleanSetting(72, true);
        breakingItem.repeating = true;
        // Only this title is lowercased, and toLowerCase() with no locale follows the device's
        // default locale.
        breakingItem.title = context.getResources().getString(R.string.breaking_news).toLowerCase();
        breakingItem.body = context.getResources().getString(R.string.notifications_settings);
        breakingItem.link = context.getResources().getString(R.string.breakings_settings_description);
        Reminder commentsItem = new Reminder();
        commentsItem.id = 73;
        commentsItem.interval = 1;
        commentsItem.enabled = SettingsDatabase.getBooleanSetting(73, true);
        commentsItem.repeating = true;
        commentsItem.title = context.getResources().getString(R.string.comments_replies);
        commentsItem.body = context.getResources().getString(R.string.notifications_settings);
        commentsItem.link = context.getResources().getString(R.string.comments_replies_settings_description);
        Reminder likesItem = new Reminder();
        likesItem.id = 74;
        likesItem.interval = 1;
        likesItem.enabled = SettingsDatabase.getBooleanSetting(74, true);
        likesItem.repeating = true;
        likesItem.title = context.getResources().getString(R.string.likes);
        likesItem.body = context.getResources().getString(R.string.notifications_settings);
        likesItem.link = context.getResources().getString(R.string.likes_settings_description);
        Reminder soundItem = new Reminder();
        // Uses key 175 rather than following the 71 to 77 run, so its stored state lives under
        // 175.
        soundItem.id = 175;
        soundItem.interval = 1;
        soundItem.enabled = SettingsDatabase.getBooleanSetting(175, true);
        soundItem.repeating = true;
        soundItem.title = context.getResources().getString(R.string.sound);
        soundItem.body = context.getResources().getString(R.string.notifications_settings);
        soundItem.link = context.getResources().getString(R.string.sound_settings_description);
        Reminder vibrationItem = new Reminder();
        vibrationItem.id = 75;
        vibrationItem.interval = 1;
        vibrationItem.enabled = SettingsDatabase.getBooleanSetting(75, false);
        vibrationItem.repeating = true;
        vibrationItem.title = context.getResources().getString(R.string.vibration_only);
        vibrationItem.body = context.getResources().getString(R.string.notifications_settings);
        vibrationItem.link = context.getResources().getString(R.string.vibration_only_settings_description);
        // The sleeping time, text size and theme rows never set enabled or repeating, so they keep
        // whatever Reminder starts with; sleeping time also has no body.
        Reminder sleepingItem = new Reminder();
        sleepingItem.id = 76;
        sleepingItem.interval = 1;
        sleepingItem.title = context.getResources().getString(R.string.sleeping_time);
        sleepingItem.link = context.getResources().getString(R.string.sleeping_time_settings_description);
        Reminder disableItem = new Reminder();
        disableItem.id = 77;
        disableItem.interval = 1;
        disableItem.enabled = SettingsDatabase.getBooleanSetting(77, false);
        disableItem.repeating = true;
        disableItem.title = context.getResources().getString(R.string.disable_notif);
        disableItem.body = context.getResources().getString(R.string.notifications_settings);
        disableItem.link = context.getResources().getString(R.string.disable_notif_settings_description);
        Reminder textSizeItem = new Reminder();
        textSizeItem.id = 61;
        textSizeItem.interval = 1;
        textSizeItem.title = context.getResources().getString(R.string.text_size_settings);
        textSizeItem.body = context.getResources().getString(R.string.display_settings);
        textSizeItem.link = context.getResources().getString(R.string.text_size_settings_description);
        Reminder themeItem = new Reminder();
        themeItem.id = 62;
        themeItem.interval = 1;
        themeItem.title = context.getResources().getString(R.string.label_theme);
        themeItem.body = context.getResources().getString(R.string.display_settings);
        themeItem.link = context.getResources().getString(R.string.label_theme_desc);
        // Add order is display order; rows built but not added for the given type are discarded.
        if (type == 1) {
            items.add(header1);
            items.add(forYouItem);
            items.add(latestItem);
        } else if (type == 6) {
            items.add(header1);
            items.add(textSizeItem);
            items.add(themeItem);
        } else if (type == 7) {
            items.add(header1);
            items.add(postsItem);
            items.add(breakingItem);
            items.add(commentsItem);
            items.add(likesItem);
            // The second section row splits the four rows above it from the four below it.
            items.add(header2);
            items.add(soundItem);
            items.add(vibrationItem);
            items.add(sleepingItem);
            items.add(disableItem);
        }
        return items;
    }
}
