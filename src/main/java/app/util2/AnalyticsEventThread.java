/*
 * Logs one analytics event on its own thread once start is called. Converters.actionName of the
 * key id is both the event name and the single bundle parameter key, and EventValues.nameOf of the
 * value id is that parameter's value.
 */
package app.util2;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.EventValues;
import logging.Logger2;
import app.models.Converters;

public final class AnalyticsEventThread extends Thread
{
    public final int eventKeyId;
    
    public final int eventValueId;
    
    public final Context context;
    
    /**
     * The value id comes before the key id here, the reverse of the field order, so swapped
     * arguments still compile but log the wrong event.
     */
    public AnalyticsEventThread(Context context, int eventValueId, int eventKeyId)
    {
        this.eventKeyId = eventKeyId;
        this.eventValueId = eventValueId;
        this.context = context;
    }
    
    @Override
    public final void run()
    {
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString(Converters.actionName(eventKeyId), EventValues.nameOf(eventValueId));
            FirebaseAnalytics.getInstance(context).logEvent(Converters.actionName(eventKeyId), bundle);
        }
        catch ( Exception e )
        {
            Logger2.error(e);
        }
    }
}
