/*
 * Builds the Explore screen as a vertical stack of sections in one RecyclerView. Each row is a
 * FeedSelector in items, and its type code picks the holder. The content of each section comes
 * from its own public list: trending, topics, cities, userResults, following, followingPreview,
 * usersToFollow or usersToFollowList. No method here adds to those lists; binding only reads them
 * and trims them. onCreateViewHolder turns a view-type code back into a FeedType and inflates the
 * matching holder. onBindViewHolder shows at most three entries per section, hides the section
 * when its list is empty, and attaches row, follow-button and "see more" listeners that are built
 * from a number and the holder.
 */
package app.explore.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.search.explore.TopicAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import app.model.ElteLorResponse;
import app.model.User;

import app.feed3.FeedSelector;
import app.feed3.FeedType;

import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import app.comment.ui.AdViewHolder;
import app.comment.ui.DispatchClickListener;
import app.comment.ui.ImageLoadRunnable;
import app.comment.ui.PostViewHolder;

import app.feed.ActionClickListener;
import app.click.ClickDispatcher;
import app.click.FollowButtonClick;
import app.click.ItemActionListener;
import app.dispatch.ClickActionHandler;
import app.dispatch.ViewClickDispatcher;
import app.weather.ClickListener;
import app.listeners2.BackNavListener;
import seemore.SeeMoreClickListener;
import app.dialog.ReportClickListener;
import app.dialog.SleepModeClickListener;
import app.search.adapter.CityAdapter;
import app.ui.decor.DividerItemDecoration;

import api.SocialApi;
import analytics.AnalyticsTracker;
import logging.Logger2;
import androidx.core.content.res.ResourcesCompat;
import status.ResultCodes;

import java.util.ArrayList;
import java.util.List;

