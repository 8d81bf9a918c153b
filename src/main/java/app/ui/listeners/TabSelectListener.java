/*
 * Serves two unrelated callbacks through one object. e labels a ProfileUserActivity tab from the
 * pager adapter, and onAction forwards an action on a search ad to the adapter's ad click
 * listener. target must match the type the called method casts to, or a ClassCastException
 * follows.
 */
package app.ui.listeners;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.search.SearchAdapter;
import com.google.android.material.tabs.TabLayout;

import app.dialog2.ReportMenuDialog;
import app.feed2.AdsPostViewHolder;

public final class TabSelectListener implements com.google.android.material.tabs.d_2.b_2, ReportMenuDialog.ActionCallback {

    public final Object target;

    public TabSelectListener(Object target) {
        this.target = target;
    }

    @Override
    public void e(TabLayout.g_2 tab, int position) {
        ProfileUserActivity activity = (ProfileUserActivity) target;
        // position indexes pagerAdapter.tabs, so it must be below that list's size.
        tab.b(activity.pagerAdapter.tabs.get(position).title);
        TabLayout.i_2 tabView = tab.h;
        if (tabView.B != null) {
            tabView.b();
        }
        tabView.C = null;
    }

    @Override
    public void onAction() {
        SearchAdapter.AdViewHolder holder = (SearchAdapter.AdViewHolder) target;
        SearchAdapter adapter = holder.adapter;
        AdsPostViewHolder.AdClickListener listener = adapter.adClickListener;
        // With no adClickListener set, the action is dropped; otherwise the adapter's current
        // nativeAd is passed along with holder.q().
        if (listener != null) {
            listener.onAdClicked(adapter.nativeAd, holder.q());
        }
    }
}
