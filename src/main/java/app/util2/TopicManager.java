package app.util2;

import androidx.fragment.app.g1_2;

import com.google.firebase.messaging.FirebaseMessaging;

import config.ConfigTask;
import core.CoreApp;
import logging.Logger2;
import remoteconfig.ConfigComponent;
import remoteconfig.ConfigSettings;
import remoteconfig.RemoteConfig;
import tasks.TaskRunner;

public final class TopicManager
{
    /**
     * Returns the activated value for myKey, or "" when it is empty or any step throws; the value
     * is read before fetch() starts, so newly fetched values can only appear on a later call.
     */
    public static String getRemoteConfigString(String myKey)
    {
        final RemoteConfig remoteConfig = CoreApp.getInstance().get(ConfigComponent.class).getDefault();
        
        try
        {
            final ConfigSettings.Builder settingsBuilder = new ConfigSettings.Builder();
            // 1800 seconds is 30 minutes.
            settingsBuilder.fetchIntervalSeconds = 1800L;
            final ConfigSettings firebaseRemoteConfigSettings = new ConfigSettings(settingsBuilder);
    
            TaskRunner.call(new ConfigTask(1, remoteConfig, firebaseRemoteConfigSettings), remoteConfig.executor);
    
            remoteConfig.activate();

            final String configValue = remoteConfig.getString(myKey);
    
            remoteConfig.fetch()
                    .addListener(new g1_2());
            
            if ( !configValue.isEmpty() )
            {
                return configValue;
            }
        }
        catch ( final Exception ignored )
        {
        }
        
        return "";
    }

    /**
     * Topic names are prefix_language_country: ids 2 and 5 give bn_2_5, trend_2_5, news_2_5 and
     * urgent_2_5; a zero in either id skips all four.
     */
    public static void subscribeTopics(int languageId, int countryId)
    {
        if ( languageId == 0 || countryId == 0 )
        {
            return;
        }

        Logger2.debug("Language: " + languageId + "Country: " + countryId);

        // Subscribe to notification topic
        FirebaseMessaging.d().j("bn_" + languageId + "_" + countryId);

        // Subscribe to popular queries topic
        FirebaseMessaging.d().j("trend_" + languageId + "_" + countryId);

        // Subscribe to news topic
        FirebaseMessaging.d().j("news_" + languageId + "_" + countryId);

        // Subscribe to urgent topic
        FirebaseMessaging.d().j("urgent_" + languageId + "_" + countryId);
    }
    
    /**
     * Must build the same four names as subscribeTopics to leave the same topics; only the bn_
     * removal is logged, on success.
     */
    public static void unsubscribeTopics(int languageId, int countryId)
    {
        if ( languageId == 0 || countryId == 0 )
        {
            return;
        }
        
        // Unsubscribe to notification topic
        FirebaseMessaging.d().m("bn_" + languageId + "_" + countryId)
                .addSuccessListener(new SubscriptionCallback(languageId, countryId));

        // Unsubscribe to popular queries topic
        FirebaseMessaging.d().m("trend_" + languageId + "_" + countryId);

        // Unsubscribe to news topic
        FirebaseMessaging.d().m("news_" + languageId + "_" + countryId);

        // Unsubscribe to urgent topic
        FirebaseMessaging.d().m("urgent_" + languageId + "_" + countryId);
    }
}
