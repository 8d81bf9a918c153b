/*
 * Evaluates, on every scroll event of a linear list, a position condition against the
 * CollectionDetailFragment's loading flag and adapter.
 */
package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.collections.list.CollectionDetailFragment;

public final class CollectionScrollListener extends RecyclerView.OnScrollListener {
	public final CollectionDetailFragment fragment;

	public CollectionScrollListener(CollectionDetailFragment fragment) {this.fragment = fragment;}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		var layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
		if ((layoutManager != null)) {
			int threshold = -3;
			int totalItemCount = (layoutManager.getItemCount() + threshold);
			int firstVisibleItem = layoutManager.getChildCount();
			int visibleItemCount = layoutManager.findFirstVisibleItemPosition();
			boolean isFinished = fragment.isLoading.get();
			// Passes when isFinished is false, dy is zero or positive, the adapter has items and
			// totalItemCount minus firstVisibleItem exceeds visibleItemCount; e.g. 20 items, 5
			// children and first visible position 10 give 17 - 5 = 12 > 10.
			if (!(isFinished) && (dy >= 0) && (!((fragment.adapter.getItemCount() <= 0) || !((totalItemCount - firstVisibleItem) > visibleItemCount)))) {
				fragment.adapter.getItemCount();
			}
		}
	}
}
