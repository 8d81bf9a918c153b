package app.comment.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

/**
 * List row that shows one native ad taken from the adapter's pool of preloaded ads. The pool list
 * is shared by every row of an adapter, so each ad is shown once. With no ad left the row is
 * hidden. The menu button hands the shown ad to the listener, which offers to report it.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Told when the user opens the menu of an ad row.
     */
    public interface AdListener {
        void onReport(NativeAd ad, int position);
    }

    public final Activity activity;
    public final List<NativeAd> ads;
    public final String adUnitId;
    public final FragmentManager fragmentManager;
    public final AdListener listener;

    public final NativeAdView adView;
    public final TextView headlineView;
    public final TextView advertiserView;
    public final TextView bodyView;
    public final Button callToActionButton;
    public final MediaView mediaView;
    public final ImageView logoView;
    public final View menuView;

    /**
     * The ad shown by this row, kept across rebinds so that a recycled row does not use up a
     * second ad from the pool.
     */
    public NativeAd nativeAd;

    public AdViewHolder(Activity activity, List<NativeAd> ads, String adUnitId,
                        FragmentManager fragmentManager, AdListener listener, View itemView) {
        super(itemView);
        this.activity = activity;
        this.ads = ads;
        this.adUnitId = adUnitId;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.adView = itemView.findViewById(R.id.adView);
        this.headlineView = itemView.findViewById(R.id.vTxtName);
        this.advertiserView = itemView.findViewById(R.id.vTxtAdvertName);
        this.bodyView = itemView.findViewById(R.id.vTxtAdBody);
        this.callToActionButton = itemView.findViewById(R.id.vBtnAdOpen);
        this.mediaView = itemView.findViewById(R.id.vImgAdMedia);
        this.logoView = itemView.findViewById(R.id.vImgLogo);
        this.menuView = itemView.findViewById(R.id.vMenu);
    }

    /**
     * The ad rows of the feed, activity and source lists hand over the list item they stand for;
     * the ad itself comes from the shared pool, as in bind(), so the item is not read.
     */
    public final void bind(Object item) {
        bind();
    }

    public final void bindAd(Object item) {
        bind();
    }

    public final void bindFeedItem(Object item) {
        bind();
    }

    public final void bind() {
        if (nativeAd == null && ads != null && !ads.isEmpty()) {
            nativeAd = ads.remove(0);
        }
        if (nativeAd == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);
        advertiserView.setText(nativeAd.getAdvertiser());
        adView.setAdvertiserView(advertiserView);
        bodyView.setText(nativeAd.getBody());
        adView.setBodyView(bodyView);
        callToActionButton.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToActionButton);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setMediaView(mediaView);
        if (nativeAd.getIcon() != null) {
            logoView.setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.setIconView(logoView);
        }
        final NativeAd shown = nativeAd;
        menuView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReport(shown, getBindingAdapterPosition());
            }
        });
        adView.setNativeAd(nativeAd);
    }
}
