package com.eltelor;

import app.core.AppDatabase;
import app.core.DeepLinkHandler;
import app.core.ObjectFunctionResolver;
import app.core.NotificationConditions;
import network.FollowingDatabase;
import data.posts.PostDao;
import app.core.CacheUpdater;
import app.core.TopicStore;
import app.ads.AdOverlayLauncher;
import ads.AppPhotoPickerUtil;
import app.ads.PostStore;
import analytics.AnalyticsTracker;
import repository.ContentRepository;
import repository.LanguageRepository;
import repository.UserIds;

import links.LinkDao;

import app.util.AppUtils;
import app.deeplink.AppHelper;
import app.model.ElteLorResponse;
import app.model.User;
import app.analytics.AppNavigator;
import app.settings.AppPreferences;
import app.settings.SettingsDatabase;
import usage.UsageDatabase;
import app.util2.TopicManager;
import app.postvideo.VideoProgressCache;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import api.SocialApi;

import com.eltelor.worker.ClearForYouCacheWorker;
import com.eltelor.worker.HeadlinesNotificationWorker;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;


import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import init.AppInitializer;

import androidx.multidex.MultiDex;

import app.ui.AdsInitListener;
import core.FcmTokenListener;

/**
 * Sets up the shared database, ads, messaging and background work. It also records foreground time
 * per weekday and start hour through activity callbacks.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static final int DEFAULT_VALUE = 0;
    /** Where each video was left, shared by the players of the whole process. */
    public static final VideoProgressCache cache = new VideoProgressCache();
    public static final VideoProgressCache videoProgressCache = cache;
    public User session;
    /** The controller of the audio service's media session, which the audio players drive; null until connected. */
    public android.support.v4.media.session.MediaControllerCompat mediaController;
    public Activity currentActivity = null;
    public Calendar sessionStart = null;
    public AppPreferences preferences;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // A failure here is ignored so that startup continues.
            MultiDex.install(this);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        currentActivity = null;
        registerActivityLifecycleCallbacks(this);

        preferences = AppPreferences.getInstance(this);
        session = User.loadUser(this);

        // The app's database file is created or upgraded by DatabaseHelper (version 61, the full
        // schema) before SettingsDatabase opens the same file at the same version.
        if (app.database.DatabaseHelper.instance == null) {
            app.database.DatabaseHelper.instance = new app.database.DatabaseHelper(getApplicationContext());
        }

        // One SettingsDatabase instance is kept for the whole process and is created only when
        // absent.
        if (SettingsDatabase.instance == null) {
            SettingsDatabase.instance = new SettingsDatabase(getApplicationContext());
        }

        // Every static field below shares this one writable handle. They are all assigned before
        // AppInitializer runs, so it sees them set.
        SQLiteDatabase db = SettingsDatabase.instance.getWritableDatabase();
        SettingsDatabase.database = db;

        // attach database to all other classes
        PostStore.database = db;
        AdOverlayLauncher.database = db;
        UserIds.database = db;
        AppUtils.database = db;
        LinkDao.database = db;
        AppPhotoPickerUtil.database = db;
        AppHelper.postDb = db;
        LanguageRepository.database = db;
        AppHelper.topicDb = db;
        AnalyticsTracker.database = db;
        ContentRepository.database = db;
        UserIds.lookupDatabase = db;
        AppNavigator.database = db;
        UsageDatabase.database = db;
        AppDatabase.readDatabase = db;
        AppDatabase.writeDatabase = db;
        AppDatabase.db = db;
        DeepLinkHandler.database = db;
        ObjectFunctionResolver.database = db;
        NotificationConditions.database = db;
        FollowingDatabase.database = db;
        PostDao.database = db;
        PostDao.db = db;
        CacheUpdater.database = db;
        TopicStore.database = db;
        social.SocialWhyDatabase.db = db;
        social.SocialLinkDatabase.db = db;
        comments.SocialCommentDatabase.db = db;
        users.UserIdHelper.database = db;
        app.ads.SettingsProvider.database = db;
        try {
            AppInitializer.init(this);
        } catch (Exception e) {
        }

        try {
            // On API 28 and above, a WebView used in a process other than the main one needs its
            // own data directory suffix. This must be set before that process first uses a
            // WebView.
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                String processName = Application.getProcessName();
                String packageName = getPackageName();
                if (!Objects.equals(packageName, processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
        }

        try {
            MobileAds.initialize(this, new AdsInitListener());
        } catch (Exception e) {
        }

        // A token is requested only for a logged-in user with no stored token.
        if (User.isLoggedIn(this)) {
            String fcmToken = preferences.getFcmToken(this);
            if (fcmToken.isEmpty()) {
                // get fcm and save
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new FcmTokenListener(this));
            }
        }

        // make sure the unsubscribe flag is stored
        if (!preferences.prefs.getBoolean(" com.eltelor.KEY_USER_UNSUB_TOPICS", false)) {
            // This is reached only when the flag is false or absent, so false ends up stored
            // explicitly. A stored true is left unchanged.
            SharedPreferences.Editor editor = preferences.prefs.edit();
            editor.putBoolean(" com.eltelor.KEY_USER_UNSUB_TOPICS", false);
            editor.commit();
        }

        // subscribe to default topics
        TopicManager.subscribeTopics(preferences.getLanguageId(), preferences.getCountryId());

        try {
            // The worker's canonical class name is used both as the tag and as the name passed
            // below. This happens on every launch, and any failure is swallowed so startup
            // continues.
            PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(HeadlinesNotificationWorker.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
            builder.addTag(HeadlinesNotificationWorker.class.getCanonicalName());
            PeriodicWorkRequest punchWork = builder.setInitialDelay(30L, TimeUnit.SECONDS).build();

            WorkManager workManager = WorkManager.getInstance(this);
            workManager.enqueueUniquePeriodicWork(HeadlinesNotificationWorker.class.getCanonicalName(),
                    ExistingPeriodicWorkPolicy.KEEP, punchWork);
        } catch (Exception e) {
        }

        try {
            PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(ClearForYouCacheWorker.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
            builder.addTag(ClearForYouCacheWorker.class.getCanonicalName());
            // This worker starts after a 1-second delay, compared with 30 seconds for the
            // headlines worker.
            PeriodicWorkRequest punchWork = builder.setInitialDelay(1L, TimeUnit.SECONDS).build();

            WorkManager workManager = WorkManager.getInstance(this);
            workManager.enqueueUniquePeriodicWork(ClearForYouCacheWorker.class.getCanonicalName(),
                    ExistingPeriodicWorkPolicy.KEEP, punchWork);
        } catch (Exception e) {
        }

        // The players' media caches (audio and video), shared by the whole process.
        new app.ui.MediaCacheHolder(this);

        // The audio players share one controller of the audio service's session, set once connected.
        app.ui.BrowserConnectionCallback connectionCallback = new app.ui.BrowserConnectionCallback(this);
        connectionCallback.browser = new android.support.v4.media.MediaBrowserCompat(this,
                new android.content.ComponentName(this, com.eltelor.presentation.audio.AudioMediaService.class), connectionCallback, null);
        connectionCallback.browser.connect();

        app.utils.AppUtils.applyNightMode(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;

        // A null sessionStart means no session is open, so only the first start after a pause
        // opens one.
        if (sessionStart == null) {
            // Get the Calendar for the current date and time
            Calendar calendar = Calendar.getInstance();
            // Get the current timestamp
            long currentTimestamp = AnalyticsTracker.currentTimestamp();

            // Get the current day of the Week
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);

            // Get the current hour of the day (24-hour format)
            int startHour = calendar.get(Calendar.HOUR_OF_DAY);

            // Set the initial values for the usage record
            ContentValues values = new ContentValues();
            values.put("day", currentDay);
            values.put("hour_start", startHour); // Start hour defaults to the current hour
            // For a start at hour 23, this stores 24.
            values.put("hour_end", startHour + 1); // End hour starts as start + 1, updated later
            values.put("last_update", currentTimestamp);
            values.put("number_of_days", 1L); // Start counter at 1 for the first day

            // Insert the record unless one already exists for this day and hour
            UsageDatabase.database.insertWithOnConflict(
                    "DayUsage",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_IGNORE
            );

            sessionStart = calendar;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Stop tracking the time (e.g., when a screen is paused or stopped)
        if (sessionStart != null) {
            // Calculate the duration (difference between stopTime and startTime)
            // Get the Calendar for the current date and time
            Calendar calendar = Calendar.getInstance();
            // Get the current timestamp
            long currentTimestamp = AnalyticsTracker.currentTimestamp();

            // Get the current day of the Week
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);

            // Get the current hour of the day (24-hour format)
            int endHour = calendar.get(Calendar.HOUR_OF_DAY);
            int endMinutes = calendar.get(Calendar.MINUTE);
            int endSeconds = calendar.get(Calendar.SECOND);

            int startHour = sessionStart.get(Calendar.HOUR_OF_DAY);
            int startMinutes = sessionStart.get(Calendar.MINUTE);
            int startSeconds = sessionStart.get(Calendar.SECOND);

            Logger2.log("Start Hour: " + startHour);
            Logger2.log("End Hour: " + endHour);
            Logger2.log("Start Minute: " + startMinutes);
            Logger2.log("End Minute: " + endMinutes);
            Logger2.log("Start Second: " + startSeconds);
            Logger2.log("End Second: " + endSeconds);

            // The result is in seconds despite the name: 60 × the minute difference + 3600 × the
            // hour difference + the second difference. From 10:58:30 to 11:02:10, that is
            // 60×(2−58) + 3600×1 = 240, then +10−30 = 220 seconds. The same-hour branch is the
            // same formula with a zero hour term.
            int minutes = 0;
            if (startHour == endHour) {
                // same hour
                minutes = 60 * (endMinutes - startMinutes);
            } else {
                minutes = 60 * (endMinutes - startMinutes) + (3600 * (endHour - startHour));
            }
            // A session paused after midnight counts the hours forward past midnight.
            if (endHour < startHour) {
                minutes += 3600 * 24;
            }

            int dur = minutes + endSeconds - startSeconds;

            Logger2.log("Dur: " + dur);
            Logger2.log("currentTimestamp: " + currentTimestamp);

            // The row is matched by the weekday and the hour at start. number_of_days
            // grows only when last_update differs from the current timestamp.
            currentDay = sessionStart.get(Calendar.DAY_OF_WEEK);
            String query =
                    "UPDATE  DayUsage SET " +
                            "duration = duration + " + dur + ", " +
                            "number_of_days = CASE WHEN last_update != " + currentTimestamp + " THEN number_of_days + 1 ELSE number_of_days END, " +
                            "last_update = CASE WHEN last_update != " + currentTimestamp + " THEN " + currentTimestamp + " ELSE last_update END, " +
                            "hour_end = " + endHour + " " +
                            "WHERE day = " + currentDay + " AND hour_start = " + startHour;

            // Execute the SQL statement using SQLiteDatabase
            UsageDatabase.database.execSQL(query);

            // Every activity pause closes the session, so switching screens produces one update
            // per pause and then a new start.
            sessionStart = null;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    /**
     * Stores the token locally, then sends it. A failure in the local write does not stop the
     * upload.
     */
    public final class UploadFcmTokenTask extends AsyncTask<Void, Integer, ElteLorResponse> {

        public final String fcmToken;

        public UploadFcmTokenTask(String token) {
            this.fcmToken = token;
        }

        @Override
        public final ElteLorResponse doInBackground(Void... ids) {
            AppPreferences appPreferences = MyApplication.this.preferences;
            try {
                SharedPreferences.Editor editor = appPreferences.prefs.edit();
                editor.putString(" com.eltelor.KEY_USER_FCM", fcmToken);
                editor.commit();
            } catch (Exception e) {
            }
            return SocialApi.saveFcmToken(MyApplication.this, fcmToken);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
        }
    }
}
