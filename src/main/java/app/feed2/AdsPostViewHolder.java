/*
 * Binds an AdMob native ad into a feed row. bindPost first reuses an ad already stored on the
 * post. Otherwise it takes the first ad from the pendingAds list and asks AdHelper.loadAd to
 * refill the list, or, if the list is empty, starts an AdLoader request whose ad arrives through
 * AdLoadedListener. The row stays collapsed at zero height until bindNativeAd fills the views and
 * expands it. For an ad AdHelper reports as banned, bindNativeAd shows nothing and requests a
 * replacement through AdAppendListener while retryCount allows.
 */
package app.feed2;

import android.app.Activity;
import android.os.RemoteException;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import app.listeners.HolderActionClickListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import android.util.Log;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import app.model2.Post;
import app.model2.PostType;
import app.util2.AdHelper;
import app.utils.ViewUtils;
import compat.DrawableLoader;
import logging.Logger2;
import com.google.android.gms.ads.nativead.NativeAd;
import androidx.fragment.app.FragmentManager;

public final class AdsPostViewHolder extends RecyclerView.ViewHolder {

    /**
     * Starting value of retryCount.
     */
    public static final int DEFAULT_COUNT = 0;

    public final TextView subNameView;
    public final TextView nameView;
    public final TextView descView;
    public final Button openButton;
    public final MediaView mediaView;
    public final ImageView logoView;
    public final View menuView;
    public final NativeAdView nativeAdView;
    public final FragmentManager fragmentManager;
    public final AdClickListener clickListener;
    public final Activity activity;
    public final List<NativeAd> pendingAds;
    public final String adUnitId;
    /**
     * Counts failed replacement requests for banned ads within one binding.
     */
    public int retryCount = DEFAULT_COUNT;

    public final void bindPost(Post post) {
        // Each new binding gets a fresh retry budget.
        retryCount = 0;
        View adView = nativeAdView;
        // Collapse the ad view until an ad is bound.
        if (adView != null) {
            ViewUtils.hideViewsGone(adView);
            ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
            // -1 is MATCH_PARENT; height 0 keeps the row taking no space while no ad is bound.
            layoutParams.width = -1;
            layoutParams.height = 0;
            adView.setLayoutParams(layoutParams);
        }
        try {
            Logger2.log("news=> " + post);
            // A null post is replaced by an empty ADS post so the code below has somewhere to
            // store the ad; this replacement lives only for this call.
            if (post == null) {
                post = new Post();
                post.postType = PostType.ADS;
            }
            // An ad stored on the post by an earlier bind is reused, so the same post shows the
            // same ad again instead of requesting a new one.
            final NativeAd postAdInfo = post.advert instanceof NativeAd ? (NativeAd) post.advert : null;
            if (postAdInfo != null) {
                Logger2.log("Remember=> " + postAdInfo);
                bindNativeAd(post, postAdInfo);
            } else {
                final NativeAd ad;
                if (pendingAds.isEmpty()) {
                    ad = null;
                } else {
                    // Pops the head of the list: get(0) followed by remove(0).
                    ad = pendingAds.get(0);
                    pendingAds.remove(0);
                }
                if (ad == null) {
                    // No ad is queued, so one is requested; AdLoadedListener receives the ad
                    // together with this holder and post.
                    final AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
                    builder.forNativeAd(new AdLoadedListener(this, post));
                    builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // A failed load collapses the row the same way the start of bindPost
                            // does.
                            View view = nativeAdView;
                            if (view != null) {
                                ViewUtils.hideViewsGone(view);
                                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                layoutParams.width = -1;
                                layoutParams.height = 0;
                                view.setLayoutParams(layoutParams);
                            }
                            Logger2.log(adError.getMessage());
                        }
                    });
                    try {
                        // AdChoices goes top-right; if building the options throws, the error is
                        // logged and the loader is built without options.
                        builder.withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build());
                    } catch (Exception e) {
                        Log.w("Ads", "Failed to specify native ad options", e);
                    }

