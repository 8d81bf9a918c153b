/*
 * Removes the first feed row whose post has a given id from one of two feed adapters, wrapped as a
 * Runnable so it can be posted to run later. Kind 0 works on this package's FeedAdapter and its
 * items list; every other kind works on the feed3 FeedAdapter and its feedItems list. The adapter
 * must match the kind, or the cast in run throws.
 */
package app.feed6;

import androidx.recyclerview.widget.RecyclerView;

import o6.NewsAttachment;
import o6.NewsItem;
import app.model2.Post;
import w4.FeedEntry;

public final class AdapterRemoveByIdTask implements Runnable {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final long postId;

    @Override
    public void run() {
        switch(this.kind) {
            case 0:
                FeedAdapter feedAdapter = (FeedAdapter)this.adapter;
                long targetId = this.postId;
                // The scan runs front to back and skips null entries and entries without a post.
                // On a match the row is removed, j is called with the same index, and the method
                // returns, so only the first match goes even if the id repeats. Example: ids [7,
                // 9, 7] with postId 7 removes index 0 only.
                for (int i = 0; i < feedAdapter.items.size(); i++) {
                    FeedEntry entry = (FeedEntry) feedAdapter.items.get(i);
                    if (entry != null) {
                        Post post = entry.post;
                        if (post != null) {
                            if (post.id == targetId) {
                                feedAdapter.items.remove(i);
                                feedAdapter.j(i);
                                return;
                            }

                        }
                    }
                }
                break;
            default:
                app.feed3.FeedAdapter feedAdapter2 = (app.feed3.FeedAdapter)this.adapter;
                long targetId2 = this.postId;

                for(int i = 0; i < feedAdapter2.feedItems.size(); ++i) {
                    // Each row is cast to NewsItem inside the try, so a row of another type or a
                    // null row throws, the exception is ignored, and the scan moves on to the next
                    // index.
                    try {
                        NewsAttachment attachment = ((NewsItem)feedAdapter2.feedItems.get(i)).attachment;
                        if (attachment != null) {
                            Post post = attachment.post;
                            if (post != null && post.id == targetId2) {
                                feedAdapter2.feedItems.remove(i);
                                feedAdapter2.j(i);
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
        }
    }

    public AdapterRemoveByIdTask(RecyclerView.Adapter adapter, long postId, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.postId = postId;
    }

}