public final class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to every TopicAdapter and CityAdapter that a holder creates, so those nested lists
     * inflate and act against this activity.
     */
    public final Activity activity;
    public final ExploreCallback callback;
    /**
     * Raw list of rows. Every element must be a FeedSelector, because getItemViewType and
     * onBindViewHolder cast each element without checking. Its size alone decides getItemCount.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Trending, topics and cities are never reassigned. Binding hands their first three entries to
     * the nested adapter as a subList view, so these lists keep all their entries.
     */
    public final ArrayList trending = new ArrayList();
    public final ArrayList cities = new ArrayList();
    public final ArrayList topics = new ArrayList();
    /**
     * The user lists are not final because binding replaces each one with a view of its first
     * three users. After the first bind of a section with more than three users, the field holds
     * only those three.
     */
    public List<User> following = new ArrayList();
    public List<User> followingPreview = new ArrayList();
    public List<User> usersToFollow = new ArrayList();
    public List<User> usersToFollowList = new ArrayList();
    public List<User> userResults = new ArrayList();
    /**
     * Passed into each CityAdapter built by CitiesViewHolder.
     */
    public final FragmentManager fragmentManager;

    /**
     * Only stores its arguments. The open listener is kept as the ExploreCallback field, and none
     * of the lists are filled here.
     */
    public ExploreAdapter(FragmentActivity activity, FragmentManager fragmentManager, FollowingFeedFragment.ExploreOpenListener exploreOpenListener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.callback = exploreOpenListener;
    }

    // Shows the view and stretches it to the full width of its parent.
    public static void showFullWidth(ExploreAdapter adapter, View view) {
        // A null view is skipped without error, so callers can pass header or title views that
        // their layout lacks.
        if (view != null) {
            ViewUtils.show(view);
            // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view gets full width
            // and its natural height. Any layout params the view had before are replaced.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        }
    }

    /**
     * Topics section: a title, a header, a "see more" view and a nested RecyclerView of up to
     * three topics laid out with Flexbox.
     */
    public final class TopicsViewHolder extends RecyclerView.ViewHolder {
        // The enclosing ExploreAdapter, reached by the click and task classes under this name.
        public final ExploreAdapter adapter = ExploreAdapter.this;

        /**
         * Built once per holder and refilled with setTopics on every bind, so recycling the holder
         * reuses the same nested adapter.
         */
        public final TopicAdapter topicsAdapter;

        public final Context context;

        public final View root;
        public final TextView title;
        public final RecyclerView recyclerView;
        public final View header;
        public final View seeMore;

        public TopicsViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            root = itemView.findViewById(R.id.root);
            title = itemView.findViewById(R.id.vTxtTitle);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
            header = itemView.findViewById(R.id.header);
            seeMore = itemView.findViewById(R.id.vSeeMore);
            // The callback object receives this holder, which lets topic results reach the outer
            // adapter through its adapter field.
            topicsAdapter = new TopicAdapter(activity, new ResultCallbackHandler(this));
            // Flexbox lets topic chips size to their text. Direction and wrap are set below as raw
            // int codes of the flexbox library.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
            layoutManager.setFlexDirection(0);
            layoutManager.setFlexWrap(0);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(topicsAdapter);
            // Start padding of 8 converted by resourcesDpToPx. Because the padding is relative, it
            // sits on the left in left-to-right layouts and on the right in right-to-left ones.
            recyclerView.setPaddingRelative(ResourceUtils.resourcesDpToPx(context.getResources(), 8), 0, 0, 0);
        }
    }

    /**
     * Trending section: a title, a header, a "see more" view and a vertical list of up to three
     * trends shown through TrendAdapter.
     */
    public final class TrendingViewHolder extends RecyclerView.ViewHolder {
        // The enclosing ExploreAdapter, reached by the click classes under this name.
        public final ExploreAdapter outer = ExploreAdapter.this;

        public static final int DEFAULT_COUNT = 0;

        public final com.eltelor.presentation.search.explore.TrendAdapter trendAdapter;

        public final Context context;
        public final TextView title;
        public final RecyclerView recyclerView;
        public final View header;
        public final View seeMore;

        public TrendingViewHolder(View itemView) {
            super(itemView);
            Logger2.log("TrendingViewHolder");
            this.context = itemView.getContext();
            title = (TextView) itemView.findViewById(R.id.vTxtTitle);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
            header = itemView.findViewById(R.id.header);
            seeMore = itemView.findViewById(R.id.vSeeMore);
            trendAdapter = new com.eltelor.presentation.search.explore.TrendAdapter(keyword -> { });
            // LinearLayoutManager defaults to a vertical orientation, so the trends stack top to
            // bottom.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(trendAdapter);
        }
    }

    /**
     * Cities section: a nested CityAdapter list with a custom divider between entries, hidden at
     * creation until a bind finds cities.
     */
    public final class CitiesViewHolder extends RecyclerView.ViewHolder {


        // The enclosing adapter; the section's "see more" click reaches its callback through it.
        public final ExploreAdapter adapter = ExploreAdapter.this;
        public final Context context;
        public final RecyclerView recyclerView;
        public final CityAdapter citiesAdapter;
        public final TextView title;
        public final View root;
        public final View header;
        public final View seeMore;

        public CitiesViewHolder(View itemView) {
            super(itemView);
            // The whole row starts hidden. The cities branch of onBindViewHolder shows itemView
            // again only when the cities list is non-empty.
            ViewUtils.hide(itemView);
            this.context = itemView.getContext();
            root = itemView.findViewById(R.id.root);
            title = (TextView) itemView.findViewById(R.id.vTxtTitle);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
            header = itemView.findViewById(R.id.header);
            seeMore = itemView.findViewById(R.id.vSeeMore);
            // ResourcesCompat.getDrawable can return null, so the drawable is assigned only when
            // found. Otherwise the divider field of the decoration is left as it was.
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.divider_city, null);
            DividerItemDecoration decoration = new DividerItemDecoration(context);
            if (drawable != null) {
                decoration.divider = drawable;
            }
            // Gives the decoration a one-element list holding the view-type value 0.
            decoration.viewTypes = ListUtils.asArrayList(new Integer[]{0});
            // Each holder gets its own CityAdapter sharing the outer activity and fragment
            // manager. Binding fills it through setCities.
            citiesAdapter = new CityAdapter(activity, fragmentManager);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(citiesAdapter);
            recyclerView.addItemDecoration(decoration);
            // Clears whatever padding the shared item_explore_rv layout gives the list. The topics
            // holder sets its own start padding on its own copy of that layout.
            recyclerView.setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * Users section: users are inflated by hand into container, one row plus one divider per user,
     * instead of through a nested adapter.
     */
    public final class UsersViewHolder extends RecyclerView.ViewHolder {
        // The enclosing ExploreAdapter, reached by the click and task classes under this name.
        public final ExploreAdapter adapter = ExploreAdapter.this;
        public static final int DEFAULT_COUNT = 0;

        public final TextView title;
        public final Context context;
        public final LinearLayout container;
        public final View header;
        public final View root;
        public final View seeMore;

        public UsersViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            root = itemView.findViewById(R.id.root);
            this.title = (TextView) itemView.findViewById(R.id.vTxtTitle);
            header = itemView.findViewById(R.id.header);
            container = itemView.findViewById(R.id.linearLayout);
            this.seeMore = itemView.findViewById(R.id.vSeeMore);
        }

        /**
         * Sends one user's follow request on AsyncTask's background thread and checks the response
         * status back on the main thread.
         */
        public final class UserLoadTask extends AsyncTask<Void, Void, ElteLorResponse> {

            public final Context context;
            public final User user;

            public UserLoadTask(User user, Context context) {
                this.user = user;
                this.context = context;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public ElteLorResponse doInBackground(Void... params) {
                // Tracking runs before the request, so the user is recorded even when the
                // request's response is null or reports a nonzero status.
                AnalyticsTracker.trackUser(user);
                // isFollowing is read when doInBackground runs, not when the task is built. A
                // change to the flag between construction and execution is what gets sent.
                return SocialApi.setFollowUser(context, user, user.isFollowing);
            }

            @Override
            public void onPostExecute(ElteLorResponse response) {
                super.onPostExecute(response);
                // A null response and a status of 0 are both skipped. Any other status, for
                // example 3, is passed to ResultCodes.fromCode.
                if (response != null && response.status != 0) {
                    ResultCodes.fromCode(response.status);
                }
            }
        }

    }

    /**
     * Section for users the viewer follows. Rows are inflated into container, and the section
     * stays hidden until a bind finds entries.
     */
    public final class FollowingViewHolder extends RecyclerView.ViewHolder {
        // The enclosing ExploreAdapter, read by the section's "see more" click.
        public final ExploreAdapter outer = ExploreAdapter.this;

        public final Context context;
        public final LinearLayout container;
        public final View header;
        public final TextView title;
        public final View root;
        public final View seeMore;

        public FollowingViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.root = itemView.findViewById(R.id.root);
            this.title = (TextView) itemView.findViewById(R.id.vTxtTitle);
            this.header = itemView.findViewById(R.id.header);
            container = itemView.findViewById(R.id.linearLayout);
            this.seeMore = itemView.findViewById(R.id.vSeeMore);
            // Root starts hidden, so an empty following list never shows an empty header.
            ViewUtils.hide(root);
        }
    }

    /**
     * Second following section, built like FollowingViewHolder but fed from followingPreview. It
     * has no reference to the outer adapter because its rows get no click listener.
     */
    public final class FollowingPreviewViewHolder extends RecyclerView.ViewHolder {

        public final Context context;
        public final LinearLayout container;
        public final View header;
        public final TextView title;
        public final View root;
        public final View seeMore;

        public FollowingPreviewViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.root = itemView.findViewById(R.id.root);
            this.title = itemView.findViewById(R.id.vTxtTitle);
            this.header = itemView.findViewById(R.id.header);
            container = itemView.findViewById(R.id.linearLayout);
            this.seeMore = itemView.findViewById(R.id.vSeeMore);
            // Hidden until onBindViewHolder finds entries in followingPreview.
            ViewUtils.hide(root);
        }
    }

    /**
     * Section of users to follow, fed from usersToFollowList. It holds the outer adapter under two
     * field names for the classes it hands itself to.
     */
    public final class UsersToFollowListViewHolder extends RecyclerView.ViewHolder {
        // The enclosing ExploreAdapter, reached by the click and task classes under this name.
        public final ExploreAdapter adapter = ExploreAdapter.this;
        public final ExploreAdapter outer = ExploreAdapter.this;
        public static final int DEFAULT_COUNT = 0;

        public final Context context;
        public final LinearLayout container;
        public final View header;
        public final TextView title;
        public final View root;
        public final View seeMore;

        public UsersToFollowListViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.root = itemView.findViewById(R.id.root);
            this.title = itemView.findViewById(R.id.vTxtTitle);
            this.header = itemView.findViewById(R.id.header);
            container = itemView.findViewById(R.id.linearLayout);
            this.seeMore = itemView.findViewById(R.id.vSeeMore);
        }

        /**
         * Same request flow as the task in UsersViewHolder: analytics, then setFollowUser with the
         * current isFollowing flag, then a status check that skips null and 0.
         */
        public final class UserLoadTask extends AsyncTask<Void, Void, ElteLorResponse> {

            public final Context context;
            public final User user;

            public UserLoadTask(User user, Context context) {
                this.user = user;
                this.context = context;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public ElteLorResponse doInBackground(Void... params) {
                AnalyticsTracker.trackUser(user);
                return SocialApi.setFollowUser(context, user, user.isFollowing);
            }

            @Override
            public void onPostExecute(ElteLorResponse response) {
                super.onPostExecute(response);
                if (response != null && response.status != 0) {
                    ResultCodes.fromCode(response.status);
                }
            }
        }
    }

    /**
     * Section of suggested users, fed from usersToFollow. Each row carries a follow button whose
     * look reflects user.isFollowing at bind time.
     */
    public final class UsersToFollowViewHolder extends RecyclerView.ViewHolder {
        // The enclosing ExploreAdapter, reached by the click classes under this name.
        public final ExploreAdapter adapter = ExploreAdapter.this;
        // The same adapter under the name other click classes use.
        public final ExploreAdapter outer = ExploreAdapter.this;
        public static final int DEFAULT_COUNT = 0;

        public final Context context;
        public final LinearLayout container;
        public final View header;
        public final TextView title;
        public final View root;
        public final View seeMore;

        public UsersToFollowViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.root = itemView.findViewById(R.id.root);
            this.title = itemView.findViewById(R.id.vTxtTitle);
            this.header = itemView.findViewById(R.id.header);
            container = itemView.findViewById(R.id.linearLayout);
            this.seeMore = itemView.findViewById(R.id.vSeeMore);
        }

        /**
         * Same request flow as the other UserLoadTask classes. It is kept inside this holder so
         * that it reads this holder's outer adapter.
         */
        public final class UserLoadTask extends AsyncTask<Void, Void, ElteLorResponse> {

            public final Context context;
            public final User user;

            public UserLoadTask(User user, Context context) {
                this.user = user;
                this.context = context;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public ElteLorResponse doInBackground(Void... params) {
                AnalyticsTracker.trackUser(user);
                return SocialApi.setFollowUser(context, user, user.isFollowing);
            }

            @Override
            public void onPostExecute(ElteLorResponse response) {
                super.onPostExecute(response);
                if (response != null && response.status != 0) {
                    ResultCodes.fromCode(response.status);
                }
            }
        }
    }

    /**
     * Static, because a header row only needs its own title and "see more" views and never touches
     * adapter state.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final View seeMore;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.vTxtTitle);
            this.seeMore = itemView.findViewById(R.id.vSeeMore);
        }
    }

    /**
     * Holds the item_empty layout. onCreateViewHolder returns it for any view type without a
     * matching case, and onBindViewHolder binds nothing into it.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the code of the row's FeedType. onCreateViewHolder maps that code back to the same
     * FeedType, for example CITIES.code to a CitiesViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return ((FeedSelector) items.get(position)).type.code;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read for every row but used only by the post, ad and header branches. The section
        // branches take their content from their own lists, not from item.
        FeedSelector item = (FeedSelector) items.get(position);
        // This check is a separate if, outside the else-if chain below. A TrendingViewHolder
        // matches none of the chain's types, so only this block binds it.
        if (holder instanceof TrendingViewHolder) {
            TrendingViewHolder vhp = (TrendingViewHolder) holder;
            if (!trending.isEmpty()) {
                // The row view is set GONE first, and then header, list and title are shown with
                // ViewUtils.show.
                ViewUtils.setVisibility(vhp.itemView, View.GONE);
                ViewUtils.show(vhp.header, vhp.recyclerView, vhp.title);
                showFullWidth(this, vhp.header);
                showFullWidth(this, vhp.title);
                vhp.title.setText(vhp.context.getString(R.string.trending));
                // Caps the section at three. With five trends, subList(0, 3) passes positions 0 to
                // 2 as a view backed by trending, and the field keeps all five.
                if (trending.size() > 3) {
                    vhp.trendAdapter.setTrends(trending.subList(0, 3));
                } else {
                    vhp.trendAdapter.setTrends(trending);
                }
            } else {
                // With no trends, the whole row is hidden. The "see more" listener below is still
                // attached.
                ViewUtils.hideView(vhp.itemView);
            }
            // A new listener is created on each bind and replaces the previous one, so a recycled
            // holder never keeps an old holder reference.
            vhp.seeMore.setOnClickListener(new ClickActionHandler(3, vhp));
        }
        if (holder instanceof TopicsViewHolder) {
            TopicsViewHolder vhp = (TopicsViewHolder) holder;
            // Topics are shown only when present. With none, root is hidden, but the holder and
            // its listener are still bound.
            if (!topics.isEmpty()) {
                ViewUtils.setVisibility(vhp.root, View.GONE);
                ViewUtils.show(vhp.recyclerView, vhp.header, vhp.itemView, vhp.root);
                // Same three-entry cap as trending. The subList is a view, and topics itself is
                // not trimmed.
                if (topics.size() > 3) {
                    vhp.topicsAdapter.setTopics(topics.subList(0, 3));
                } else {
                    vhp.topicsAdapter.setTopics(topics);
                }
                showFullWidth(this, vhp.header);
                showFullWidth(this, vhp.title);
                vhp.title.setText(vhp.context.getString(R.string.topics));
            } else {
                ViewUtils.hideView(vhp.root);
            }
            vhp.seeMore.setOnClickListener(new ReportClickListener(1, vhp));
        } else if (holder instanceof UsersViewHolder) {
            UsersViewHolder viewHolder = (UsersViewHolder) holder;
            // With no user results, the row's root is hidden and no child views are built.
            if (!userResults.isEmpty()) {
                viewHolder.title.setText(viewHolder.context.getString(R.string.label_title_users));
                if (userResults.size() > 3) {
                    // Unlike trending, the field itself is replaced. With seven results,
                    // userResults becomes a view of the first three, and later binds find size 3
                    // and skip this step.
                    userResults = userResults.subList(0, 3);
                }
                // Clears rows from an earlier bind. Without this, every rebind would append
                // another set of users and dividers.
                viewHolder.container.removeAllViews();
                for (int i = 0; i < userResults.size(); i++) {
                    User user = userResults.get(i);
                    // The literal equals Context.LAYOUT_INFLATER_SERVICE. The inflater is looked
                    // up again for each user.
                    LayoutInflater inflater = (LayoutInflater) viewHolder.context.getSystemService("layout_inflater");
                    // attachToRoot is false, so the views get params from container but are added
                    // only by the addView calls below.
                    View view = inflater.inflate(R.layout.item_search_user, viewHolder.container, false);
                    View divider = inflater.inflate(R.layout.view_divider_search_user, viewHolder.container, false);
                    TextView tv_user_name = view.findViewById(R.id.textViewUserName);
                    TextView txtViewTag = view.findViewById(R.id.txtViewTag);
                    ImageView imgViewUserPhoto = view.findViewById(R.id.imgViewUserPhoto);
                    Button vFollowBtn = view.findViewById(R.id.vBtnAction);
                    View vVerify = view.findViewById(R.id.vVerify);
                    if (user.isVerified()) {
                        ViewUtils.show(vVerify);
                    } else {
                        ViewUtils.hide(vVerify);
                    }
                    tv_user_name.setText(user.getTrimmedName());
                    // The handle gets a leading @. Java string concatenation turns a null userName
                    // into "@null".
                    txtViewTag.setText("@" + user.userName);
                    // A followed user gets a gray_300 background and the unfollow label. Others
                    // get the theme's colorOnSurface and the follow label, both fixed at bind
                    // time.
                    if (user.isFollowing) {
                        vFollowBtn.setBackgroundColor(ResourcesCompat.getColor(viewHolder.context.getResources(), R.color.gray_300, null));
                        vFollowBtn.setText(viewHolder.context.getString(R.string.unfollow));
                    } else {
                        vFollowBtn.setBackgroundColor(ResourceUtils.resolveThemeAttribute(viewHolder.context, R.attr.colorOnSurface));
                        vFollowBtn.setText(viewHolder.context.getString(R.string.follow));
                    }
                    // The listener receives the button itself, so a click can restyle it without
                    // rebinding the section.
                    vFollowBtn.setOnClickListener(new FollowButtonClickListener(viewHolder, user, vFollowBtn));
                    // The photo load is handed to AppUtils.runSafely rather than done inline in
                    // the bind loop.
                    AppUtils.runSafely(new UserImageRunnable(viewHolder, user, imgViewUserPhoto, 0));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    // Each divider is full width and exactly one pixel tall, because LayoutParams
                    // sizes are in pixels.
                    divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                    // setMargins takes left, top, right, bottom. Right-to-left layouts get a 6 dp
                    // left margin and others a 6 dp right margin, so the gap always sits on the
                    // trailing side.
                    if (viewHolder.itemView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        params.setMargins(ResourceUtils.resourcesDpToPx(viewHolder.context.getResources(), 6), 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, ResourceUtils.resourcesDpToPx(viewHolder.context.getResources(), 6), 0);
                    }
                    view.setLayoutParams(params);
                    // A divider follows every row, including the last one. Three users produce six
                    // children: row, divider, row, divider, row, divider.
                    viewHolder.container.addView(view);
                    viewHolder.container.addView(divider);
                    view.setOnClickListener(new ClickListener(viewHolder, user, 4));
                }
                // Root is set GONE after the rows are built, and then header and container are
                // shown.
                ViewUtils.setVisibility(viewHolder.root, View.GONE);
                ViewUtils.show(viewHolder.header);
                ViewUtils.show(viewHolder.container);
                showFullWidth(this, viewHolder.header);
                showFullWidth(this, viewHolder.title);
            } else {
                ViewUtils.hideView(viewHolder.root);
            }
            // The "see more" listener is attached whether or not the section had users.
            viewHolder.seeMore.setOnClickListener(new ClickDispatcher(2, viewHolder));
        } else if (holder instanceof FollowingViewHolder) {
            FollowingViewHolder vhp = (FollowingViewHolder) holder;
            // Same structure as the users section, but with no follow button, an online dot, and
            // rows that share the width.
            if (!following.isEmpty()) {
                ViewUtils.setVisibility(vhp.itemView, View.GONE);
                showFullWidth(this, vhp.header);
                showFullWidth(this, vhp.title);
                vhp.title.setText(vhp.context.getString(R.string.following));

                if (following.size() > 3) {
                    // Trims the field itself to its first three users, as in the users branch.
                    following = following.subList(0, 3);
                }
                vhp.container.removeAllViews();
                for (int i = 0; i < following.size(); i++) {
                    final User user = following.get(i);
                    final LayoutInflater inflater = (LayoutInflater) vhp.context.getSystemService("layout_inflater");
                    View view = inflater.inflate(R.layout.item_usertofollow2, vhp.container, false);
                    TextView tv_tofollow_full_name = view.findViewById(R.id.txtViewFullName);
                    TextView tv_tofollow_status = view.findViewById(R.id.txtViewStatus);
                    ImageView img_tofollow_photo = view.findViewById(R.id.imgViewUserPhoto);
                    // The online indicator is visible only when isRecentlyActive is true.
                    ViewUtils.setVisibleIf(view.findViewById(R.id.viewOnline), user.isRecentlyActive());
                    tv_tofollow_full_name.setText(user.getTrimmedName());
                    tv_tofollow_status.setText("@" + user.userName);
                    // Width WRAP_CONTENT, height MATCH_PARENT, weight 1. With three users, every
                    // row has weight 1, so they split the leftover width equally.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1, 1);
                    // With one or two users the weight is dropped, so the rows keep their natural
                    // width instead of stretching across the container.
                    if (following.size() == 1) {
                        params = new LinearLayout.LayoutParams(-2, -1);
                    }
                    if (following.size() == 2) {
                        params = new LinearLayout.LayoutParams(-2, -1);
                    }
                    AppUtils.runSafely(new ImageLoadRunnable(vhp, user, img_tofollow_photo, 1));
                    // The same trailing-side 6 dp margin rule as the users rows.
                    if (vhp.itemView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        params.setMargins(ResourceUtils.resourcesDpToPx(vhp.context.getResources(), 6), 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, ResourceUtils.resourcesDpToPx(vhp.context.getResources(), 6), 0);
                    }
                    view.setLayoutParams(params);
                    vhp.container.addView(view);
                    view.setOnClickListener(new ItemActionListener(vhp, user, 4));
                }
                ViewUtils.show(vhp.header);
                ViewUtils.show(vhp.container);
            } else {
                ViewUtils.hideView(vhp.itemView);
            }
            // Every bind attaches a fresh "see more" listener that holds this holder.
            vhp.seeMore.setOnClickListener(new SleepModeClickListener(1, vhp));
        } else if (holder instanceof FollowingPreviewViewHolder) {
            FollowingPreviewViewHolder vhp = (FollowingPreviewViewHolder) holder;
            // Same layout logic as the following branch, but reads followingPreview, looks up the
            // online view by vOnline, and attaches no row click listener.
            if (!followingPreview.isEmpty()) {
                ViewUtils.setVisibility(vhp.itemView, View.GONE);
                showFullWidth(this, vhp.header);
                showFullWidth(this, vhp.title);
                vhp.title.setText(vhp.context.getString(R.string.following));
                if (followingPreview.size() > 3) {
                    // The field is replaced by a view of its first three users.
                    followingPreview = followingPreview.subList(0, 3);
                }
                vhp.container.removeAllViews();
                for (int i = 0; i < followingPreview.size(); i++) {
                    final User user = followingPreview.get(i);
                    final LayoutInflater inflater = (LayoutInflater) vhp.context.getSystemService("layout_inflater");
                    View view = inflater.inflate(R.layout.item_usertofollow2, vhp.container, false);
                    TextView tv_tofollow_full_name = view.findViewById(R.id.txtViewFullName);
                    TextView tv_tofollow_status = view.findViewById(R.id.txtViewStatus);
                    ImageView img_tofollow_photo = view.findViewById(R.id.imgViewUserPhoto);
                    ViewUtils.setVisibleIf(view.findViewById(R.id.vOnline), user.isRecentlyActive());
                    tv_tofollow_full_name.setText(user.getTrimmedName());
                    tv_tofollow_status.setText("@" + user.userName);
                    // Weight 1 only when there are three users. One or two users keep wrap width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1, 1);
                    if (followingPreview.size() == 1) {
                        params = new LinearLayout.LayoutParams(-2, -1);
                    }
                    if (followingPreview.size() == 2) {
                        params = new LinearLayout.LayoutParams(-2, -1);
                    }
                    // The photo load for this section uses LoadImageRunnable instead of
                    // ImageLoadRunnable.
                    AppUtils.runSafely(new LoadImageRunnable(vhp, user, img_tofollow_photo));
                    if (vhp.itemView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        params.setMargins(ResourceUtils.resourcesDpToPx(vhp.context.getResources(), 6), 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, ResourceUtils.resourcesDpToPx(vhp.context.getResources(), 6), 0);
                    }
                    view.setLayoutParams(params);
                    vhp.container.addView(view);
                }
                ViewUtils.show(vhp.header);
                ViewUtils.show(vhp.container);
            } else {
                ViewUtils.hideView(vhp.itemView);
            }
            vhp.seeMore.setOnClickListener(new BackNavListener(4, vhp));
        } else if (holder instanceof CitiesViewHolder) {
            CitiesViewHolder vhp = (CitiesViewHolder) holder;
            // Cities are handed to the nested CityAdapter rather than inflated by hand.
            if (!cities.isEmpty()) {
                ViewUtils.setVisibility(vhp.root, View.GONE);
                ViewUtils.show(vhp.recyclerView, vhp.header, vhp.itemView, vhp.root);
                // subList is not stored back, so cities keeps every entry while only the first
                // three are shown.
                if (cities.size() > 3) {
                    vhp.citiesAdapter.setCities(cities.subList(0, 3));
                } else {
                    vhp.citiesAdapter.setCities(cities);
                }
                showFullWidth(this, vhp.header);
                showFullWidth(this, vhp.title);
                vhp.title.setText(vhp.context.getString(R.string.cities));
            } else {
                ViewUtils.hideView(vhp.root);
            }
            vhp.seeMore.setOnClickListener(new ViewClickDispatcher(3, vhp));
        } else if (holder instanceof UsersToFollowViewHolder) {
            UsersToFollowViewHolder viewHolder = (UsersToFollowViewHolder) holder;
            // Suggested-user rows combine the follow button of the users section with the
            // weighted, side-by-side layout of the following section.
            if (!usersToFollow.isEmpty()) {
                viewHolder.title.setText(viewHolder.context.getString(R.string.label_title_to_follow));
                // The field is permanently reduced to a view of its first three users.
                if (usersToFollow.size() > 3) {
                    usersToFollow = usersToFollow.subList(0, 3);
                }
                viewHolder.container.removeAllViews();
                for (int i = 0; i < usersToFollow.size(); i++) {
                    User user = usersToFollow.get(i);
                    View view = ((LayoutInflater) viewHolder.context.getSystemService("layout_inflater")).inflate(R.layout.item_usertofollow2, viewHolder.container, false);
                    TextView tv_tofollow_full_name = view.findViewById(R.id.txtViewFullName);
                    TextView tv_tofollow_status = view.findViewById(R.id.txtViewStatus);
                    ImageView img_tofollow_photo = view.findViewById(R.id.imgViewUserPhoto);
                    // The follow button here is looked up by vFollow, not by vBtnAction as in the
                    // users section.
                    Button vFollowBtn = view.findViewById(R.id.vFollow);
                    tv_tofollow_full_name.setText(user.getTrimmedName());
                    tv_tofollow_status.setText("@" + user.userName);
                    if (user.isFollowing) {
                        vFollowBtn.setBackgroundColor(ResourcesCompat.getColor(viewHolder.context.getResources(), R.color.gray_300, null));
                        vFollowBtn.setText(viewHolder.context.getString(R.string.unfollow));
                    } else {
                        vFollowBtn.setBackgroundColor(ResourceUtils.resolveThemeAttribute(viewHolder.context, R.attr.colorOnSurface));
                        vFollowBtn.setText(viewHolder.context.getString(R.string.follow));
                    }
                    // The click handler gets the holder, the user and the button, plus a number
                    // that the handler class reads.
                    vFollowBtn.setOnClickListener(new FollowButtonClick(viewHolder, user, vFollowBtn, 1));
                    AppUtils.runSafely(new ImageOrFeedRunnable(viewHolder, user, img_tofollow_photo, 0));
                    // Three users each get weight 1 and share the width. One or two users keep
                    // their natural width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1, 1);
                    if (usersToFollow.size() == 1) {
                        params = new LinearLayout.LayoutParams(-2, -1);
                    }
                    if (usersToFollow.size() == 2) {
                        params = new LinearLayout.LayoutParams(-2, -1);
                    }
                    if (viewHolder.itemView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        params.setMargins(ResourceUtils.resourcesDpToPx(viewHolder.context.getResources(), 6), 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, ResourceUtils.resourcesDpToPx(viewHolder.context.getResources(), 6), 0);
                    }
                    view.setLayoutParams(params);
                    viewHolder.container.addView(view);
                    // Tapping anywhere on the row, outside the follow button, goes to
                    // ActionClickListener.
                    view.setOnClickListener(new ActionClickListener(viewHolder, user, 3));
                }
                ViewUtils.setVisibility(viewHolder.root, View.GONE);
                ViewUtils.show(viewHolder.header);
                ViewUtils.show(viewHolder.container);
                showFullWidth(this, viewHolder.header);
                showFullWidth(this, viewHolder.title);
            } else {
                ViewUtils.hideView(viewHolder.root);
            }
            viewHolder.seeMore.setOnClickListener(new SeeMoreClickListener(4, viewHolder));
        } else if (holder instanceof UsersToFollowListViewHolder) {
            UsersToFollowListViewHolder viewHolder = (UsersToFollowListViewHolder) holder;
            // The same flow as the usersToFollow branch, but driven by usersToFollowList and its
            // own listener and runnable classes.
            if (!usersToFollowList.isEmpty()) {
                viewHolder.title.setText(viewHolder.context.getString(R.string.label_title_to_follow));
                // The field is replaced by a view of its first three users.
                if (usersToFollowList.size() > 3) {
                    usersToFollowList = usersToFollowList.subList(0, 3);
                }
                viewHolder.container.removeAllViews();
                for (int i = 0; i < usersToFollowList.size(); i++) {
                    User user = usersToFollowList.get(i);
                    View view = ((LayoutInflater) viewHolder.context.getSystemService("layout_inflater")).inflate(R.layout.item_usertofollow2, viewHolder.container, false);
                    TextView tv_tofollow_full_name = view.findViewById(R.id.txtViewFullName);
                    TextView tv_tofollow_status = view.findViewById(R.id.txtViewStatus);
                    ImageView img_tofollow_photo = view.findViewById(R.id.imgViewUserPhoto);
                    Button vFollowBtn = view.findViewById(R.id.vFollow);
                    tv_tofollow_full_name.setText(user.getTrimmedName());
                    tv_tofollow_status.setText("@" + user.userName);
                    if (user.isFollowing) {
                        vFollowBtn.setBackgroundColor(ResourcesCompat.getColor(viewHolder.context.getResources(), R.color.gray_300, null));
                        vFollowBtn.setText(viewHolder.context.getString(R.string.unfollow));
                    } else {
                        vFollowBtn.setBackgroundColor(ResourceUtils.resolveThemeAttribute(viewHolder.context, R.attr.colorOnSurface));
                        vFollowBtn.setText(viewHolder.context.getString(R.string.follow));
                    }
                    vFollowBtn.setOnClickListener(new FollowClickListener(viewHolder, user, vFollowBtn));
                    // Argument order differs from the other runnables: the number comes first,
                    // then the user, the holder and the image view.
                    AppUtils.runSafely(new DeferredTaskRunnable(0, user, viewHolder, img_tofollow_photo));
                    // Weight 1 only when all three slots are filled.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1, 1);
                    if (usersToFollowList.size() == 1) {
                        params = new LinearLayout.LayoutParams(-2, -1);
                    }
                    if (usersToFollowList.size() == 2) {
                        params = new LinearLayout.LayoutParams(-2, -1);
                    }
                    if (viewHolder.itemView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        params.setMargins(ResourceUtils.resourcesDpToPx(viewHolder.context.getResources(), 6), 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, ResourceUtils.resourcesDpToPx(viewHolder.context.getResources(), 6), 0);
                    }
                    view.setLayoutParams(params);
                    viewHolder.container.addView(view);
                    // A row tap goes to DispatchClickListener with the holder and the user.
                    view.setOnClickListener(new DispatchClickListener(viewHolder, user, 2));
                }
                ViewUtils.setVisibility(viewHolder.root, View.GONE);
                ViewUtils.show(viewHolder.header);
                ViewUtils.show(viewHolder.container);
                showFullWidth(this, viewHolder.header);
                showFullWidth(this, viewHolder.title);
            } else {
                ViewUtils.hideView(viewHolder.root);
            }
            // A fresh "see more" listener is attached on every bind, even when the section is
            // hidden.
            viewHolder.seeMore.setOnClickListener(new ClickActionListener(0, viewHolder));
        } else if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bindPost(item.extra);
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bindFeedItem(item.extra);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            // The header text comes from the row item, not from a section list.
            final String anExtra = item.text;
            Logger2.log("HeaderViewHolder: " + anExtra);
            // Plain headers never show "see more".
            ViewUtils.hide(header.seeMore);
            // setText accepts null, so a null text leaves the title empty instead of throwing.
            header.title.setText(anExtra);
        }
    }


    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty holder is inflated on every call and kept only when no case below matches, so
        // item_empty is also inflated for known types and then discarded.
        RecyclerView.ViewHolder holder = new EmptyViewHolder(ViewUtils.inflate(parent, R.layout.item_empty));
        FeedType type = FeedType.NON;
        // Linear scan over all FeedType constants. If two constants shared a code, the first one
        // declared would win.
        for (FeedType feedType : FeedType.values()) {
            if (feedType.code == viewType) {
                type = feedType;
                break;
            }
        }
        // FeedType.NON, the result for an unknown code, and any constant without a case fall to
        // default, which keeps the empty holder.
        switch (type) {
            case HEADER:
                holder = new HeaderViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_header));
                break;
            case USERS:
                holder = new UsersViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_users));
                break;
            case CLOUD_TOPICS:
                holder = new TopicsViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_rv));
                break;
            case USERS_TO_FOLLOW:
                // item_explore_userifollow is shared by the four horizontal user sections. Each
                // holder reads the same root, title, header, container and "see more" ids from it.
                holder = new UsersToFollowViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_userifollow));
                break;
            case USERS_I_FOLLOW:
                holder = new FollowingViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_userifollow));
                break;
            case SOURCES_I_FOLLOW:
                holder = new FollowingPreviewViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_userifollow));
                break;
            case CITIES:
                // Cities reuse the item_explore_rv layout of the topics section. CitiesViewHolder
                // then clears the list padding and adds its own divider.
                holder = new CitiesViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_rv));
                break;
            case TRENDING:
                holder = new TrendingViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_trending));
                break;
            case SOURCES_TO_FOLLOW:
                holder = new UsersToFollowListViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_userifollow));
                break;
            default:
                break;
        }
        return holder;
    }


    @Override
    public int getItemCount() {
        // Counts rows only. A section list with entries shows nothing unless items also holds a
        // row of that section's type.
        return items.size();
    }

    /**
     * Lets the owner learn which feed type was picked. The constructor stores the open listener it
     * receives as this type.
     */
    public interface ExploreCallback {
        void onTypeSelected(FeedType type);

    }
}
