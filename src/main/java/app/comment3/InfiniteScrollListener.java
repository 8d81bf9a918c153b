/*
 * Pages search results while the list scrolls: when the last visible row is within two rows of the
 * end, it starts a LoadMoreTask for the fragment's pendingText, the term the mention watcher last
 * set.
 */
package app.comment3;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {

        public final CommentFormSheet fragment;

        public InfiniteScrollListener(CommentFormSheet fragment) {

            super();

            this.fragment = fragment;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // A null manager, a load in progress, or emptyPages at three or more all skip loading.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // проверяем, загружаются ли в данный момент данные
            if (linearLayoutManager != null && !fragment.isLoading.get()) {

                // проверяем, мало ли результатов поиска пришло с предыдущих страниц
                if (fragment.emptyPages < 3) {

                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // Example: 10 rows shown from position 38 of 50 gives 48 >= 48, so loading
                    // starts two rows before the end; it fires on every scroll event meeting this
                    // while isLoading stays false.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount - 2) {
                        // Do pagination.. i.e. fetch new data
                        if (pastVisibleItems >= 0) {

                            // A first position of -1, which findFirstVisibleItemPosition returns
                            // when no rows are laid out, starts no load.
                            fragment.new LoadMoreTask(fragment.pendingText)
                                    .execute();
                        }
                    }
                }
            }
        }
    }
