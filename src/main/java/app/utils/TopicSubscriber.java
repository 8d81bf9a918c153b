/*
 * Reads string values from the remote config instance registered as "firebase", falling back to a
 * caller default. Also sends four per-region topic names for a language and country pair to
 * FirebaseMessaging. getRemoteStringOrDefault applies fetch settings, activates and reads the
 * value, and only then calls fetchAndActivate, so that call's result is not part of this return.
 * subscribeRegionTopics sends the four names to j and unsubscribeRegionTopics sends the same names
 * to m.
 */
package app.utils;

import com.facebook.internal.d0_2;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executor;

import ads.context.TaskCompleteListener;
import app.comment2.NoOpCallback;
import callbacks.TaskDoneListener;
import components.AppComponents;
import configvalues.ConfigValueReader;
import data.posts.VoidSink;
import handlers.TaskResultHandler;
import logging.Logger2;
import messaging.TopicTaskListener;
import remoteconfig.ApplySettingsTask;
import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigRegistry;
import remoteconfig.RemoteConfigSettings;
import tasks.TaskRunner;

public final class TopicSubscriber
{
    public static String getRemoteStringOrDefault(String string, String s) {
        final RemoteConfig config = AppComponents.getInstance().get(RemoteConfigRegistry.class).get("firebase");
        try {
            final RemoteConfigSettings.Builder builder = new RemoteConfigSettings.Builder();
            // A minimum fetch interval of 1800 seconds, which is 30 minutes.
            builder.setMinimumFetchIntervalInSeconds(1800L);
            final RemoteConfigSettings settings = new RemoteConfigSettings(builder);
            final Executor executor = config.executor;
            TaskRunner.call(new ApplySettingsTask(config, settings), executor);
            config.activate();
            // Active values first, then the defaults; a missing key gives an empty string
            final ConfigValueReader reader = config.valueReader;
            String value = ConfigValueReader.readString(reader.activeConfigs, string);
            // Only a value found in the active configs notifies listeners; a value taken from the
            // defaults does not.
            if (value != null) {
                reader.notifyListeners(ConfigValueReader.readAll(reader.activeConfigs), string);
            }
            else {
                value = ConfigValueReader.readString(reader.defaultConfigs, string);
                if (value == null) {
                    ConfigValueReader.logMissingValue(string, "String");
                    value = "";
                }
            }
            config.fetchAndActivate().d(new d0_2());
            // An empty value, including the missing-key case, keeps the caller's default: a
            // missing key with s = "x" returns "x".
            if (!value.isEmpty()) {
                s = value;
            }
        }
        catch (Exception ex) {
            // Failures inside the try are logged and s is returned; the registry lookup above runs
            // before the try.
            Logger2.logException(ex);
        }
        return s;
    }
    
    public static void subscribeRegionTopics(final int n, final int n2) {
        // A zero for either id counts as not set, and nothing is sent.
        if (n != 0 && n2 != 0) {
            Logger2.log(KeyFormatter.buildKey("Language: ", n, "Country: ", n2));
            final FirebaseMessaging d = FirebaseMessaging.getInstance();
            // Names follow prefix_language_country: n = 3, n2 = 12 gives bn_3_12, trend_3_12,
            // news_3_12 and urgent_3_12, and the log line reads "Language: 3Country: 12".
            final StringBuilder append = new StringBuilder().append("bn_");
            d.j(append.append(n).append("_").append(n2).toString()).h(new VoidSink());
            FirebaseMessaging.getInstance().j("trend_" + n + "_" + n2).h(new TaskDoneListener());
            FirebaseMessaging.getInstance().j("news_" + n + "_" + n2).h(new TopicTaskListener());
            FirebaseMessaging.getInstance().j("urgent_" + n + "_" + n2).h(new VoidSink());
        }
    }
    
    public static String getRemoteString(final String s) {
        // The default is empty, so a missing or empty key returns "".
        return getRemoteStringOrDefault(s, "");
    }
    
    public static void unsubscribeRegionTopics(final int n, final int n2) {
        // Same zero check and the same four names as subscribeRegionTopics, so both must get the
        // same pair to act on the same topics.
        if (n != 0 && n2 != 0) {
            FirebaseMessaging.getInstance().m("bn_" + n + "_" + n2).h(new TaskCompleteListener());
            FirebaseMessaging.getInstance().m("trend_" + n + "_" + n2).h(new TaskResultHandler());
            FirebaseMessaging.getInstance().m("news_" + n + "_" + n2).h(new NoOpCallback());
            FirebaseMessaging.getInstance().m("urgent_" + n + "_" + n2).h(new VoidSink());
        }
    }
}
