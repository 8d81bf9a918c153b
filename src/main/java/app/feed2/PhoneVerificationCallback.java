package app.feed2;

import app.dialog2.ReportMenuDialog;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The report menu's action on an ad row: onAction needs an AdsPostViewHolder and a NativeAd. (Its
 * ValueConsumer half, of another app version, stands beside it as PhoneCodeVerifyConsumer.)
 */
public final class PhoneVerificationCallback implements ReportMenuDialog.ActionCallback {
    public final Object owner;
    public final Object item;

    public PhoneVerificationCallback(Object obj, Object obj2) {
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final void onAction() {
        AdsPostViewHolder owner = (AdsPostViewHolder) this.owner;
        NativeAd item = (NativeAd) this.item;

        AdsPostViewHolder.AdClickListener listener = owner.clickListener;
        // A null listener makes the action a no-op.
        if (listener != null) {
            listener.onAdClicked(item, owner.getBindingAdapterPosition());
        }
    }
}
