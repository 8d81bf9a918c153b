/*
 * Ad listener that logs only the message of a failed ad load; every other ad event keeps
 * AdListener's default behavior.
 */
package app.search.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import logging.Logger2;

public final class LogMessageHandler extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError message) {
        Logger2.log(message.getMessage());
    }
}
