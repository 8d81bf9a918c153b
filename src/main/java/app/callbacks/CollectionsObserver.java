/*
 * Replaces the CollectionsListFragment's adapter contents with each non-empty list of collections
 * the observed data emits and makes the list visible; an empty list leaves the view and adapter
 * unchanged.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import com.eltelor.presentation.collections.list.CollectionsListFragment;

import java.util.List;

import app.collection.Collection2;
import collections.CollectionsListAdapter;
import app.utils.ViewUtils;
import logging.Logger2;

public final class CollectionsObserver implements Observer {
	public final CollectionsListFragment fragment;

	public CollectionsObserver(CollectionsListFragment fragment) {this.fragment = fragment;}

	@Override
	public final void onChanged(Object collections) {
		CollectionsListFragment fragment = this.fragment;
		List<Collection2> value = ((List<Collection2>) collections);
		if (!(value.isEmpty())) {
			ViewUtils.showViews(fragment.recyclerView);
			CollectionsListAdapter selectedPosition = fragment.adapter;
			// Clearing and notifying first makes the later range insert start at position 0, e.g.
			// 4 collections give notifyItemRangeInserted(0, 4).
			selectedPosition.collections.clear();
			selectedPosition.notifyDataSetChanged();
			CollectionsListAdapter selectedPosition2 = fragment.adapter;
			Logger2.log("CollectionsSelectionAdapter: " + value);
			int itemCount = selectedPosition2.collections.size();
			selectedPosition2.collections.addAll(value);
			selectedPosition2.notifyItemRangeInserted(itemCount, value.size());
		}
	}
}
