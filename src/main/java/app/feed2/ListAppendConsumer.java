/*
 * Receives a list, appends one PostTag built from the given user and shows the RecyclerView. It
 * then hands the list to the NotInterestedAdapter and the post.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.Callback;
import app.model.post.PostTag;
import app.model2.Post;
import app.model2.User;
import app.postdetail.NotInterestedAdapter;
import app.utils.ViewUtils;

import java.util.List;

public final class ListAppendConsumer implements Callback {
    public final NotInterestedAdapter adapter;
    public final Post item;
    public final RecyclerView recyclerView;
    public final User source;

    public ListAppendConsumer(RecyclerView recyclerView2, User user, NotInterestedAdapter notInterestedAdapter, Post post) {
        this.recyclerView = recyclerView2;
        this.source = user;
        this.adapter = notInterestedAdapter;
        this.item = post;
    }

    @Override
    public final void accept(Object obj) {
        RecyclerView recyclerView = this.recyclerView;
        User user = this.source;
        NotInterestedAdapter notInterestedAdapter = this.adapter;
        Post post = this.item;

        List list = (List) obj;
        // A null result changes nothing: the view keeps its visibility and post.postTags keeps its
        // old value.
        if (list != null) {
            ViewUtils.showViews(recyclerView);
            // The user's tag goes last, after whatever entries arrived. The list must accept add,
            // or this throws UnsupportedOperationException.
            list.add(new PostTag(user.userId, user.name, user.photo, user));
            notInterestedAdapter.setItems(list);
            post.postTags = list;
        }
    }
}
