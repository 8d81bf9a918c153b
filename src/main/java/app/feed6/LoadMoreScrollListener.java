/*
 * Starts LoadMoreTask as the headline list scrolls down or stays put (dy of 0 or more), but only
 * while the fragment's loading flag is clear and emptyStreak is at most 5.
 */
package app.feed6;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

	public final HeadlinesFragment fragment;

	public LoadMoreScrollListener(HeadlinesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		LinearLayoutManager lm =
				(LinearLayoutManager) recyclerView.getLayoutManager();
		if (lm != null) {
			final int threshold = lm.L() - 5;
			final int firstVisible = lm.I();
			final int lastVisible = lm.Y0();
			// Stop paging after more than five empty pages in a row
			if (!fragment.loading.get() && fragment.emptyStreak <= 5) {
				// For example, lm.L() of 40 and firstVisible of 30 give check 5. Any lastVisible
				// of 5 or more then triggers a load, as does check equal to the adapter's last
				// index.
				int check = threshold - firstVisible;
				if (dy >= 0 && fragment.adapter.c() > 0 &&
							(check <= lastVisible || check == fragment.adapter.c() - 1)) {
					fragment.new LoadMoreTask().execute();
				}
			}
		}
	}
}
