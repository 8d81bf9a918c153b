/*
 * Calls SocialApi.sharePost with the given context and post on a separate thread once started, and
 * logs any exception instead of letting it end the thread uncaught.
 */
package app.utils;

import android.content.Context;

import app.api.SocialApi;
import app.model2.Post;
import logging.Logger2;

public final class ContextWorkerThread extends Thread {
    public final Context context;
    public final Post task;
    
    public ContextWorkerThread(final Context context, final Post task) {
        this.context = context;
        this.task = task;
    }
    
    @Override
    public final void run() {
        try {
            SocialApi.sharePost(this.context, this.task);
        }
        catch (Exception ex) {
            Logger2.logException(ex);
        }
    }
}
