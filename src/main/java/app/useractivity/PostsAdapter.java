/*
 * Turns items into rows in three steps: getItemViewType reads the view type from each item's
 * attached post, onCreateViewHolder inflates a post row for 1 or 2, an ad row for 5 and an empty
 * row otherwise, and onBindViewHolder fills the holder according to its class. All ad rows share
 * loadedAds.
 */
package app.useractivity;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import app.feed2.AdsPostViewHolder;
import app.feed2.EmptyViewHolder;
import app.feed2.PostViewHolder;
import app.news.NewsItem;
import app.util2.AdHelper;
import app.utils.ViewUtils;

/**
 * The signed-in user's activity log. Each NewsItem shows its attached post in a post row (view
 * types 1 and 2) or, for an ad slot, an ad row (5); anything else gets an empty row.
 */
public final class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final PostViewHolder.PostCallbacks postListener;
    public final AdsPostViewHolder.AdClickListener adListener;
    public final ArrayList<NewsItem> items = new ArrayList<>();
    /**
     * The one list handed to every ad row created; this adapter only passes it on and never fills
     * or clears it itself.
     */
    public final ArrayList<NativeAd> loadedAds = new ArrayList<>();

    public PostsAdapter(FragmentActivity activity, FragmentManager fragmentManager,
                        PostViewHolder.PostCallbacks postListener, AdsPostViewHolder.AdClickListener adListener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.postListener = postListener;
        this.adListener = adListener;
    }

    @Override
    public int getItemViewType(int position) {
        NewsItem item = items.get(position);
        if (item.attachment != null && item.attachment.post != null) {
            return item.attachment.post.postType.getViewType();
        }
        // Items without an attachment, or with an attachment but no post, get -1, which
        // onCreateViewHolder turns into an empty row.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 3, 4, -1 or any other value not listed here fall through to the empty layout
        // below.
        if (viewType == 1 || viewType == 2) {
            View view = ViewUtils.inflateView(parent, R.layout.item_post);
            return new PostViewHolder(view, activity, fragmentManager, postListener);
        }
        if (viewType == 5) {
            View view = ViewUtils.inflateView(parent, R.layout.item_post_ad);
            return new AdsPostViewHolder(activity, view, fragmentManager, adListener, AdHelper.getAdUnitId(), loadedAds);
        }
        return new EmptyViewHolder(ViewUtils.inflateView(parent, R.layout.item_empty));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsItem item = items.get(position);
        // Binding follows the holder's class, not the item's type, and an EmptyViewHolder is left
        // unbound. The ad branch reads item.attachment.post without a check, which holds because
        // type 5 only comes from that post.
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bindNewsItem(item);
        } else if (holder instanceof AdsPostViewHolder) {
            ((AdsPostViewHolder) holder).bindPost(item.attachment.post);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
