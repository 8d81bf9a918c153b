/*
 * Shows the posts saved in one collection and lets the user unsave posts, report ads or delete the
 * whole collection. The collection comes in the arguments from onCreate. onViewCreated wires the
 * list to a CollectionDetailAdapter and starts LoadPostsTask, which reads the collection's post
 * ids off the main thread, loads each post through PostDao and refills the adapter on the main
 * thread. Deleting the collection removes its database row, drops it from the activity-scoped
 * CollectionsViewModel and navigates up. The inner listeners remove rows from the adapter.
 * PostActionTask reports an ad with a screenshot and then removes that ad's row.
 */
package com.eltelor.presentation.collections.list;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.nativead.NativeAd;

import app.api.SocialApi;

import app.callbacks.ActivityResultHandler;
import app.callbacks.CollectionScrollListener;
import app.callbacks.DispatchingClickListener;
import app.callbacks.ReportAdsErrorRunnable;
import app.callbacks.ReportAdsSuccessRunnable;
import app.callbacks.ShowFragmentRunnable;
import app.callbacks.ViewActionClickListener;

import app.collection.Collection2;

import collections.CollectionDetailAdapter;
import collections.RemoveItemRunnable;

import com.eltelor.R;

import app.model.post.PostBundle;

import app.core.AppDatabase;

import app.database.DatabaseHelper;

import app.ui.decor.DividerItemDecoration;

import app.ui.feed.PostsFragment;

import app.feed2.AdsPostViewHolder;
import app.feed2.PostViewHolder;

import logging.Logger2;

import app.model2.ElteLorResponse;
import app.model2.Post;

import app.navigation.Navigator;

import data.posts.PostDao;

import androidx.core.content.res.ResourcesCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.core.app.ActivityOptionsCompat;

import app.utils.AppUtils;
import app.util2.CollectionUtils;
import app.utils.ViewUtils;

