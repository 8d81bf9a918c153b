/*
 * Callback that keeps PostDetailActivity's interstitialAd in step with ad loading: g stores the
 * loaded gc.a_2 object in it, while f clears it and sets adShown to true.
 */
package app.ui.callbacks;

import com.eltelor.presentation.post.PostDetailActivity;

public final class AdLoadCallback extends gc.b_2 {
    public final PostDetailActivity activity;

    public AdLoadCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void f(wb.h_2 error) {
        qm.a_2.a("onAdFailedToLoad: %s", error.toString());
        PostDetailActivity activity = this.activity;
        activity.interstitialAd = null;
        activity.adShown = true;
    }

    @Override
    public final void g(Object value) {
        // g must receive a gc.a_2 instance, or the cast throws ClassCastException.
        gc.a_2 ad = (gc.a_2) value;
        qm.a_2.a("onAdLoaded");
        PostDetailActivity activity = this.activity;
        activity.interstitialAd = ad;
    }


}
