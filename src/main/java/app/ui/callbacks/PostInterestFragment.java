/*
 * Bottom sheet listing a post's related tags. onCreate reads the post from the arguments and
 * onViewCreated wires a NotInterestedAdapter into rvKeywords. Tags already on the post are shown
 * directly; otherwise LoadInterestsTask fetches them from SocialApi in the background and hands
 * them to PostInterestsCallback, which appends the author's tag, fills the adapter and stores the
 * list in post.postTags, the field onViewCreated checks first. onStart sets the sheet's behaviour
 * state to 3.
 */
package app.ui.callbacks;

import androidx.fragment.app.FragmentActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.api.SocialApi;
import app.feed2.NonScrollingLayoutManager;
import app.dialog2.AppBottomSheet;
import app.model.post.PostTag;
import app.model2.Post;
import app.model2.User;
import app.postdetail.NotInterestedAdapter;
import app.utils.ViewUtils;


import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

public class PostInterestFragment extends AppBottomSheet {
    public static final int FLAG_NONE = 0;
    public Post post;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onViewCreated dereferences post, so the fragment must be created with the post under
            // this key.
            this.post = (Post) getArguments().getSerializable("com.example.hmo.bns.KEY_POST");
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvKeywords);
        User postData = this.post.user;
        FragmentActivity activity = getActivity();
        long postId = this.post.id;
        NotInterestedAdapter adapter = new NotInterestedAdapter(activity, postId, true, null);
        recyclerView.setLayoutManager(new NonScrollingLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Clearing first makes the adapter start empty before either the stored tags or the
        // fetched ones are set.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        // A null or empty postTags list both count as missing and lead to the fetch.
        if (this.post.postTags != null && !this.post.postTags.isEmpty()) {
            ViewUtils.showViews(recyclerView);
            adapter.setItems(this.post.postTags);
        } else {
            Post currentPost = this.post;
            // The callback captures the view, author and adapter; the task is started on
            // AsyncTask.THREAD_POOL_EXECUTOR, so it runs in parallel with other AsyncTasks rather
            // than in the default serial queue.
            PostInterestsCallback callback = new PostInterestsCallback(this, recyclerView, postData, adapter);
            (new LoadInterestsTask(currentPost, callback))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_interest, parent, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Applies on every start, looking up the behaviour on the parent of this fragment's view.
        BottomSheetBehavior.from((View) requireView().getParent()).setState(3);
    }


    public final class LoadInterestsTask extends AsyncTask {
        public final Post post;
        public final PostInterestsCallback callback;

        public LoadInterestsTask(Post post, PostInterestsCallback callback) {
            this.post = post;
            this.callback = callback;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            FragmentActivity activity = PostInterestFragment.this.getActivity();
            Post currentPost = this.post;
            // Runs off the main thread and returns the SocialApi result unchanged, null included;
            // onPostExecute then hands it to the callback on the main thread.
            return SocialApi.getPostRelatedTags(currentPost.id, activity, currentPost.postType);
        }

        @Override
        public final void onPostExecute(Object value) {
            List tags = (List) value;
            super.onPostExecute(tags);
            this.callback.accept(tags);
        }
    }
}
