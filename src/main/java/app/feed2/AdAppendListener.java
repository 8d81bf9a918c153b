/*
 * Takes a loaded native ad for an ad row. It swaps the ad into the holder's pendingAds, stores it
 * on the post, binds it and then increments retryCount.
 */
package app.feed2;

import com.google.android.gms.ads.nativead.NativeAd;

import app.model2.Post;

public final class AdAppendListener implements NativeAd.OnNativeAdLoadedListener {
    public final Post item;
    public final AdsPostViewHolder owner;

    public AdAppendListener(AdsPostViewHolder adsPostViewHolder, Post post) {
        this.owner = adsPostViewHolder;
        this.item = post;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdsPostViewHolder owner = this.owner;
        Post item = this.item;

        // The oldest pending ad is dropped first, so [A, B] becomes [B, new]; an empty list just
        // gains the new ad.
        if (!owner.pendingAds.isEmpty()) {
            owner.pendingAds.remove(0);
        }
        item.advert = nativeAd;
        owner.pendingAds.add(nativeAd);
        owner.bindNativeAd(item, nativeAd);
        if (owner.activity.isDestroyed()) {
            nativeAd.destroy();
        }
        owner.retryCount++;
    }
}