import app.collections2.CollectionsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CollectionDetailFragment extends PostsFragment<Post> implements CollectionMenuDialog.CollectionMenuListener {
    public static final int DEFAULT_OFFSET = 0;
    public Collection2 collection;
    public CollectionsViewModel viewModel;
    public NavController navController;
    public CollectionDetailAdapter adapter;
    public TextView titleText;
    public View backView;
    public View menuView;
    public View emptyView;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread;
     * DeferredDialogCallback uses it to delay the ad report.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    public final ActivityResultLauncher<android.content.Intent> activityLauncher;

    public CollectionDetailFragment() {
        // Registering in the constructor meets the rule that launchers must be registered before
        // the fragment reaches the started state. Results from the post screen launched in
        // onReactionRequested go to ActivityResultHandler.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Stays null when there are no arguments, and onViewCreated and LoadPostsTask both
            // read it without a check, so callers must always pass the collection under this key.
            collection = (Collection2) args.getSerializable("com.eltelor.KEY_COLLECTION");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        navController = NavHostFragment.findNavController(this);
        // Scoping to the activity gives this fragment and CollectionsListFragment the same
        // CollectionsViewModel instance, which is how a deletion here reaches the list screen.
        viewModel = new ViewModelProvider(requireActivity()).get(CollectionsViewModel.class);
        postsView = view.findViewById(R.id.rv);
        titleText = view.findViewById(R.id.vTxtTitle);
        backView = view.findViewById(R.id.vBack);
        menuView = view.findViewById(R.id.vMenu);
        emptyView = view.findViewById(R.id.vEmpty);

        Drawable dividerDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_foryou, null);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireActivity());
        // getDrawable can return null, so the decoration's own divider is kept unless the resource
        // resolves.
        if (dividerDrawable != null) {
            dividerItemDecoration.divider = dividerDrawable;
        }
        dividerItemDecoration.viewTypes = CollectionUtils.of(new Integer[]{1, 2});
        adapter = new CollectionDetailAdapter(
                requireActivity(),
                getChildFragmentManager(),
                new PostActionListener(),
                new PostUnsaveListener(),
                new PostMenuListener());
        requireActivity();
        postsView.setLayoutManager(new LinearLayoutManager(requireContext()));
        postsView.setAdapter(adapter);
        postsView.addOnScrollListener(new CollectionScrollListener(this));
        postsView.addItemDecoration(dividerItemDecoration);
        // LoadPostsTask later refills adapter.items in place with clear and addAll and never
        // replaces it, so the list passed here stays the adapter's own list.
        postsView.setPosts(adapter.items);
        backView.setOnClickListener(new ViewActionClickListener());
        menuView.setOnClickListener(new DispatchingClickListener(0, this));
        titleText.setText(collection.title);
        // Posts load only once per view creation; doInBackground runs off the main thread and
        // onPostExecute touches the views back on it.
        new LoadPostsTask().execute();
    }

    @Override
    public final void onDeleteCollection(CollectionMenuDialog dialog, Collection2 collection) {
        // The id is bound as a string argument. A failure is only printed, so the in-memory list
        // update, the dismiss and the navigation still happen even if the row was not deleted.
        try {
            AppDatabase.readDatabase.execSQL("DELETE FROM collections WHERE collection_id = ?",
                    new Object[]{String.valueOf(collection.collectionId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The LiveData value is null until something has been set, and in that case only the
        // dismiss and navigation run.
        List<Collection2> option = viewModel.collections.getValue();
        if (option != null) {
            for (int i = 0; i < option.size(); i++) {
                Collection2 collection2 = option.get(i);
                // Matches on collectionId, not on object identity; for ids [4, 7, 9], deleting 7
                // removes index 1 and leaves [4, 9].
                if (collection.collectionId == collection2.collectionId) {
                    option.remove(i);
                }
            }
            // Setting the same list object again still notifies observers such as the list
            // fragment's CollectionsObserver. setValue must run on the main thread, which holds
            // here because this is a dialog callback.
            viewModel.collections.setValue(option);
        }
        dialog.dismiss();
        // Dismissing first closes the sheet before leaving, because this screen's collection no
        // longer exists.
        navController.navigateUp();
    }

    public final class LoadPostsTask extends AsyncTask<Void, Void, List<Post>> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<Post> doInBackground(Void[] varargs) {
            Collection2 collection = CollectionDetailFragment.this.collection;
            List<Post> posts = new ArrayList<>();
            String[] projection = new String[]{"*"};
            String selection = "collection_id = ?";
            String[] selectionArgs = new String[]{String.valueOf(collection.collectionId)};
            String sortOrder = "created_at DESC";
            // try-with-resources closes the cursor even if a row lookup throws. Rows are filtered
            // by collection_id and sorted by created_at descending, so the most recently saved
            // post comes first.
            try (Cursor cursor = AppDatabase.readDatabase.query(
                    "collections_posts",
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder
            )) {
                while (cursor.moveToNext()) {
                    SQLiteDatabase database = DatabaseHelper.database;
                    // getColumnIndexOrThrow throws IllegalArgumentException if collections_posts
                    // has no post_id column.
                    long postId = cursor.getLong(cursor.getColumnIndexOrThrow("post_id"));
                    Post post = PostDao.loadPost(postId);
                    // Ids that PostDao cannot resolve are skipped, so the result can be shorter
                    // than the row count: 5 rows with one missing post give 4 posts.
                    if (post != null) {
                        posts.add(post);
                    }
                }
            }
            Logger2.log("cursor: " + posts.size());
            return posts;
        }

        @Override
        public final void onPostExecute(List<Post> option) {
            super.onPostExecute(option);
            // A null or empty result hides the list and shows the empty view, leaving the
            // adapter's old items in place.
            if (option != null && !option.isEmpty()) {
                ViewUtils.hideViewsGone(emptyView);
                ViewUtils.showViews(postsView);
                // The clear is announced before the new items are added, so the adapter never
                // reports stale positions.
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                adapter.items.addAll(option);
                adapter.notifyDataSetChanged();
            } else {
                ViewUtils.hideViewsGone(postsView);
                ViewUtils.showViews(emptyView);
            }
        }
    }

    /**
     * Reports a native ad with a screenshot of the current activity and then removes that ad's row
     * at the given position.
     */
    public final class PostActionTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final String token;
        public final NativeAd target;
        public final Runnable onSuccess;
        public final Runnable onFailure;
        public final int position;

        public PostActionTask(NativeAd target, String token, int position, ReportAdsSuccessRunnable onSuccess,
                              ReportAdsErrorRunnable onFailure) {
            super();
            this.target = target;
            this.token = token;
            this.position = position;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void[] varargs) {
            String base64Image = AppUtils.captureScreenshotBase64(CollectionDetailFragment.this.getActivity());
            // Runs on the background thread, so the network call and the screenshot encoding stay
            // off the UI thread.
            return SocialApi.reportAd(CollectionDetailFragment.this.getActivity(), target, base64Image, token);
        }

        @Override
        public final void onPostExecute(ElteLorResponse option) {
            super.onPostExecute(option);
            if (option != null) {
                // Status 2 counts as failure and any other status as success; a null response runs
                // neither callback.
                boolean match = option.status != 2;
                (match ? onSuccess : onFailure).run();
            }
            // The row at position is removed whatever the outcome, including a null response.
            AppUtils.runOnMainThread(new RemoveItemRunnable(adapter, position));
        }
    }

    public final class PostActionListener implements PostViewHolder.PostCallbacks {
        @Override
        public final void onPostIdSelected(long postId) {
            // Only the adapter row is removed here; nothing in this method touches the database.
            adapter.removeItemById(postId);
        }

        @Override
        public final void onReactionRequested(PostBundle postBundle) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(
                    requireContext(),
                    R.anim.slide_in_right,
                    R.anim.slide_in_left
            );
            // Launching through activityLauncher rather than startActivity sends the post screen's
            // result to ActivityResultHandler.
            activityLauncher.launch(Navigator.createPostIntent(getActivity(), postBundle), options);
        }
    }

    public final class PostUnsaveListener implements PostViewHolder.PostSelectListener {
        @Override
        public final void onPostSelected(Post post) {
            Logger2.log("onPostUnSave: " + post);
            // Removes the post from collections in storage first, then drops its row by id so the
            // screen matches the database.
            AppDatabase.deletePostFromCollections(post.id);
            adapter.removeItemById(post.id);
        }

    }

    public final class PostMenuListener implements AdsPostViewHolder.AdClickListener {
        /**
         * Exposes the enclosing fragment to ShowFragmentRunnable, which receives this listener.
         */
        public final CollectionDetailFragment fragment = CollectionDetailFragment.this;

        @Override
        public final void onAdClicked(NativeAd post, int position) {
            // Posting to the list's message queue runs the runnable on the UI thread after the
            // current click dispatch has finished.
            postsView.post(new ShowFragmentRunnable(this, post, position));
        }
    }
}