                    AdLoader adLoader = builder.build();
                    AdHelper.configureTestDevices();
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    // adsId is keyed by the current adapter position, for example "Ads5" at
                    // position 5; storing advert lets the next bind of this post take the reuse
                    // branch.
                    post.adsId = ("Ads" + getBindingAdapterPosition());
                    post.advert = ad;
                    bindNativeAd(post, ad);
                    // The list was just consumed from, so AdHelper.loadAd is asked to fill it
                    // again with this activity and unit id.
                    AdHelper.loadAd(activity, pendingAds, adUnitId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void bindNativeAd(final Post post, final NativeAd adInfo) {
        Trace.beginSection("bind:AdsPostViewHolder");
        Logger2.log("NativeAd: %s", adInfo);
        // A banned ad is never shown, and the row stays collapsed from bindPost.
        if (AdHelper.isAdBanned(adInfo)) {
            // Request a replacement ad, giving up after a few failures.
            if (retryCount <= 3) {
                final AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
                builder.forNativeAd(new AdAppendListener(this, post));
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Logger2.log(adError.getMessage());
                        // Only failures are counted; a successful load goes to AdAppendListener
                        // with this holder and post.
                        retryCount++;
                    }
                });
                try {
                    builder.withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build());
                } catch (Exception e) {
                    Log.w("Ads", "Failed to specify native ad options", e);
                }
                AdLoader adLoader = builder.build();
                AdHelper.configureTestDevices();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } else {
            String text = adInfo.getAdvertiser();
            final String nameInfo = adInfo.getHeadline();
            // Without an advertiser, the headline stands in, cut to 16 characters; for example, a
            // 20-character headline gives its first 16 characters.
            if ((text == null || text.isEmpty()) && nameInfo != null) {
                if (nameInfo.length() > 16) {
                    text = nameInfo.substring(0, 16);
                } else {
                    text = nameInfo;
                }
            }
            // Both name views show the same text.
            subNameView.setText(text);
            nameView.setText(text);
            // A null headline is printed as "null" by string concatenation; without a body only
            // the headline is shown.
            descView.setText(adInfo.getHeadline() + ": " + adInfo.getBody());
            if (adInfo.getBody() == null) {
                descView.setText(nameInfo);
            }
            openButton.setText(adInfo.getCallToAction());
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setClipToOutline(true);

            try {
                // The icon view is registered with the NativeAdView only when the ad has an icon;
                // if reading the icon throws, the ads badge is used, just as when there is no
                // icon.
                if (adInfo.getIcon() != null) {
                    nativeAdView.setIconView(logoView);
                    logoView.setImageDrawable(adInfo.getIcon().getDrawable());
                } else {
                    logoView.setImageDrawable(DrawableLoader.getDrawable(activity, R.drawable.ic_badge_ads));
                }
            } catch (Exception e) {
                logoView.setImageDrawable(DrawableLoader.getDrawable(activity, R.drawable.ic_badge_ads));
            }

            // Menu clicks go to HolderActionClickListener as action 1, with the ad as data.
            menuView.setOnClickListener(new HolderActionClickListener(this, adInfo, 1));
            View adView = nativeAdView;
            if (adView != null) {
                ViewUtils.showViews(adView);
                ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                layoutParams.width = -1;
                // -2 is WRAP_CONTENT, so the filled row expands to its content.
                layoutParams.height = -2;
                adView.setLayoutParams(layoutParams);
            }
            // Called after every asset view has been filled and registered.
            nativeAdView.setNativeAd(adInfo);
        }
        Trace.endSection();
    }

    public AdsPostViewHolder(Activity activity, View itemView, FragmentManager fragmentManager, AdClickListener clickListener, String adUnitId, ArrayList<NativeAd> pendingAds) {
        super(itemView);
        this.activity = activity;
        this.pendingAds = pendingAds;
        this.adUnitId = adUnitId;
        this.fragmentManager = fragmentManager;
        this.clickListener = clickListener;
        // The item view itself must be a NativeAdView, or this cast throws.
        nativeAdView = (NativeAdView) itemView;
        menuView = itemView.findViewById(R.id.vMenu);
        subNameView = itemView.findViewById(R.id.vTxtSubName);
        nameView = itemView.findViewById(R.id.vTxtName);
        openButton = itemView.findViewById(R.id.vBtnAdOpen);
        mediaView = itemView.findViewById(R.id.vImgAdMedia);
        logoView = itemView.findViewById(R.id.vImgLogo);
        descView = itemView.findViewById(R.id.vTxtAdDesc);
        // Asset views are registered once per holder; bindNativeAd only fills them, except the
        // icon view, which it registers per ad.
        nativeAdView.setAdvertiserView(subNameView);
        nativeAdView.setAdvertiserView(nameView);
        nativeAdView.setBodyView(descView);
        nativeAdView.setCallToActionView(openButton);
        nativeAdView.setMediaView(mediaView);

    }

    /**
     * Receives an ad click with the ad and its position; the implementation is passed in through
     * the constructor.
     */
    public interface AdClickListener {
        void onAdClicked(NativeAd adInfo, int position);
    }
}
