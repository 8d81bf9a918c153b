package app.signup.callbacks;

import android.app.Activity;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/**
 * Puts each native ad that loads into the list the adapter's ad rows take theirs from; an ad that
 * arrives after its screen is gone is destroyed.
 */
public final class AdLoadCallback implements NativeAd.OnNativeAdLoadedListener {
    public final List<NativeAd> ads;
    public final Activity activity;

    public AdLoadCallback(List<NativeAd> ads, Activity activity) {
        this.ads = ads;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        ads.add(nativeAd);
    }
}
