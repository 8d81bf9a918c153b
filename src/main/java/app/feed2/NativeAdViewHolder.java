/*
 * Holds one native ad row in a list and binds an ad into it. bindAd either hides the row and,
 * within a retry limit, starts a fresh ad request whose result goes to AdLoaderCallback. Otherwise
 * it fills the name, description, headline, button, media and icon views, registers them on the
 * NativeAdView and hands it the ad. Failures of those requests raise loadAttempts, which gates
 * further requests.
 */
package app.feed2;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;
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

import ads.context.c50;
import ads.context.sn;

import app.logging.Logger2;
import app.utils.AdsHelper;
import app.utils.ViewUtils;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_MODE = 0;
    public final String adUnitId;
    public final Activity activity;
    public final List<kc.b_2> ads;
    public final TextView bodyView;
    public final Button ctaButton;
    public final TextView descView;
    public final androidx.fragment.app.o0_2 fragmentManager;
    public final ImageView iconView;
    public final AdsPostViewHolder.AdClickListener listener;
    public final MediaView mediaView;
    public final TextView nameView;
    public final NativeAdView nativeAdView;
    /**
     * This is raised by the failure callback in bindAd and read there as the retry limit.
     */
    public int loadAttempts = 0;
    public final View rootView;
    public final View menuView;

    public NativeAdViewHolder(Activity activity2, View view, androidx.fragment.app.o0_2 fragmentManager2, AdsPostViewHolder.AdClickListener adClickListener, String adUnitId2, ArrayList<kc.b_2> arrayList) {
        super(view);
        this.activity = activity2;
        this.ads = arrayList;
        this.adUnitId = adUnitId2;
        this.fragmentManager = fragmentManager2;
        this.listener = adClickListener;
        this.nativeAdView = (NativeAdView) view;
        this.rootView = view.findViewById(R.id.root);
        this.menuView = view.findViewById(R.id.vMenu);
        this.bodyView = (TextView) view.findViewById(R.id.vTxtAdBody);
        this.nameView = (TextView) view.findViewById(R.id.vTxtName);
        this.ctaButton = (Button) view.findViewById(R.id.vBtnAdOpen);
        this.mediaView = (MediaView) view.findViewById(R.id.vImgAdMedia);
        this.iconView = (ImageView) view.findViewById(R.id.vImgLogo);
        this.descView = (TextView) view.findViewById(R.id.vTxtAdDesc);
    }

    public final void bindAd(kc.b_2 adInfo) {
        if (AdsHelper.isAdBanned(adInfo)) {
            ViewUtils.hideViewsGone(this.rootView);
            // Attempts 0 through 3 pass, so after four failures a banned ad leaves the row hidden
            // and no new request is made.
            if (this.loadAttempts <= 3) {
                wb.c_2.a_2 builder = new wb.c_2.a_2(this.activity, this.adUnitId);
                builder.b(new AdLoaderCallback(this));
                builder.c(new wb.b_2() {
                    @Override
                    public final void b(wb.h_2 loadError) {
                        Logger2.log(loadError.b);
                        NativeAdViewHolder.this.loadAttempts++;
                    }
                });
                try {
                    // Options are set on the builder before the loader is built. If the call
                    // throws RemoteException, the failure is logged and the request still goes out
                    // without them.
                    builder.b.N2(new sn(4, false, -1, false, 1, null, false, 0, 0, false));
                } catch (RemoteException e) {
                    c50.h("Failed to specify native ad options", e);
                }
                wb.c_2 adLoader = builder.a();
                AdsHelper.configureTestDevices();
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                adLoader.a(new AdRequest(requestBuilder));
            }
        } else {
            ViewUtils.showViews(this.rootView);
            String name = adInfo.a();
            String description = adInfo.d();
            // An empty or null name falls back to the description cut to 16 characters: a
            // 20-character description keeps its first 16, while one of 10 is used whole.
            if ((name == null || name.isEmpty()) && description != null) {
                name = description.length() > 16 ? description.substring(0, 16) : description;
            }
            this.nameView.setText(name);
            this.nativeAdView.setAdvertiserView(this.nameView);
            this.descView.setText(adInfo.d() + ": " + adInfo.b());
            // With a null b() the text would read as the d() value followed by ": null", so it is
            // replaced with that value alone.
            if (adInfo.b() == null) {
                this.descView.setText(description);
            }
            this.nativeAdView.setBodyView(this.descView);
            this.bodyView.setText(adInfo.b());
            this.nativeAdView.setHeadlineView(this.bodyView);
            this.ctaButton.setText(adInfo.c());
            this.nativeAdView.setCallToActionView(this.ctaButton);
            this.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            this.nativeAdView.setMediaView(this.mediaView);
            // Without an e() value the icon view is not registered with the ad view, and it shows
            // the ads badge drawable instead.
            if (adInfo.e() != null) {
                this.nativeAdView.setIconView(this.iconView);
            } else {
                this.iconView.setImageResource(R.drawable.ic_badge_ads);
            }
            this.menuView.setOnClickListener(new NativeAdClickListener(this, adInfo, 0));
            // The ad is handed over last, after every asset view has been registered above.
            this.nativeAdView.setNativeAd(adInfo);
        }
    }
}
