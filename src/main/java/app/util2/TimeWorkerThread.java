/*
 * Runs SocialApi.setTrackingNews with the given timestamp on a separate thread once start is
 * called; any exception is logged and the thread ends.
 */
package app.util2;

import android.content.Context;

import api.SocialApi;
import logging.Logger2;

public final class TimeWorkerThread extends Thread
{
    public final Context context;
    
    public final long timestamp;
    
    public TimeWorkerThread(Context context, long timestamp)
    {
        this.context = context;
        this.timestamp = timestamp;
    }
    
    @Override
    public final void run()
    {
        try
        {
            SocialApi.setTrackingNews(context, timestamp);
        }
        catch ( Exception e )
        {
            Logger2.error(e);
        }
    }
}
