/*
 * Consumer of a loaded tag list for SecondaryInterestFragment: a non-null list is shown, gets the
 * post author's tag appended, is set on the adapter and is stored as the fragment post's postTags.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.post.PostTag;
import app.model2.User;
import app.postdetail.NotInterestedAdapter;
import app.utils.ViewUtils;

public final class InterestsLoadCallback implements p0.a_2 {
    public final SecondaryInterestFragment fragment;
    public final RecyclerView recycler;
    public final User postData;
    public final NotInterestedAdapter adapter;

    public InterestsLoadCallback(SecondaryInterestFragment fragment, RecyclerView recycler, User postData, NotInterestedAdapter adapter) {
        this.fragment = fragment;
        this.recycler = recycler;
        this.postData = postData;
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object value) {
        List<PostTag> list = (List<PostTag>) value;
        // A null list leaves the recycler and adapter untouched; an empty one ends up holding only
        // the author's tag.
        if (list != null) {
            ViewUtils.showViews(this.recycler);
            User user = this.postData;
            PostTag mainTag = new PostTag(user.userId, user.name, user.photo, user);
            // The list is changed in place, so it must accept add; the author tag lands at the
            // end.
            list.add(mainTag);
            this.adapter.setItems(list);
            this.fragment.post.postTags = list;
        }

    }
}
