/*
 * Runs SocialApi.sharePost for one Post2 on a separate thread once start is called; any exception
 * is logged instead of reaching the caller.
 */
package app.util2;

import android.content.Context;

import api.SocialApi;
import logging.Logger2;
import app.model.Post2;

public final class ContextTaskThread extends Thread
{
    public final Context context;
    public final Post2 task;
    
    public ContextTaskThread(Context context, Post2 task)
    {
        this.context = context;
        this.task = task;
    }
    
    @Override
    public final void run()
    {
        try
        {
            SocialApi.sharePost(context, task);
        }
        catch ( Exception e )
        {
            Logger2.error(e);
        }
    }
}
