/*
 * Receives a native ad for an ad row and binds it to the post, unless the activity is already
 * gone. It then calls AdHelper.loadAd with the holder's activity, pendingAds and unit id.
 */
package app.feed2;

import com.google.android.gms.ads.nativead.NativeAd;

import app.logging.Logger2;
import app.model2.Post;
import app.util2.AdHelper;

public final class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final Post adItem;
    public final AdsPostViewHolder owner;

    public AdLoadedListener(AdsPostViewHolder owner, Post adItem) {
        this.owner = owner;
        this.adItem = adItem;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdsPostViewHolder owner = this.owner;
        Post post = this.adItem;

        Logger2.log("New=> " + nativeAd);
        if (owner.activity.isDestroyed()) {
            // This runs before binding, only when the activity is already destroyed.
            nativeAd.destroy();
            return;
        }
        // The id follows the row's adapter position, so position 5 gives "Ads5"; an unbound holder
        // reports -1 and gives "Ads-1".
        post.adsId = "Ads" + owner.getBindingAdapterPosition();
        post.advert = nativeAd;
        owner.bindNativeAd(post, nativeAd);
        AdHelper.loadAd(owner.activity, owner.pendingAds, owner.adUnitId);
    }
}
