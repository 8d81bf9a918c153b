/*
 * Adapter for a sectioned explore list. Each entry in items is a FeedSection whose type code
 * becomes the view type. onCreateViewHolder maps that code back to a FeedType and picks a holder
 * by the type's ordinal. onBindViewHolder then fills each holder from the adapter's own lists:
 * trending items, topics, users and four kinds of follow suggestions. It shows at most three
 * entries per section and hides a section whose list is empty. Follow buttons are styled by
 * updateFollowButton, and clicks go to small listener classes that keep the holder, user or
 * section type they need.
 */
package app.feed4;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.o0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.search.explore.TopicAdapter;
import com.eltelor.presentation.search.explore.TrendAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.adapters.PollClickListener;
import app.feed2.AdsPostViewHolder;
import app.feed2.HolderClickListener;
import app.feed2.PostViewHolder;
import app.model2.MediaType;
import app.model2.User;
import app.navigation.SocialActions;
import app.search.SourceListAdapter;
import app.ui.decor.DividerDecoration;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ListUtils;
import app.utils.ViewUtils;
import common.Callbacks;
import content.AppResources;
import feed.FeedSection;
import feed.FeedType;
import logging.Logger;
import resources.ResourceCache;

public final class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final Activity activity;
   /**
    * Declared as ExploreCallback, but only ever set from a SectionCallback, which the click
    * listeners cast back to.
    */
   public final ExploreCallback callback;
   public final o0_2 fragmentManager;
   /**
    * Sections in display order; its size is the item count, and each entry's type picks the
    * holder.
    */
   public final ArrayList items = new ArrayList<>();
   public final ArrayList trendingItems = new ArrayList<>();
   public final ArrayList followingSuggestions = new ArrayList<>();
   public final ArrayList followerSuggestions = new ArrayList<>();
   public final ArrayList mutualSuggestions = new ArrayList<>();
   public final ArrayList popularSuggestions = new ArrayList<>();
   /**
    * Not final because binding the users section replaces it with its first three entries.
    */
   public List<User> users = new ArrayList<>();
   public final ArrayList recommendedUsers = new ArrayList<>();
   public final ArrayList topics = new ArrayList<>();

   /**
    * Has no methods; code that uses the callback casts it to ExploreScreen.SectionCallback.
    */
   public interface ExploreCallback {
   }

   /**
    * Fallback holder for any view type that onCreateViewHolder does not map to a section layout.
    */
   public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
      public EmptyViewHolder(View itemView) {
         super(itemView);
      }
   }

   /**
    * Plain section header; binding sets its title from the section and hides its see-more view.
    */
   public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
      public final View seeMore;
      public final TextView title;

      public HeaderViewHolder(View itemView) {
         super(itemView);
         this.title = (TextView)itemView.findViewById(R.id.vTxtTitle);
         this.seeMore = itemView.findViewById(R.id.vSeeMore);
      }
   }

   /**
    * Holds a nested vertical list driven by a SourceListAdapter built with the outer adapter's
    * activity and fragment manager.
    */
   public final class SuggestedViewHolder extends RecyclerView.ViewHolder {
      public final View header;
      public final View root;
      public final View seeMore;

      public SuggestedViewHolder(View itemView) {
         super(itemView);
         // The whole item starts gone; onBindViewHolder has no branch for this holder, so binding
         // does not change that state.
         ViewUtils.hideViewsGone(itemView);
         Context context = itemView.getContext();
         this.root = itemView.findViewById(R.id.root);
         TextView viewTitle = (TextView)itemView.findViewById(R.id.vTxtTitle);
         RecyclerView mRecyclerView = (RecyclerView)itemView.findViewById(R.id.rv);
         this.header = itemView.findViewById(R.id.header);
         this.seeMore = itemView.findViewById(R.id.vSeeMore);
         Resources res = context.getResources();
         ThreadLocal<TypedValue> typedValues = ResourceCache.typedValues;
         // If the drawable lookup yields null, the decoration keeps the drawable it was built
         // with.
         Drawable divider = ResourceCache.Drawables.get(res, R.drawable.divider_city, null);
         DividerDecoration divider2 = new DividerDecoration(context);
         if (divider != null) {
            divider2.drawable = divider;
         }

         // The decoration's dividedTypes is set to a list holding only 0.
         divider2.dividedTypes = ListUtils.listOf(new Integer[]{0});

         SourceListAdapter adapter = new SourceListAdapter(ExploreAdapter.this.activity, ExploreAdapter.this.fragmentManager);
         mRecyclerView.setLayoutManager(new LinearLayoutManager(1));
         mRecyclerView.setAdapter(adapter);
         mRecyclerView.i(divider2);
         mRecyclerView.setPaddingRelative(0, 0, 0, 0);
      }
   }

   /**
    * Shows up to three trends in a nested list; owner gives access to the adapter's trendingItems
    * and callback when binding and clicking.
    */
   public final class TrendingViewHolder extends RecyclerView.ViewHolder {
      public static final int TRENDING_TYPE = 0;
      public final TrendAdapter adapter;
      public final Context context;
      public final View header;
      public final ExploreAdapter owner;
      public final RecyclerView recyclerView;
      public final View seeMore;
      public final TextView title;

      public TrendingViewHolder(View itemView) {
         super(itemView);
         this.owner = ExploreAdapter.this;
         Logger.debug("TrendingViewHolder");
         this.context = itemView.getContext();
         this.title = (TextView)itemView.findViewById(R.id.vTxtTitle);
         this.recyclerView = (RecyclerView)itemView.findViewById(R.id.rv);
         this.header = itemView.findViewById(R.id.header);
         this.seeMore = itemView.findViewById(R.id.vSeeMore);
         this.adapter = new TrendAdapter(new Callbacks());
         this.recyclerView.setLayoutManager(new LinearLayoutManager(1));
         this.recyclerView.setAdapter(this.adapter);
      }
   }

   /**
    * Shows up to three topics in a flexbox layout; topic clicks go to TopicSelectListener, which
    * reads owner's activity from this holder.
    */
   public final class TopicsViewHolder extends RecyclerView.ViewHolder {
      public final TopicAdapter adapter;
      public final Context context;
      public final View header;
      public final ExploreAdapter owner;
      public final RecyclerView recyclerView;
      public final View root;
      public final View seeMore;
      public final TextView title;

      public TopicsViewHolder(View itemView) {
         super(itemView);
         this.owner = ExploreAdapter.this;
         this.context = itemView.getContext();
         this.root = itemView.findViewById(R.id.root);
         this.title = (TextView)itemView.findViewById(R.id.vTxtTitle);
         this.recyclerView = (RecyclerView)itemView.findViewById(R.id.rv);
         this.header = itemView.findViewById(R.id.header);
         this.seeMore = itemView.findViewById(R.id.vSeeMore);
         this.adapter = new TopicAdapter(ExploreAdapter.this.activity, new TopicSelectListener(this));
         FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(ExploreAdapter.this.activity);
         mFlexboxLayoutManager.f1(0);
         mFlexboxLayoutManager.h1(0);
         this.recyclerView.setLayoutManager(mFlexboxLayoutManager);
         this.recyclerView.setAdapter(this.adapter);
         RecyclerView recyclerView = this.recyclerView;
         // Adds an 8 dp start padding, which flips sides in right-to-left layouts because it is
         // relative padding.
         recyclerView.setPaddingRelative(DisplayUtils.resourceDpToPx(this.context.getResources(), 8), 0, 0, 0);
      }
   }

   /**
    * container starts empty and is filled with one row plus a divider per user at bind time.
    */
   public final class UsersViewHolder extends RecyclerView.ViewHolder {
      public final ExploreAdapter adapter = ExploreAdapter.this;
      public final LinearLayout container;
      public final Context context;
      public final View header;
      public final ExploreAdapter owner;
      public final View root;
      public final View seeMore;
      public final TextView title;

      public UsersViewHolder(View itemView) {
         super(itemView);
         this.owner = ExploreAdapter.this;
         this.context = itemView.getContext();
         this.root = itemView.findViewById(R.id.root);
         this.title = (TextView)itemView.findViewById(R.id.vTxtTitle);
         this.header = itemView.findViewById(R.id.header);
         this.container = (LinearLayout)itemView.findViewById(R.id.linearLayout);
         this.seeMore = itemView.findViewById(R.id.vSeeMore);
      }
   }

   /**
    * Used for all four suggestion section types; container is refilled with up to three user cards
    * at bind time.
    */
   public final class UsersToFollowViewHolder extends RecyclerView.ViewHolder {
      public final ExploreAdapter adapter = ExploreAdapter.this;
      public final LinearLayout container;
      public final Context context;
      public final View header;
      public final ExploreAdapter owner;
      public final View root;
      public final View seeMore;
      public final TextView title;

      public UsersToFollowViewHolder(View itemView) {
         super(itemView);
         this.owner = ExploreAdapter.this;
         this.context = itemView.getContext();
         this.root = itemView.findViewById(R.id.root);
         this.title = (TextView)itemView.findViewById(R.id.vTxtTitle);
         this.header = itemView.findViewById(R.id.header);
         this.container = (LinearLayout)itemView.findViewById(R.id.linearLayout);
         this.seeMore = itemView.findViewById(R.id.vSeeMore);
      }
   }

   /**
    * callback arrives as SectionCallback and is kept as ExploreCallback, which is why listeners
    * can cast it back safely.
    */
   public ExploreAdapter(FragmentActivity activity, o0_2 fragmentManager, ExploreScreen.SectionCallback callback) {
      this.activity = activity;
      this.fragmentManager = fragmentManager;
      this.callback = callback;
   }

   /**
    * The button is restyled from the user object passed to the callback, not from the original
    * user, so it reflects the state after the toggle.
    */
   public static void followUserFromButton(Button followButton, User user, ExploreAdapter adapter) {
      Logger.debug("user: " + user);
      SocialActions.toggleWhenSignedIn(adapter.activity, user, updated -> adapter.updateFollowButton(followButton, updated));
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final int getItemViewType(int position) {
      // Returns the type's code, not its ordinal; onCreateViewHolder reverses this by searching
      // FeedType for the code.
      return ((FeedSection)this.items.get(position)).type.code;
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView mRecyclerView, int type) {
      // Built first and kept for any ordinal the switch below does not list.
      RecyclerView.ViewHolder holder = new EmptyViewHolder(ViewUtils.inflate(mRecyclerView, R.layout.item_empty));

      FeedType feedType;
      lookup: {
         // Linear search over FeedType.values(); the first constant with this code wins, and a
         // code with no match becomes NON.
         for (FeedType candidate : FeedType.values()) {
            if (candidate.code == type) {
               feedType = candidate;
               break lookup;
            }
         }

         feedType = FeedType.NON;
      }

      // Sections are matched by their position in FeedType.
      switch (feedType.ordinal()) {
      // Handled ordinals are 0, 1, 3, 6 to 9, 11 and 14; reordering FeedType constants changes
      // which layout each section gets.
      case 0:
         holder = new TrendingViewHolder(ViewUtils.inflate(mRecyclerView, R.layout.item_explore_trending));
         break;
      case 1:
         holder = new UsersViewHolder(ViewUtils.inflate(mRecyclerView, R.layout.item_explore_users));
         break;
      case 3:
         holder = new SuggestedViewHolder(ViewUtils.inflate(mRecyclerView, R.layout.item_explore_rv));
         break;
      // Ordinals 6 to 9 share one layout; onBindViewHolder uses the same ordinals to choose which
      // suggestion list fills it.
      case 6:
      case 7:
      case 8:
      case 9:
         holder = new UsersToFollowViewHolder(ViewUtils.inflate(mRecyclerView, R.layout.item_explore_userifollow));
         break;
      case 11:
         holder = new TopicsViewHolder(ViewUtils.inflate(mRecyclerView, R.layout.item_explore_rv));
         break;
      case 14:
         holder = new HeaderViewHolder(ViewUtils.inflate(mRecyclerView, R.layout.item_explore_header));
         break;
      default:
         break;
      }

      return holder;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Fetched for every holder, but only the suggestion, post and header branches read it.
      FeedSection section = (FeedSection)this.items.get(position);
      // This check stands apart from the else-if chain below; a TrendingViewHolder matches none of
      // those types, so it is bound only once.
      if (holder instanceof TrendingViewHolder) {
         TrendingViewHolder trendingViewHolder = (TrendingViewHolder)holder;
         // An empty list hides the whole item; otherwise the header, list and title are shown and
         // stretched to full width.
         if (!trendingViewHolder.owner.trendingItems.isEmpty()) {
            ViewUtils.setMargin(trendingViewHolder.itemView, 8);
            ViewUtils.showViews(trendingViewHolder.header, trendingViewHolder.recyclerView, trendingViewHolder.title);
            showFullWidth(trendingViewHolder.owner, trendingViewHolder.header);
            showFullWidth(trendingViewHolder.owner, trendingViewHolder.title);
            trendingViewHolder.title.setText(trendingViewHolder.context.getString(R.string.trending));
            // Caps the list at three; for example, five trends give subList(0, 3), which shows
            // indices 0 to 2 as a view backed by trendingItems.
            if (trendingViewHolder.owner.trendingItems.size() > 3) {
               trendingViewHolder.adapter.setTrends(trendingViewHolder.owner.trendingItems.subList(0, 3));
            } else {
               trendingViewHolder.adapter.setTrends(trendingViewHolder.owner.trendingItems);
            }
         } else {
            ViewUtils.hide(trendingViewHolder.itemView);
         }

         // Set even when the section is hidden; action 0 of NavClickListener asks the callback to
         // open the trending feed.
         trendingViewHolder.seeMore.setOnClickListener(new NavClickListener(0, trendingViewHolder));
      }

      if (holder instanceof TopicsViewHolder) {
         TopicsViewHolder topicsViewHolder = (TopicsViewHolder)holder;
         // Unlike trending, an empty topics list hides root instead of itemView.
         if (!topicsViewHolder.owner.topics.isEmpty()) {
            ViewUtils.setMargin(topicsViewHolder.root, 8);
            ViewUtils.showViews(topicsViewHolder.recyclerView, topicsViewHolder.header, topicsViewHolder.itemView, topicsViewHolder.root);
            if (topicsViewHolder.owner.topics.size() > 3) {
               topicsViewHolder.adapter.setTopics(topicsViewHolder.owner.topics.subList(0, 3));
            } else {
               topicsViewHolder.adapter.setTopics(topicsViewHolder.owner.topics);
            }

            showFullWidth(topicsViewHolder.owner, topicsViewHolder.header);
            showFullWidth(topicsViewHolder.owner, topicsViewHolder.title);
            topicsViewHolder.title.setText(topicsViewHolder.context.getString(R.string.topics));
         } else {
            ViewUtils.hide(topicsViewHolder.root);
         }

         // Action 0 of ActionClickListener opens the cloud topics feed through the callback.
         topicsViewHolder.seeMore.setOnClickListener(new ActionClickListener(0, topicsViewHolder));
      } else if (holder instanceof UsersViewHolder) {
         UsersViewHolder usersViewHolder = (UsersViewHolder)holder;
         if (!usersViewHolder.owner.users.isEmpty()) {
            usersViewHolder.title.setText(usersViewHolder.context.getString(R.string.label_title_users));
            // Reassigns the field itself, so the cap persists: five users become the first three
            // for this and every later bind.
            if (usersViewHolder.owner.users.size() > 3) {
               ExploreAdapter owner = usersViewHolder.owner;
               owner.users = owner.users.subList(0, 3);
            }

            // Clears rows from an earlier bind so that rebinding does not duplicate them.
            usersViewHolder.container.removeAllViews();

            for (int i = 0; i < usersViewHolder.owner.users.size(); ++i) {
               final User user = usersViewHolder.owner.users.get(i);
               // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE.
               final LayoutInflater inflater = (LayoutInflater)usersViewHolder.context.getSystemService("layout_inflater");
               // Inflated with attachToRoot false so the layout params set below apply before
               // addView.
               View userView = inflater.inflate(R.layout.item_search_user, usersViewHolder.container, false);
               View divider = inflater.inflate(R.layout.view_divider_search_user, usersViewHolder.container, false);
               TextView vUserNameText = (TextView)userView.findViewById(R.id.textViewUserName);
               TextView vUserNameHandle = (TextView)userView.findViewById(R.id.txtViewTag);
               ImageView vUserPhotoHolder = (ImageView)userView.findViewById(R.id.imgViewUserPhoto);
               Button followButton = (Button)userView.findViewById(R.id.vBtnAction);
               vUserNameText.setText(user.buildNameWithBadge(usersViewHolder.owner.activity, 16));
               // LinkMovementMethod lets clickable spans in the badge name respond to taps.
               vUserNameText.setMovementMethod(LinkMovementMethod.getInstance());
               // Builds the handle as "@" followed by userName and puts it in the handle view.
               MediaType.appendAndSet(new StringBuilder().append("@"), user.userName, vUserNameHandle);
               usersViewHolder.owner.updateFollowButton(followButton, user);
               followButton.setOnClickListener(new ButtonPostClickListener(usersViewHolder, user, followButton));

               Runnable run = () -> ((RequestBuilder)((RequestBuilder)Glide.with(usersViewHolder.context).load(user.photo).d())
                       .n(R.drawable.ic_pic_placeholder)).into(vUserPhotoHolder);
               // The Glide load runs through AppUtils.runSafely instead of being called directly.
               AppUtils.runSafely(run);
               // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the divider gets full width and a
               // height of 1 pixel.
               ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
               divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));

               // Direction 1 is right-to-left, so the 6 dp margin goes on the left in RTL and on
               // the right otherwise, which is the end side either way.
               if (usersViewHolder.itemView.getLayoutDirection() == 1) {
                  params.setMargins(DisplayUtils.resourceDpToPx(usersViewHolder.context.getResources(), 6), 0, 0, 0);
               } else {
                  params.setMargins(0, 0, DisplayUtils.resourceDpToPx(usersViewHolder.context.getResources(), 6), 0);
               }

               userView.setLayoutParams(params);
               usersViewHolder.container.addView(userView);
               // Each user adds a row and then a divider, so three users give six children, with
               // the last divider after the last row.
               usersViewHolder.container.addView(divider);
               userView.setOnClickListener(new ExploreUserClickListener(usersViewHolder, user));
            }

            ViewUtils.showViews(usersViewHolder.root);
            ViewUtils.showViews(usersViewHolder.header);
            ViewUtils.showViews(usersViewHolder.container);
            showFullWidth(usersViewHolder.owner, usersViewHolder.header);
            showFullWidth(usersViewHolder.owner, usersViewHolder.title);
         } else {
            ViewUtils.hide(usersViewHolder.root);
         }

         usersViewHolder.seeMore.setOnClickListener(new UsersSeeMoreListener(usersViewHolder));
      } else if (holder instanceof UsersToFollowViewHolder) {
         UsersToFollowViewHolder usersToFollowViewHolder = (UsersToFollowViewHolder)holder;
         // The suggestion list is chosen by the same ordinals 6 to 9 that onCreateViewHolder maps
         // to this holder; any other type keeps an empty list and hides the section.
         FeedType type = section.type;
         List usersList = new ArrayList();
         switch (type.ordinal()) {
         case 6:
            usersList = usersToFollowViewHolder.owner.followingSuggestions;
            break;
         case 7:
            usersList = usersToFollowViewHolder.owner.followerSuggestions;
            break;
         case 8:
            usersList = usersToFollowViewHolder.owner.mutualSuggestions;
            break;
         case 9:
            usersList = usersToFollowViewHolder.owner.popularSuggestions;
            break;
         default:
            break;
         }

         if (!usersList.isEmpty()) {
            usersToFollowViewHolder.title.setText(type.getTitle(usersToFollowViewHolder.context));
            // Cuts only the local reference, so unlike the users section the adapter's lists keep
            // all their entries.
            if (usersList.size() > 3) {
               usersList = usersList.subList(0, 3);
            }

            usersToFollowViewHolder.container.removeAllViews();

            for (int i = 0; i < usersList.size(); ++i) {
               final User user = (User)usersList.get(i);
               LayoutInflater inflater = (LayoutInflater)usersToFollowViewHolder.context.getSystemService("layout_inflater");
               View vUserNameText = inflater.inflate(R.layout.item_usertofollow2, usersToFollowViewHolder.container, false);
               TextView vUserNameHandle = (TextView)vUserNameText.findViewById(R.id.txtViewFullName);
               TextView vUserPhotoHolder = (TextView)vUserNameText.findViewById(R.id.txtViewStatus);
               final ImageView imgView = (ImageView)vUserNameText.findViewById(R.id.imgViewUserPhoto);
               Button followButton = (Button)vUserNameText.findViewById(R.id.vFollow);
               vUserNameHandle.setText(user.buildNameWithBadge(usersToFollowViewHolder.owner.activity, 14));
               vUserNameHandle.setMovementMethod(LinkMovementMethod.getInstance());
               MediaType.appendAndSet(new StringBuilder().append("@"), user.userName, vUserPhotoHolder);
               usersToFollowViewHolder.owner.updateFollowButton(followButton, user);
               followButton.setOnClickListener(new FollowClickListener(usersToFollowViewHolder, user, followButton));
               AppUtils.runSafely(new AvatarLoadRunnable(usersToFollowViewHolder, user, imgView));
               // By default each card gets width wrap, height match and weight 1; with one or two
               // users the weight is dropped.
               ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -1, 1.0f);
               // For example, three users give three weighted cards sharing the row, while two
               // users give two unweighted cards sized to their content.
               if (usersList.size() == 1) {
                  params = new LinearLayout.LayoutParams(-2, -1);
               }

               if (usersList.size() == 2) {
                  params = new LinearLayout.LayoutParams(-2, -1);
               }

               if (usersToFollowViewHolder.itemView.getLayoutDirection() == 1) {
                  params.setMargins(DisplayUtils.resourceDpToPx(usersToFollowViewHolder.context.getResources(), 6), 0, 0, 0);
               } else {
                  params.setMargins(0, 0, DisplayUtils.resourceDpToPx(usersToFollowViewHolder.context.getResources(), 6), 0);
               }

               vUserNameText.setLayoutParams(params);
               usersToFollowViewHolder.container.addView(vUserNameText);
               vUserNameText.setOnClickListener(new SuggestedUserClickListener(usersToFollowViewHolder, user));
            }

            ViewUtils.setMargin(usersToFollowViewHolder.root, 8);
            ViewUtils.showViews(usersToFollowViewHolder.header);
            ViewUtils.showViews(usersToFollowViewHolder.container);
            showFullWidth(usersToFollowViewHolder.owner, usersToFollowViewHolder.header);
            showFullWidth(usersToFollowViewHolder.owner, usersToFollowViewHolder.title);
         } else {
            ViewUtils.hide(usersToFollowViewHolder.root);
         }

         // The section's type goes to the see-more listener, so each of the four suggestion kinds
         // opens its own list.
         usersToFollowViewHolder.seeMore.setOnClickListener(new SectionSeeMoreClickListener(usersToFollowViewHolder, type));
      } else if (holder instanceof PostViewHolder) {
         PostViewHolder postHolder = (PostViewHolder)holder;
         // Post and ad holders take their data straight from section.payload instead of from the
         // adapter's lists.
         postHolder.bindPostData(section.payload);
      } else if (holder instanceof AdsPostViewHolder) {
         AdsPostViewHolder adsHolder = (AdsPostViewHolder)holder;
         adsHolder.bindPost(section.payload);
      } else if (holder instanceof HeaderViewHolder) {
         HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
         String title = section.title;
         Logger.debug(Callbacks.concat("HeaderViewHolder: ", title));
         // Header sections never show a see-more link.
         ViewUtils.hideViewsGone(headerHolder.seeMore);
         headerHolder.title.setText(title);
      }

   }

   /**
    * Does nothing for a null view; otherwise it shows the view and replaces its params with
    * LinearLayout params of full width and wrapped height.
    */
   public static void showFullWidth(ExploreAdapter adapter, View item) {
      if (item != null) {
         ViewUtils.showViews(item);
         item.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      }

   }

   /**
    * Chooses one of three states: a pending request shows requested on gray, a followed user shows
    * unfollow on gray, and anyone else shows follow on the theme's colorOnSurface.
    */
   public final void updateFollowButton(Button button, User user) {
      Context context;
      int resId;
      resolve: {
         // Pending is checked first, so a user who is both pending and followed shows requested.
         if (user.followPending) {
            button.setBackgroundColor(AppResources.getColor(this.activity, R.color.gray_300));
            context = this.activity;
            resId = R.string.label_requested;
         } else {
            if (!user.isFollowed) {
               button.setBackgroundColor(DisplayUtils.resolveThemeAttribute(this.activity, R.attr.colorOnSurface));
               context = this.activity;
               resId = R.string.follow;
               break resolve;
            }

            button.setBackgroundColor(AppResources.getColor(this.activity, R.color.gray_300));
            context = this.activity;
            resId = R.string.unfollow;
         }
      }

      // Text is set once after the labelled block, so every branch must assign both context and
      // resId.
      button.setText(context.getString(resId));
   }
}
