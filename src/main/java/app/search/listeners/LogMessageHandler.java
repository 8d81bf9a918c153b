package app.search.listeners;

import adevents.AdEventListener;
import adevents.AdLoadFailure;
import logging.Logger2;

/**
 * Ad listener that only logs the failure description when an ad fails to load.
 */
public final class LogMessageHandler extends AdEventListener {
    @Override
    public final void onLoadFailed(AdLoadFailure message) {
        Logger2.log(message.description);
    }
}
