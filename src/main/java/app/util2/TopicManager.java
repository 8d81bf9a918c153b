/*
 * Wraps two Firebase services: reading a Remote Config string, and subscribing the device to or
 * unsubscribing it from four messaging topics named prefix_language_country. Both topic methods
 * build the same four names with the prefixes bn_, trend_, news_ and urgent_, so unsubscribing
 * with the same ids undoes a subscription.
 */
package app.util2;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import logging.Logger2;

public final class TopicManager
{
    public static String getRemoteConfigString(String myKey)
    {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        
        try
        {
            final FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // Remote Config fetches from the server at most once every 1800 seconds, that is 30
            // minutes; inside that window a fetch reuses cached values.
            settingsBuilder.setMinimumFetchIntervalInSeconds(1800L);
            final FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = settingsBuilder.build();
    
            remoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
    
            remoteConfig.activate();

            // The value is read after activate and before fetch, so anything this fetch brings
            // back can only appear on a later call, once activated.
            final String configValue = remoteConfig.getString(myKey);
    
            remoteConfig.fetch();
            
            // A missing key and an exception both end in the empty return, so callers cannot tell
            // them apart.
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

    public static void subscribeTopics(int languageId, int countryId)
    {
        // Either id being 0 means no topics. With language 2 and country 5 the names are bn_2_5,
        // trend_2_5, news_2_5 and urgent_2_5.
        if ( languageId == 0 || countryId == 0 )
        {
            return;
        }

        Logger2.debug("Language: " + languageId + "Country: " + countryId);

        // Subscribe to notification topic
        FirebaseMessaging.getInstance().subscribeToTopic("bn_" + languageId + "_" + countryId);

        // Subscribe to popular queries topic
        FirebaseMessaging.getInstance().subscribeToTopic("trend_" + languageId + "_" + countryId);

        // Subscribe to news topic
        FirebaseMessaging.getInstance().subscribeToTopic("news_" + languageId + "_" + countryId);

        // Subscribe to urgent topic
        FirebaseMessaging.getInstance().subscribeToTopic("urgent_" + languageId + "_" + countryId);
    }
    
    public static void unsubscribeTopics(int languageId, int countryId)
    {
        if ( languageId == 0 || countryId == 0 )
        {
            return;
        }
        
        // Unsubscribe to notification topic
        FirebaseMessaging.getInstance().unsubscribeFromTopic("bn_" + languageId + "_" + countryId)
                .addOnSuccessListener(new SubscriptionCallback(languageId, countryId));

        // Unsubscribe to popular queries topic
        FirebaseMessaging.getInstance().unsubscribeFromTopic("trend_" + languageId + "_" + countryId);

        // Unsubscribe to news topic
        FirebaseMessaging.getInstance().unsubscribeFromTopic("news_" + languageId + "_" + countryId);

        // Unsubscribe to urgent topic
        FirebaseMessaging.getInstance().unsubscribeFromTopic("urgent_" + languageId + "_" + countryId);
    }
}
