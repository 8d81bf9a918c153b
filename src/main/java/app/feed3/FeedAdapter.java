/*
 * A RecyclerView adapter that shows a feed of NewsItem entries as post, ad, user-activity or empty
 * rows, picked per item by view type. setItems clears and refills feedItems, and may insert
 * placeholder ad items between the caller's items. getItemViewType maps each item to a type,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills the row and
 * attaches its click listeners. The static sessionId is re-read from AdsHelper in the constructor
 * and for every new holder, and is handed to each ad holder along with the shared userActivities
 * list.
 */
package app.feed3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.o0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.AdsPostViewHolder;
import app.feed2.EmptyViewHolder;
import app.feed2.ModeClickListener;
import app.feed2.PostViewHolder;
import app.listeners.UserClickListener;
import app.model2.Post;
import app.model2.PostType;
import app.model2.TextHelper;
import app.model2.User;
import app.news.NewsAttachment;
import app.news.NewsItem;
import app.ui.listeners.PostsFragment;
import app.utils.AdsHelper;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static String sessionId = "";
  public final Activity activity;
  public final o0_2 fragmentManager;
  public final AdsPostViewHolder.AdClickListener userClickListener;
  public final PostViewHolder.PostCallbacks postClickListener;
  public final String query;
  public final User adSession;
  // The profile key the list was built for (the query) and the signed-in user (adSession), under
  // the names the profile posts tab reads when it places ads.
  public final String userPublicKey;
  public final User currentUser;
  /**
   * Shared with every AdsPostViewHolder this adapter creates; the adapter itself never reads or
   * writes it.
   */
  public final ArrayList userActivities = new ArrayList();

  /**
   * Rows in display order: the caller's items plus any ad placeholders setItems inserts, so a
   * position here need not match an index in the list passed to setItems.
   */
  public final ArrayList feedItems = new ArrayList();

  @Override
  public int getItemViewType(int position) {
    // Every item must carry an attachment, since it is read here without a null check. A post
    // gives its own type's view type, a user-only item gives 0, and anything else gives -1, which
    // onCreateViewHolder turns into an empty row.
    NewsItem item = (NewsItem) feedItems.get(position);
    if (item.attachment.post != null) {
      return item.attachment.post.postType.getViewType();
    }
    if (item.attachment.user != null) {
      return 0;
    }
    return -1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    NewsItem item = (NewsItem) feedItems.get(position);
    if (viewHolder instanceof PostViewHolder) {
      ((PostViewHolder) viewHolder).bindListItem(item);
    } else if (viewHolder instanceof UserActivityViewHolder) {
      UserActivityViewHolder userActivityViewHolder = (UserActivityViewHolder)viewHolder;
      NewsAttachment attachment = item.attachment;
      // The title is set even without an attachment, while user details and listeners are set only
      // when the attachment carries a user.
      userActivityViewHolder.actionButton.setText(item.title);
      if (attachment != null) {
        User user = attachment.user;
        if (user != null) {
          userActivityViewHolder.bind(activity, user);
          // The menu opens the activity menu dialog through kind 0 of ItemClickListener; profile
          // and whole-row clicks go to separate user listeners.
          userActivityViewHolder.menuView.setOnClickListener(new ItemClickListener(userActivityViewHolder, item, 0));
          userActivityViewHolder.profileView.setOnClickListener(new UserClickListener(userActivityViewHolder, user, 1));
          userActivityViewHolder.itemView.setOnClickListener(new UserSourceClickListener(userActivityViewHolder, user));
        }
      }
    } else if (viewHolder instanceof AdsPostViewHolder) {
      ((AdsPostViewHolder) viewHolder).bindPost(item.attachment.post);
    } else if (viewHolder instanceof EmptyViewHolder) {
      // Empty rows have nothing to bind.
      EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
    }
  }

  public void setItems(List<NewsItem> items) {
    PostType adType = PostType.ADS;
    int adLayout = AdsHelper.getAdLayoutType(this.activity);
    // Rebuilds the list from scratch: the ad counter and the old rows are cleared first, so
    // repeated calls never stack ads left over from an earlier list.
    this.postsSinceAd = 0;
    feedItems.clear();
    notifyDataSetChanged();

    // Ads go in only when the badge type is 1, a profile key was given, and that key is not the
    // signed-in user's own; with no signed-in user the last test passes. Every other case copies
    // the items unchanged.
    if (User.getBadgeType(activity) == 1)
    {
      if (!query.isEmpty()) {
        if (adSession == null ||
            !this.query.equals(adSession.publicKey)) {
          for (NewsItem item : items) {
            feedItems.add(item);
            // One ad right after the first item, then one every adLayout items.
            if (feedItems.size() == 1) {
              // The placeholder is a bare Post marked ADS inside a new attachment, so
              // getItemViewType routes it through the ADS type and onBindViewHolder hands that
              // Post to the ad holder.
              NewsItem adNewsItem = new NewsItem();
              Post adPost = new Post();
              adPost.postType = adType;
              adNewsItem.attachment = new NewsAttachment(adPost);
              feedItems.add(adNewsItem);
            } else if (++postsSinceAd % adLayout == 0) {
              NewsItem adNewsItem = new NewsItem();
              Post adPost = new Post();
              adPost.postType = adType;
              adNewsItem.attachment = new NewsAttachment(adPost);
              feedItems.add(adNewsItem);
              postsSinceAd = 0;
            }
          }
        } else {
          feedItems.addAll(items);
        }
      } else {
        feedItems.addAll(items);
      }
    } else {
      feedItems.addAll(items);
    }

    this.i(0, this.feedItems.size());
  }
  /**
   * Counts items added since the last ad; reset at the start of each setItems and after each ad.
   */
  public int postsSinceAd = 0;

  public FeedAdapter(String query, FragmentActivity activity, o0_2 fragmentManager, PostsFragment.AdsCallback adsCallback, PostsFragment.PostsCallback postsCallback) {
    this.activity = activity;
    this.fragmentManager = fragmentManager;
    this.userClickListener = adsCallback;
    this.postClickListener = postsCallback;
    this.query = query;
    this.userPublicKey = query;
    // sessionId is static, so every FeedAdapter shares the last value read from AdsHelper.
    FeedAdapter.sessionId = AdsHelper.getAdUnitId();
    this.adSession = User.getCurrentUser(activity);
    this.currentUser = this.adSession;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    // Read again for each new holder, so an ad row gets the ad unit id current when it is created.
    FeedAdapter.sessionId = AdsHelper.getAdUnitId();
    // Type 0 is a user-activity row, 1 or 2 a post, 5 an ad, and any other value, including -1
    // from getItemViewType, an empty row.
    if (viewType != 0) {
      if (viewType == 1 || viewType == 2) {
        view = ViewUtils.inflateView(parent, R.layout.item_post);
        return new PostViewHolder(view, this.activity, this.fragmentManager, this.postClickListener);
      } else if (viewType == 5) {
        view = ViewUtils.inflateView(parent, R.layout.item_post_ad);
        return new AdsPostViewHolder(this.activity, view, this.fragmentManager, this.userClickListener, sessionId, this.userActivities);
      } else {
        view = ViewUtils.inflateView(parent, R.layout.item_empty);
        return new EmptyViewHolder(view);
      }
    } else {
      view = ViewUtils.inflateView(parent, R.layout.item_activity_user);
      return new UserActivityViewHolder(view);
    }
  }

  @Override
  public int getItemCount() {
    return feedItems.size();
  }

  /**
   * Row for an item that carries a user rather than a post; its views are looked up once here and
   * reused on every bind.
   */
  public final class UserActivityViewHolder extends RecyclerView.ViewHolder {
    /** The adapter that binds this row; handlers read it under both names. */
    public final FeedAdapter adapter = FeedAdapter.this;
    public final FeedAdapter feedAdapter = FeedAdapter.this;

    public final Context context;
    public final Button actionButton;
    public final TextView userNameView;
    public final TextView tagView;
    public final View menuView;
    public final View profileView;
    public final ImageView userPhotoView;
    public final ImageView verifiedBadge;

    public UserActivityViewHolder(View v) {
      super(v);
      context = v.getContext();
      this.actionButton = (Button) v.findViewById(R.id.vTxtText);
      this.userNameView = (TextView) v.findViewById(R.id.vTxtUserName);
      this.tagView = (TextView) v.findViewById(R.id.vTxtTag);
      this.menuView = v.findViewById(R.id.vMenu);
      this.profileView = v.findViewById(R.id.vOpenProfile);
      this.userPhotoView = (ImageView) v.findViewById(R.id.vImgUserPhoto);
      this.verifiedBadge = (ImageView) v.findViewById(R.id.vVerified);
    }

    // The adapter that created this holder.
    public FeedAdapter getAdapter() {
      return FeedAdapter.this;
    }

    public void bind(Activity activity, User user) {
      user.showVerifiedBadge(activity, verifiedBadge);
      this.userNameView.setText(user.getDisplayName());
      // The handle line is built from the "@" value and userName; the photo is loaded through
      // Glide, with ic_pic_placeholder passed in its request chain.
      TextHelper.setText(android.support.v4.media.a_2.b("@"), user.userName, this.tagView);
      ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(user.photo).d()).h(R.drawable.ic_pic_placeholder))
          .into(this.userPhotoView);
    }
  }

}
