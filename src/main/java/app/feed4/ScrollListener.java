/*
 * Drives local caching and infinite scroll for the feed. On every scroll event it saves the
 * current top row to the local post store on a new thread and records its id in the fragment's
 * cached sets by type. Then, unless a load is in flight or more than three empty pages have come
 * back, it starts NewsPageLoadTask once the list nears its end.
 */
package app.feed4;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.PostStore;
import logging.Logger2;
import app.model.Post2;
import app.model.PostType;

public final class ScrollListener extends RecyclerView.OnScrollListener {

        public final ForYouFragment fragment;

        public ScrollListener(ForYouFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onScrolled(RecyclerView rv, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            if (layoutManager != null) {
                final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                try {
                    // caches the first visible item off the main thread
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // With no visible row the position is -1, so get throws and the
                                // exception is only logged. Rows with id 0 are not stored.
                                Post2 post = (Post2) fragment.adapter.items.get(firstVisibleItem);
                                Logger2.log("findFirstVisibleItemPosition: " + post);
                                if (post.id != 0L) {
                                    PostStore.insertPost(post);
                                    if (post.postType == PostType.POST) {
                                        fragment.cachedPostIds.add(post.id);
                                    } else if (post.postType == PostType.NEWS) {
                                        fragment.cachedNewsIds.add(post.id);
                                    }
                                }
                            } catch (Exception e) {
                                Logger2.logException(e);
                            }
                        }
                    };
                    thread.start();
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                int totalItemCount = layoutManager.getItemCount();
                int visibleItemCount = layoutManager.getChildCount();
                int firstVisibleItem2 = layoutManager.findFirstVisibleItemPosition();
                if (!fragment.loading.get() && fragment.emptyPageCount <= 3) {
                    // loads the next page once the list is scrolled close to its end
                    int lastInScreen = totalItemCount - 4 - visibleItemCount;
                    // Only downward or zero scrolls on a non-empty adapter can trigger a load.
                    if (dy >= 0 && fragment.adapter.getItemCount() > 0 && (lastInScreen <= firstVisibleItem2 || lastInScreen == fragment.adapter.getItemCount() - 1)) {
                        fragment.new NewsPageLoadTask().execute();
                    }
                }
            }
        }
    }
