package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.eltelor.R;

import app.model.Reminder;

import hc.ServiceHolder;

import ia.AdsGlobals;

import ja.ConfigStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import la.ConfigHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pc.ResourceHolder;
import pc.Lists;

import qa.ResultCallback;

import ub.AppOpenLoader;
import ub.AdRequest;
import ub.Extractor;
import ub.AdConfig;
import ub.AppOpenLoaderImpl;
import ub.ChunkParser;
import ub.Disposable;
import ub.EmptyLoader;
import ub.Executor;
import ub.ExtractorProvider;
import ub.ExtractorDefaults;
import ub.ExtractorDefaultsB;
import ub.Flags;
import ub.HashUtils;
import ub.ImageExtractor;
import ub.IntFlag;
import ub.LoaderFactory;
import ub.LoaderHolder;
import ub.LoaderResult;
import ub.LoaderWrapper;
import ub.Logger;
import ub.MainExecutor;
import ub.MediaParser;
import ub.MediaParserProvider;
import ub.ParserDefaults;
import ub.ResultHolder;
import ub.SessionHandle;
import ub.ShingleEntry;
import ub.StreamParser;
import ub.TextExtractor;
import ub.ThreadPoolProvider;
import ub.AdFormat;
import ub.BooleanFlag;
import ub.VideoExtractor;
import ub.AdResponse;

import uc.ValueSource;
import uc.ListenableResult;
import uc.Futures;

import app.settings.SettingsDatabase;

public class SettingsProvider implements ValueSource, ResourceHolder, MediaParserProvider, ExtractorProvider, Disposable {
    public static SQLiteDatabase database;
    public static final SettingsProvider defaultSettings = new SettingsProvider();
    public static final String[] RESERVED_USER_PROPERTIES = {"firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id"};
    public static final String[] ABBREVIATED_PARAM_NAMES = {"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid"};
    public static final SettingsProvider emptySettings = new SettingsProvider();
    public static final SettingsProvider ownerSettings = new SettingsProvider();
    public static final SettingsProvider fallbackSettings = new SettingsProvider();
    public static final ThreadPoolProvider threadPool = new ThreadPoolProvider(2);
    public static final SettingsProvider lockSettings = new SettingsProvider();

    @Override
    public Object getValue() {
        List ignored = Lists.empty;
        // The long setting is narrowed to int, so any high 32 bits are dropped.
        return (int) ServiceHolder.instance.getValue().getLongSetting();
    }

