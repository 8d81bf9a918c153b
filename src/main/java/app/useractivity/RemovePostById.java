/*
 * Runnable that removes the first feed item whose attached post has the given id and notifies the
 * adapter at that index.
 */
package app.useractivity;

import app.news.NewsItem;

public final class RemovePostById implements Runnable {
    public final PostsAdapter list;
    public final long id;

    public RemovePostById(PostsAdapter owner, long postId) {
        this.list = owner;
        this.id = postId;
    }

    @Override
    public void run() {
        // Linear scan in list order. Items without an attachment or post are skipped, and the loop
        // stops after one removal, because removing shifts the later indexes.
        for (int i = 0; i < list.items.size(); i++) {
            NewsItem newsItem = (NewsItem) list.items.get(i);
            if (newsItem.attachment != null && newsItem.attachment.post != null && newsItem.attachment.post.id == id) {
                list.items.remove(i);
                list.notifyItemRemoved(i);
                break;
            }
        }
    }
}
