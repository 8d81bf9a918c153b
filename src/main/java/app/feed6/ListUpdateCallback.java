/*
 * Receives a loaded list of post tags, appends a tag for the given user, shows the list and
 * records it on the post.
 */
package app.feed6;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.postdetail.NotInterestedAdapter;
import app.model.post.PostTag;
import p0.Callback;
import app.model2.Post;
import app.model2.User;
import app.utils.ViewUtils;

public final class ListUpdateCallback implements Callback {
    public final RecyclerView recyclerView;
    public final User user;
    public final NotInterestedAdapter adapter;
    public final Post post;

    @Override
    public void accept(Object o) {
        List list = (List) o;
        // A null result changes nothing, so the recycler view keeps its current visibility.
        if (list != null) {
            ViewUtils.showViews(this.recyclerView);
            PostTag postTag = new PostTag(this.user.id, this.user.name, this.user.photo, this.user);
            // The user's tag is added to the received list itself, after any loaded tags. That
            // same list reference is then passed to the adapter and assigned to post.postTags.
            list.add(postTag);
            this.adapter.setItems(list);
            this.post.postTags = list;
        }
    }

    public ListUpdateCallback(RecyclerView recyclerView, User user, NotInterestedAdapter adapter, Post post) {
        this.recyclerView = recyclerView;
        this.user = user;
        this.adapter = adapter;
        this.post = post;
    }
}
