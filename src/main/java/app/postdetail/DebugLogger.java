/*
 * Ad listener that sends each failed ad load's message to Logger2; every other ad event keeps
 * AdListener's own handling.
 */
package app.postdetail;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import logging.Logger2;

public final class DebugLogger extends AdListener {
    public DebugLogger() {
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError event) {
        Logger2.log(event.getMessage());
    }
}
