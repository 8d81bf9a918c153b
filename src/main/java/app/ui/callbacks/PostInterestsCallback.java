/*
 * Consumer of LoadInterestsTask's result for PostInterestFragment: a non-null list is shown, gets
 * the post author's tag appended, is set on the adapter and is stored on the fragment's post.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.post.PostTag;
import app.model2.User;
import app.postdetail.NotInterestedAdapter;
import app.utils.ViewUtils;

public final class PostInterestsCallback implements androidx.core.util.Consumer {
    public final PostInterestFragment fragment;
    public final RecyclerView recycler;
    public final User postData;
    public final NotInterestedAdapter adapter;


    public PostInterestsCallback(PostInterestFragment fragment, RecyclerView recycler, User postData, NotInterestedAdapter adapter) {
        this.fragment = fragment;
        this.recycler = recycler;
        this.postData = postData;
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object value) {
        List<PostTag> list = (List<PostTag>) value;
        if (list != null) {
            ViewUtils.showViews(this.recycler);
            User user = this.postData;
            PostTag mainTag = new PostTag(user.userId, user.name, user.photo, user);
            // The list is modified in place and must accept add; a null list skips all of this.
            list.add(mainTag);
            this.adapter.setItems(list);
            // Storing the list makes postTags non-empty, so the fragment's onViewCreated shows it
            // directly instead of fetching again.
            this.fragment.post.postTags = list;
        }

    }


}