    /**
     * Builds the rows for one settings screen: type 1, 6 or 7. Any other type yields an empty
     * list.
     */
    public static ArrayList buildSettingItems(Context context, int type) {
        ArrayList items = new ArrayList<>();
        Reminder header1 = new Reminder();
        // Headers use id 0 and interval 2. Item rows use interval 1 and an id that doubles as
        // their SettingsDatabase key.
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
        forYouItem.body = context.getResources().getString(R.string.for_you);
        forYouItem.checked = false;
        forYouItem.repeating = true;
        forYouItem.title = context.getResources().getString(R.string.text_interests);
        forYouItem.link = context.getResources().getString(R.string.setting_interest_description);
        Reminder latestItem = new Reminder();
        latestItem.id = 112;
        latestItem.interval = 1;
        latestItem.checked = true;
        latestItem.repeating = true;
        latestItem.title = context.getResources().getString(R.string.label_latest);
        latestItem.body = context.getResources().getString(R.string.for_you);
        latestItem.link = context.getResources().getString(R.string.latest_settings_description);
        Reminder postsItem = new Reminder();
        postsItem.id = 71;
        postsItem.interval = 1;
        // Notification toggles read their stored state. The second argument is the state shown
        // before anything is saved: on for most, off for vibration and disable.
        postsItem.checked = SettingsDatabase.getBooleanSetting(71, true);
        postsItem.repeating = true;
        postsItem.title = context.getResources().getString(R.string.label_posts);
        postsItem.body = context.getResources().getString(R.string.notifications_settings);
        postsItem.link = context.getResources().getString(R.string.posts_settings_description);
        Reminder breakingItem = new Reminder();
        breakingItem.id = 72;
        breakingItem.interval = 1;
        breakingItem.checked = SettingsDatabase.getBooleanSetting(72, true);
        breakingItem.repeating = true;
        // Only this title is lowercased.
        breakingItem.title = context.getResources().getString(R.string.breaking_news).toLowerCase();
        breakingItem.body = context.getResources().getString(R.string.notifications_settings);
        breakingItem.link = context.getResources().getString(R.string.breakings_settings_description);
        Reminder commentsItem = new Reminder();
        commentsItem.id = 73;
        commentsItem.interval = 1;
        commentsItem.checked = SettingsDatabase.getBooleanSetting(73, true);
        commentsItem.repeating = true;
        commentsItem.title = context.getResources().getString(R.string.comments_replies);
        commentsItem.body = context.getResources().getString(R.string.notifications_settings);
        commentsItem.link = context.getResources().getString(R.string.comments_replies_settings_description);
        Reminder likesItem = new Reminder();
        likesItem.id = 74;
        likesItem.interval = 1;
        likesItem.checked = SettingsDatabase.getBooleanSetting(74, true);
        likesItem.repeating = true;
        likesItem.title = context.getResources().getString(R.string.likes);
        likesItem.body = context.getResources().getString(R.string.notifications_settings);
        likesItem.link = context.getResources().getString(R.string.likes_settings_description);
        Reminder soundItem = new Reminder();
        soundItem.id = 175;
        soundItem.interval = 1;
        soundItem.checked = SettingsDatabase.getBooleanSetting(175, true);
        soundItem.repeating = true;
        soundItem.title = context.getResources().getString(R.string.sound);
        soundItem.body = context.getResources().getString(R.string.notifications_settings);
        soundItem.link = context.getResources().getString(R.string.sound_settings_description);
        Reminder vibrationItem = new Reminder();
        vibrationItem.id = 75;
        vibrationItem.interval = 1;
        vibrationItem.checked = SettingsDatabase.getBooleanSetting(75, false);
        vibrationItem.repeating = true;
        vibrationItem.title = context.getResources().getString(R.string.vibration_only);
        vibrationItem.body = context.getResources().getString(R.string.notifications_settings);
        vibrationItem.link = context.getResources().getString(R.string.vibration_only_settings_description);
        Reminder sleepingItem = new Reminder();
        sleepingItem.id = 76;
        sleepingItem.interval = 1;
        sleepingItem.title = context.getResources().getString(R.string.sleeping_time);
        sleepingItem.link = context.getResources().getString(R.string.sleeping_time_settings_description);
        Reminder disableItem = new Reminder();
        disableItem.id = 77;
        disableItem.interval = 1;
        disableItem.checked = SettingsDatabase.getBooleanSetting(77, false);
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
            items.add(header2);
            items.add(soundItem);
            items.add(vibrationItem);
            items.add(sleepingItem);
            items.add(disableItem);
        }
        return items;
    }

    /**
     * Returns a working app-open loader only when maxLoadersFlag is above zero and either
     * useFallbackFlag is off or the config is enabled. Every other case gets an EmptyLoader.
     */
    public static AppOpenLoader createAppOpenLoader(Context context, AdRequest request, LoaderFactory factory) {
        BooleanFlag adaptiveLoadFlag = Flags.adaptiveLoadFlag;
        ConfigStore store = ConfigStore.instance;
        AdConfig config;
        // With adaptiveLoadFlag on, the config is loaded fresh. Otherwise the cached config is
        // read under the holder's lock.
        if ((Boolean) store.settings.get(adaptiveLoadFlag)) {
            config = AdsGlobals.services.configProvider.getHolder().loadConfig();
        } else {
            ConfigHolder holder = AdsGlobals.services.configProvider.getHolder();
            synchronized (holder.lock) {
                config = holder.cachedConfig;
            }
        }
        boolean shouldUseFallback = false;
        if (config != null && config.enabled) {
            shouldUseFallback = true;
        }
        IntFlag maxLoadersFlag = Flags.maxLoadersFlag;
        if (((Integer) store.settings.get(maxLoadersFlag)).intValue() > 0) {
            BooleanFlag useFallbackFlag = Flags.useFallbackFlag;
            if (!(Boolean) store.settings.get(useFallbackFlag) || shouldUseFallback) {
                ResultHolder callback = new ResultHolder();
                LoaderResult loaderResult = factory.create(AdFormat.AppOpen, context, request, new ResultCallback(6, callback));
                Executor executor;
                // The factory's loader must be an AdResponse, or this cast throws
                // ClassCastException.
                return new AppOpenLoaderImpl(new LoaderHolder(new EmptyLoader()), new LoaderWrapper(loaderResult.loader, executor = MainExecutor.executor), loaderResult.extractorProvider, ((AdResponse) loaderResult.loader).details.value, executor);
            }
        }
        return new EmptyLoader();
    }

    // Computes base^exp modulo 1073807359 by repeated squaring.
    public static long modPow(int exp, long base) {
        // exp must be at least 1. An exp of 0 halves to 0 forever and never reaches this base
        // case.
        if (exp == 1) {
            return base;
        }
        if ((exp & 1) == 0) {
            // base must already be below the modulus so that base * base stays under 2^61 and fits
            // in a long. Worked example: exp 5 gives modPow(2, b²) * b = b⁴ * b.
            return modPow(exp >> 1, (base * base) % 1073807359) % 1073807359;
        }
        return (modPow(exp >> 1, (base * base) % 1073807359) % 1073807359) * base % 1073807359;
    }

    /**
     * Codes 2 to 8 have names. Every other value, including 0, 1 and negatives, maps to
     * WRONG_EXP_SETUP.
     */
    public static String errorCodeName(int code) {
        if (code == 2) {
            return "CONTEXT_NOT_AN_ACTIVITY";
        }
        if (code == 3) {
            return "CONTEXT_NULL";
        }
        if (code == 4) {
            return "CCT_NOT_SUPPORTED";
        }
        if (code == 5) {
            return "CCT_READY_TO_OPEN";
        }
        if (code == 6) {
            return "ACTIVITY_NOT_FOUND";
        }
        if (code == 7) {
            return "EMPTY_URL";
        }
        if (code == 8) {
            return "UNKNOWN";
        }
        return "WRONG_EXP_SETUP";
    }

    public static final List optStringList(String key, JSONObject object) throws JSONException {
        // A missing key, or a value that is not an array, returns null rather than an empty list.
        JSONArray array = object.optJSONArray(key);
        if (array != null) {
            ArrayList list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            // Callers get a read-only list.
            return Collections.unmodifiableList(list);
        }
        return null;
    }

    /**
     * Joins shingleSize words starting at pos with single spaces. For example, words [a, b, c, d]
     * with pos 1 and size 2 give "b c". Returns "" when too few words remain.
     */
    public static String buildShingle(String[] words, int pos, int shingleSize) {
        if (words.length < pos + shingleSize) {
            Logger.d("Unable to construct shingle");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int endPos = (pos + shingleSize) - 1;
        int i = pos;
        while (i < endPos) {
            sb.append(words[i]);
            sb.append(' ');
            i++;
        }
        sb.append(words[endPos]);
        return sb.toString();
    }

    // Adds the entry to a queue bounded to k entries, skipping duplicates.
    public static void offerCandidate(int k, long hash, String text, int index, PriorityQueue queue) {
        ShingleEntry candidate = new ShingleEntry(text, hash, index);
        int heapSize = queue.size();
        ShingleEntry top = (ShingleEntry) queue.peek();
        // When the queue is full, the candidate is dropped if its index or its hash is below the
        // head's.
        if (heapSize == k && (top.index > index || top.hash > hash)) {
            return;
        }
        // Duplicates are judged by ShingleEntry equality.
        if (!queue.contains(candidate)) {
            queue.add(candidate);
            if (queue.size() > k) {
                // Evicting the head keeps the queue at no more than k entries.
                queue.poll();
            }
        }
    }

    /**
     * Polynomial hash of the first count words modulo 1073807359, with multiplier 16785407. For
     * count 2 this is (w0 * 16785407 + w1) mod 1073807359, where each wi is its word hash plus
     * 2147483647, reduced. words[0] is always read, so an empty array throws.
     */
    public static long hashShingles(String[] words, int count) {
        long hash = (HashUtils.hash(words[0]) + 2147483647L) % 1073807359L;
        for (int index = 1; index < count; index++) {
            long shifted = hash * 16785407L % 1073807359L;
            hash = ((HashUtils.hash(words[index]) + 2147483647L) % 1073807359L + shifted) % 1073807359L;
        }
        return hash;
    }

    @Override
    public MediaParser[] createMediaParsers() {
        int i = ParserDefaults.flags;
        return new MediaParser[]{new ChunkParser(), new StreamParser()};
    }

    @Override
    public Extractor[] getExtractors(Uri uri, Map headers) {
        int i = ExtractorDefaults.flags;
        return createExtractors();
    }

    @Override
    public void release(Object resource) {
        ((SessionHandle) resource).close();
    }

    /**
     * Each call returns a new array of new extractors.
     */
    public Extractor[] createExtractors() {
        int i = ExtractorDefaultsB.flags;
        return new Extractor[]{new TextExtractor(), new ImageExtractor(), new VideoExtractor()};
    }

    @Override
    public ListenableResult wrapSuccess(Object obj) {
        // The argument is ignored; the result is always TRUE.
        Void arg = (Void) obj;
        return Futures.immediate(Boolean.TRUE);
    }
}
