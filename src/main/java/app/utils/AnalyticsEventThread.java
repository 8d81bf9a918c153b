/*
 * Logs one analytics event on its own thread. The event name is m1_2.b(eventId), and the bundle
 * holds one string under that same key: the name EventValues gives for eventValue. A
 * LogEventAction goes to the execute method of the AnalyticsClient taken from the
 * FirebaseAnalytics instance. Any exception is logged rather than thrown from run.
 */
package app.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.m1_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsClient;
import analytics.LogEventAction;
import events.EventValues;
import logging.Logger2;

public final class AnalyticsEventThread extends Thread {
    public final Context context;
    public final int eventId;
    public final int eventValue;
    
    /**
     * The arguments come in the order context, eventValue, eventId, which is not the order of the
     * fields.
     */
    public AnalyticsEventThread(final Context context, final int eventValue, final int eventId) {
        this.eventId = eventId;
        this.eventValue = eventValue;
        this.context = context;
    }
    
    @Override
    public final void run() {
        try {
            final Bundle bundle = new Bundle();
            bundle.putString(m1_2.b(this.eventId), EventValues.nameOf(this.eventValue));
            final FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.context);
            final String b = m1_2.b(this.eventId);
            final AnalyticsClient client = instance.a;
            client.execute(new LogEventAction(client, (String)null, b, bundle, false));
        }
        catch (Exception ex) {
            Logger2.logException(ex);
        }
    }
}
