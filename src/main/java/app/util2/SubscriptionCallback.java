/*
 * Keeps the language and country ids so the success log names the bn_ topic in the same form
 * TopicManager builds; with language 2 and country 5 it logs Unsub: bn_2_5.
 */
package app.util2;

import logging.Logger2;
import com.google.android.gms.tasks.OnSuccessListener;

// Logs a successful topic unsubscription
public final class SubscriptionCallback implements OnSuccessListener<Void>
{
    public final int language;
    
    public final int country;
    
    public SubscriptionCallback(int tempLanguage, int tempCountry)
    {
        this.language = tempLanguage;
        this.country = tempCountry;
    }
    
    @Override
    public final void onSuccess(final Void unused)
    {
        final int currentLanguageId = language;
        final int currentCountryId = country;
        
        Logger2.debug("Unsub: bn_" + currentLanguageId + "_" + currentCountryId);
    }
}
