package app.feed5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.PhoneCodeOwnerCallback;
import app.feed4.ForYouFragment;

import java.io.Serializable;

/**
 * Makes the tapped tab the default one and reloads the For You posts. Kind 1 of the merged
 * app.feed2.ViewClickDispatcher; only TabAdapter, which nothing constructs (a missing For You
 * version), builds it, so it stands beside that adapter, out of the build.
 */
public final class TabSelectClickListener implements View.OnClickListener {
    public final Serializable payload;
    public final RecyclerView.ViewHolder target;

    public TabSelectClickListener(RecyclerView.ViewHolder viewHolder, Serializable serializable) {
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
                TabAdapter.TabViewHolder tabViewHolder = (TabAdapter.TabViewHolder) this.target;
                TabItem tabItem = (TabItem) this.payload;
                int i = TabAdapter.TabViewHolder.DEFAULT_FLAG;
                tabViewHolder.getClass();
                int i2 = tabItem.tabId;
                TabAdapter tabAdapter = tabViewHolder.adapter;
                // Tapping the tab that is already the default does nothing.
                if (i2 != tabAdapter.defaultIndex) {
                    tabAdapter.defaultIndex = i2;
                    // The old selected tab is redrawn before selectedIndex moves, and the new tab
                    // after, so both update.
                    tabAdapter.refreshTab(tabAdapter.selectedIndex);
                    tabViewHolder.adapter.selectedIndex = tabViewHolder.getBindingAdapterPosition();
                    TabAdapter tabAdapter2 = tabViewHolder.adapter;
                    tabAdapter2.refreshTab(tabAdapter2.selectedIndex);
                    TabAdapter.TabListener tabListener = tabViewHolder.adapter.listener;
                    if (tabListener != null) {
                        // The listener must be a PhoneCodeOwnerCallback owned by a ForYouFragment,
                        // or the casts throw.
                        ForYouFragment fragment = (ForYouFragment) ((PhoneCodeOwnerCallback) tabListener).owner;
                        int i3 = ForYouFragment.DEFAULT_INDEX;
                        // Posts are reloaded only when the default tab actually changed and a
                        // listener is set.
                        fragment.reload();
                        return;
                    }
                    return;
                }
                return;
    }
}
