/*
 * Gives ViewPager2 one SearchResultsFragment per entry in tabTypes, passing the tab's code and an
 * empty query in its arguments. The tabs and tabTypes names point at the same ArrayList, as do
 * tabIds and itemIds, so filling one name fills the other.
 */
package app.search.tabs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class SearchTabsAdapter extends FragmentStateAdapter {
    public final ArrayList<Long> itemIds = new ArrayList<>();
    public final ArrayList<SearchTab> tabTypes = new ArrayList<>(); // our tab types
    // The activity fills the tabs under these names.
    public final ArrayList<SearchTab> tabs = tabTypes;
    public final ArrayList<Long> tabIds = itemIds;

    public SearchTabsAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public final Fragment createFragment(final int position) {
        SearchTab tabType = this.tabTypes.get(position);
        Fragment fragment = new SearchResultsFragment();
        Bundle b = new Bundle();
        // The tab-type key must match the one SearchResultsFragment reads in onCreate; that
        // fragment does not read the query key.
        b.putInt("com.example.hmo.bns.KEY_POST_TAB_TYPE", tabType.code);
        b.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", "");
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return tabTypes.size();
    }

    @Override
    public final long getItemId(final int position) {
        SearchTab tabType = this.tabTypes.get(position);
        // An enum's hashCode is identity-based, so this id stays the same only within one process
        // run.
        return tabType != null ? tabType.hashCode() : -1;
    }

    @Override
    public final boolean containsItem(final long itemId) {
        // ViewPager2 checks ids from getItemId against this to decide whether a kept fragment is
        // still valid, so itemIds must hold those same values.
        return this.itemIds.contains(itemId);
    }
}
