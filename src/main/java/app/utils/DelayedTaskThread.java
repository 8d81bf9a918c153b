/*
 * Calls UserApi.setTrackingNews with the context and the long value on a separate thread once
 * started; run itself never sleeps, and any exception is logged.
 */
package app.utils;

import android.content.Context;

import app.api.UserApi;
import logging.Logger2;

public final class DelayedTaskThread extends Thread {
    public final Context context;
    public final long delayMillis;
    
    public DelayedTaskThread(final Context context, final long delayMillis) {
        this.context = context;
        this.delayMillis = delayMillis;
    }
    
    @Override
    public final void run() {
        try {
            UserApi.setTrackingNews(this.context, this.delayMillis);
        }
        catch (Exception ex) {
            Logger2.logException(ex);
        }
    }
}
