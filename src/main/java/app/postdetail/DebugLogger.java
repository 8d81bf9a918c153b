package app.postdetail;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import logging.Logger2;

public final class DebugLogger extends AdListener {
    public DebugLogger() {
    }

    /**
     * Logs only the error's message; other fields of the error are dropped.
     */
    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError event) {
        Logger2.log(event.getMessage());
    }
}
