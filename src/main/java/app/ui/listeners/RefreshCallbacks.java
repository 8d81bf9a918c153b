/*
 * Serves two unrelated callbacks through one object. g reloads the user on ProfileUserActivity's
 * pull-to-refresh, and a installs a loaded native ad into a SearchAdapter.AdViewHolder. target
 * must be of the type the called method casts to, or it throws ClassCastException.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.search.SearchAdapter;

import ads.context.oy;

public final class RefreshCallbacks implements SwipeRefreshLayout.f_2, kc.b_2.c_2, ba.h_2.a_2 {

    public final Object target;

    public RefreshCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void g() {
        ProfileUserActivity activity = (ProfileUserActivity) target;
        activity.loadUser();
        // The spinner is cleared as soon as loadUser returns.
        activity.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void a(oy nativeAd) {
        SearchAdapter.AdViewHolder holder = (SearchAdapter.AdViewHolder) target;
        holder.adapter.nativeAd = nativeAd;
        holder.showNativeAd();
        // After the ad is shown, m is called on it if the adapter's activity is already destroyed;
        // loadedAdCount still grows in that case.
        if (holder.adapter.activity.isDestroyed()) {
            nativeAd.m();
        }
        holder.adapter.loadedAdCount++;
    }

    /** Pull-to-refresh, under the listener's public name; handled in g. */
    public void onRefresh() {
        g();
    }
}
