/*
 * Callback for PostDetailActivity's interstitial ad: h, l and m only hand status messages to
 * qm.a_2, while j and k also clear interstitialAd and call onBackPressed, so both of those
 * outcomes end in the activity's back handling with no ad held.
 */
package app.ui.callbacks;

import androidx.fragment.app.d0_2;

import com.eltelor.presentation.post.PostDetailActivity;

public final class FullScreenAdCallback extends d0_2 {
    public final PostDetailActivity activity;

    public FullScreenAdCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void h() {
        qm.a_2.a("Ad was clicked.");
    }

    @Override
    public final void j() {
        qm.a_2.a("Ad dismissed fullscreen content.");
        PostDetailActivity activity = this.activity;
        activity.interstitialAd = null;
        activity.onBackPressed();
    }

    @Override
    public final void k() {
        // Unlike the other messages, this one goes to qm.a_2.d rather than qm.a_2.a.
        qm.a_2.d("Ad failed to show fullscreen content.");
        PostDetailActivity activity = this.activity;
        activity.interstitialAd = null;
        activity.onBackPressed();
    }

    @Override
    public final void l() {
        qm.a_2.a("Ad recorded an impression.");
    }

    @Override
    public final void m() {
        qm.a_2.a("Ad showed fullscreen content.");
    }
}
