/*
 * Turns a list of Post objects into a mixed feed, choosing a row layout per post and binding it.
 * appendItems places ad placeholder posts among incoming posts, unless the user type is 3;
 * adCounter and adsFirst carry that placement across calls. A sources row (view type 0) holds a
 * nested list whose paging state lives here: pageNumber, emptyPageCount, loading and loadTask.
 * LoadMoreScrollListener and LoadPostsTask drive that paging. Rows change through replaceItem,
 * addPinned, reset and the Remove*Runnable classes, and each change is followed by the matching
 * notify call.
 */
package app.feed5;

import android.view.ViewGroup;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.o0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.SocialApi;
import app.dialog2.ProfileClickListener;
import app.feed2.AdsPostViewHolder;
import app.feed2.MultiActionClickListener;
import app.feed2.PostViewHolder;
import app.feed2.PostViewHolder2;
import app.feed2.EmptyViewHolder;
import app.model2.Post;
import app.model2.PostType;
import app.model2.User;
import app.utils.AdsHelper;
import app.utils.ViewUtils;

public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter instance shares it; each onCreateViewHolder call refreshes it from
     * AdsHelper.getAdUnitId, and ad holders capture the value current when they are built.
     */
    public static String sessionId = "";
    public final Activity activity;
    public final AdsPostViewHolder.AdClickListener adListener;
    /**
     * Counts posts appended since the last ad (not counting the first ad) and persists across
     * appendItems calls, so ad spacing continues from one page to the next.
     */
    public int adCounter;
    /**
     * The latest sources page task; reset cancels it.
     */
    public AsyncTask loadTask;
    public final o0_2 fragmentManager;
    /**
     * Holds raw Post objects, ad placeholder posts included, and a list index is the adapter
     * position; a null slot is read as the sources row type.
     */
    public final ArrayList items;
    public final ArrayList pinned;
    public final PostViewHolder.PostCallbacks listener;
    /**
     * Raised once per empty suggestions page; LoadMoreScrollListener stops fetching once it
     * exceeds 3.
     */
    public int emptyPageCount;
    /**
     * Starts true, so no page is fetched until a sources row is bound or reset runs; both set it
     * back to false.
     */
    public final AtomicBoolean loading;
    /**
     * Chooses the list size at which the first ad goes in: 2 when true, 1 when false.
     */
    public boolean adsFirst;
    /**
     * Raised on the worker thread before each request; binding the sources row and reset set it
     * back to 0.
     */
    public int pageNumber;
    public final ArrayList sources;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every slot is cast to Post; the sources branch never reads the post, so a null slot is
        // fine there.
        Post post = (Post) this.items.get(position);
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bindPostData(post);
        } else if (holder instanceof TopicsViewHolder) {
            TopicsViewHolder topicHolder = (TopicsViewHolder) holder;
            // Suggestions come from the post itself, so each suggestions card shows its own users.
            ArrayList userSuggestions = post.userToFollow;
            if (!userSuggestions.isEmpty()) {
                ViewUtils.showViewWithBottomMargin(topicHolder.itemView, 0);
                topicHolder.viewMoreView.setOnClickListener(new SuggestionsViewMoreClickListener(topicHolder, userSuggestions));
                UserSuggestionAdapter adapter = topicHolder.topicsAdapter;
                // Clearing and notifying before the add keeps rows from a post this holder showed
                // earlier; the range insert then animates the new users in from empty.
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                adapter.items.addAll(userSuggestions);
                adapter.notifyItemRangeInserted(0, adapter.items.size());
            } else {
                // A card with no users is collapsed rather than left as an empty box.
                ViewUtils.collapseView(topicHolder.itemView);
            }
        } else if (holder instanceof FlexTopicsViewHolder) {
            FlexTopicsViewHolder flexHolder = (FlexTopicsViewHolder) holder;
            ArrayList topics = post.topicToFollow;
            if (!topics.isEmpty()) {
                ViewUtils.showViewWithBottomMargin(flexHolder.itemView, 0);
                flexHolder.tagAdapter.setItems(topics);
                flexHolder.viewMoreView.setOnClickListener(new TopicsSettingsClickListener(flexHolder));
            } else {
                ViewUtils.collapseView(flexHolder.itemView);
            }
        } else if (holder instanceof AdsPostViewHolder) {
            ((AdsPostViewHolder) holder).bindPost(post);
        } else if (holder instanceof PostViewHolder2) {
            ((PostViewHolder2) holder).bindPost(post);
        } else if (holder instanceof FeedSourcesViewHolder) {
            FeedSourcesViewHolder sourcesHolder = (FeedSourcesViewHolder) holder;
            // Binding the sources row restarts paging: page and empty count go back to 0, the list
            // is refilled from pinned, and loading is released so scrolling may fetch again.
            sourcesHolder.getFeedAdapter().pageNumber = 0;
            sourcesHolder.getFeedAdapter().emptyPageCount = 0;
            SourceAdapter adapter = sourcesHolder.sourcesAdapter;
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            sourcesHolder.sourcesAdapter.appendItems(sourcesHolder.getFeedAdapter().pinned);
            sourcesHolder.getFeedAdapter().loading.set(false);
            sourcesHolder.sourcesView.addOnScrollListener(new LoadMoreScrollListener(sourcesHolder));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Out-of-range positions return -1, which onCreateViewHolder maps to the empty layout.
        if (position <= this.items.size() && position >= 0) {
            Post item = (Post) this.items.get(position);
            if (item == null) return 0;
            // Breaking news overrides the type's own layout. For example, a NEWS post with
            // breaking 1 gives 11, the breaking-post holder; the same post with breaking 0 uses
            // PostType.NEWS.getViewType().
            return (item.postType == PostType.NEWS && item.breaking == 1) ? 11 : item.postType.getViewType();
        }
        return -1;
    }

    /**
     * Example with adsFirst false, adShowAfter 3, an empty list and four posts: post 1 makes size
     * 1, which equals truncateSize, so ad "Ads1" follows; posts 2 to 4 raise adCounter to 3, and 3
     * % 3 == 0 adds "Ads5". The result is P A P P P A.
     */
    public final void appendItems(List<Post> posts) {
        int prevSize = this.items.size();
        int truncateSize = this.adsFirst ? 2 : 1;
        int adShowAfter = AdsHelper.getAdLayoutType(this.activity);

        // Users of type 3 get posts with no ads; inserting at prevSize is the same as appending.
        if (User.getUserType(this.activity) == 3) {
            this.items.addAll(prevSize, posts);
        } else {
            for (int index = 0; index < posts.size(); index++) {
                Post item = posts.get(index);
                this.items.add(item);

                Post adItem = new Post();
                // The list size equals truncateSize only while the first page fills, so this
                // places the first ad; every later ad comes from the counter.
                if (this.items.size() == truncateSize) {
                    adItem.adsId = "Ads" + this.items.size();
                    adItem.postType = PostType.ADS;
                    this.items.add(adItem);
                } else {
                    this.adCounter++;
                    if (this.adCounter % adShowAfter == 0) {
                        adItem.adsId = "Ads" + this.items.size();
                        adItem.postType = PostType.ADS;
                        this.items.add(adItem);
                        this.adCounter = 0;
                    }
                }
            }
        }
        // A single range insert covers both the new posts and the ads added among them.
        notifyItemRangeInserted(prevSize, this.items.size() - prevSize);
    }

    public FeedAdapter(FragmentActivity activity, o0_2 fragmentManager, PostViewHolder.PostCallbacks listener, AdsPostViewHolder.AdClickListener adListener) {
        this.loading = new AtomicBoolean(true);
        this.items = new ArrayList();
        this.sources = new ArrayList();
        this.pinned = new ArrayList();
        this.adsFirst = false;
        this.adCounter = 0;
        this.pageNumber = 0;
        this.emptyPageCount = 0;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.adListener = adListener;
        // The same sources list goes to every ad holder in onCreateViewHolder, so ads loaded here
        // are shared with those holders.
        AdsHelper.loadAd(activity, this.sources, sessionId);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView view, int viewType) {
        // Refreshed before the ad branch so a new ad holder receives the current unit id.
        sessionId = AdsHelper.getAdUnitId();

        // Mapping: 0 sources, 3 user suggestions, 4 topic chips, 5 ad, 1 or 2 standard post, 11
        // breaking post; any other value, -1 included, gets the empty row.
        if (viewType == 0) {
            return new FeedSourcesViewHolder(ViewUtils.inflateView(view, R.layout.item_foryou_sources));
        }
        if (viewType == 3) {
            return new TopicsViewHolder(ViewUtils.inflateView(view, R.layout.item_user_to_follow));
        }
        if (viewType == 4) {
            return new FlexTopicsViewHolder(ViewUtils.inflateView(view, R.layout.item_topic_to_follow));
        }
        if (viewType == 5) {
            return new AdsPostViewHolder(this.activity, ViewUtils.inflateView(view, R.layout.item_post_ad), this.fragmentManager, this.adListener, sessionId, this.sources);
        }
        if (viewType == 1 || viewType == 2) {
            return new PostViewHolder(ViewUtils.inflateView(view, R.layout.item_post), this.activity, this.fragmentManager, this.listener);
        }
        if (viewType != 11) {
            return new EmptyViewHolder(ViewUtils.inflateView(view, R.layout.item_empty));
        }
        return new PostViewHolder2(this.activity, this.fragmentManager, new FeedEventBridge(this), ViewUtils.inflateView(view, R.layout.item_post_breaking));
    }

    public final void addPinned(Post post) {
        // Goes at the top when the pinned list is empty, otherwise just below the first row; the
        // post is not added to pinned.
        int insertPosition = this.pinned.isEmpty() ? 0 : 1;
        this.items.add(insertPosition, post);
        notifyItemInserted(insertPosition);
    }

    public final void reset() {
        // Cancelling first keeps a running page request from delivering results into the sources
        // list after the reset.
        AsyncTask task = this.loadTask;
        if (task != null) {
            task.cancel(true);
        }
        this.pinned.clear();
        this.pageNumber = 0;
        this.emptyPageCount = 0;
        this.loading.set(false);
        this.items.clear();
        this.adsFirst = false;
        notifyDataSetChanged();
    }

    // The post detail screen's update result: the same as replaceItem.
    public final void updatePost(Post post, int position) {
        replaceItem(post, position);
    }

    public final void replaceItem(Post post, int position) {
        // Nothing changes for a null post, position -1, an out-of-range position, or a post equal
        // to the current one.
        if (post == null || position == -1 || this.items.size() <= position || ((Post) this.items.get(position)).equals(post)) {
            return;
        }
        ((Post) this.items.get(position)).copyCounts(post);
        notifyItemChanged(position);
    }

    /**
     * Hosts the nested suggestions list; it reaches the outer adapter for paging state, and its
     * scroll listener starts LoadPostsTask.
     */
    public final class FeedSourcesViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final RecyclerView sourcesView;
        public final SourceAdapter sourcesAdapter;

        public FeedSourcesViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.sourcesView = (RecyclerView) view.findViewById(R.id.vRvSources);

            this.sourcesAdapter = new SourceAdapter(FeedAdapter.this.activity);
            this.sourcesView.setLayoutManager(new LinearLayoutManager(0));
            this.sourcesView.setAdapter(this.sourcesAdapter);
            this.sourcesView.setNestedScrollingEnabled(true);
        }

        public final class LoadPostsTask extends AsyncTask<Void, Void, List<User>> {
            /**
             * Runs on a worker thread: it raises the page number, marks loading, then fetches
             * suggestions for that page.
             */
            @Override
            public final List<User> doInBackground(Void[] objects) {
                FeedAdapter.this.pageNumber++;
                FeedAdapter.this.loading.set(true);
                return SocialApi.getUsersSuggestions(FeedSourcesViewHolder.this.context, getFeedAdapter().pageNumber);
            }

            /**
             * Runs on the main thread: it releases loading and either appends the users to the
             * sources list or counts an empty page toward the cutoff of 3.
             */
            @Override
            public final void onPostExecute(List<User> result) {
                super.onPostExecute(result);
                FeedAdapter.this.loading.set(false);
                if (!result.isEmpty()) {
                    FeedSourcesViewHolder.this.sourcesAdapter.appendItems(result);
                } else {
                    FeedAdapter.this.emptyPageCount++;
                }
            }

            @Override
            public final void onPreExecute() {
                super.onPreExecute();
            }
        }

        final FeedAdapter getFeedAdapter() {
            return FeedAdapter.this;
        }
    }

    public final class TopicsViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_INDEX = 0;

        public final Context context;
        public final UserSuggestionAdapter topicsAdapter;
        public final View viewMoreView;

        public TopicsViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
            this.viewMoreView = view.findViewById(R.id.viewMore);

            this.topicsAdapter = new UserSuggestionAdapter(FeedAdapter.this.activity);
            rv.setLayoutManager(new LinearLayoutManager(0));
            rv.setAdapter(this.topicsAdapter);

            // Stops the home pager from swiping while this horizontal list is touched
            RecyclerView.OnItemTouchListener scrollInterceptor = new RecyclerView.OnItemTouchListener() {
                @Override
                public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }

                @Override
                public final void onTouchEvent(MotionEvent event) {
                }

                // Any touch on the list turns off swiping for the pager with id pager; returning
                // false lets the list handle the gesture itself.
                @Override
                public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    Activity activity = FeedAdapter.this.activity;
                    int tabIndex = HomeActivity.DEFAULT_TAB;
                    if (activity != null) {
                        ((ViewPager2) activity.findViewById(R.id.pager)).setUserInputEnabled(false);
                    }
                    return false;
                }
            };
            rv.addOnItemTouchListener(scrollInterceptor);
        }
    }

    /**
     * Static, so it uses only its own context; the chips sit in a Flexbox layout and nested
     * scrolling is off, so they scroll with the feed.
     */
    public static final class FlexTopicsViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_INDEX = 0;

        public final Context context;
        public final TopicAdapter tagAdapter;
        public final View viewMoreView;

        public FlexTopicsViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
            this.viewMoreView = view.findViewById(R.id.viewMore);

            this.tagAdapter = new TopicAdapter(this.context, new ni.c_2());
            rv.setNestedScrollingEnabled(false);
            FlexboxLayoutManager flexLayout = new FlexboxLayoutManager(this.context);
            flexLayout.f1(0);
            flexLayout.h1(0);
            rv.setLayoutManager(flexLayout);
            rv.setAdapter(this.tagAdapter);
        }
    }
}
