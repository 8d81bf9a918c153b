/*
 * Lists the posts of one collection. Ad posts get the ad layout and holder, and all other posts
 * get the normal post layout. Posts live in items, and removeItemById or RemoveItemRunnable take
 * them out with a matching removal notice so the list animates. Every ad holder receives the same
 * adItems list and the ad unit id read into sessionId.
 */
package collections;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.collections.list.CollectionDetailFragment;

import java.util.ArrayList;

import app.feed2.AdsPostViewHolder;
import app.feed2.EmptyViewHolder;
import app.feed2.PostViewHolder;
import app.model2.Post;
import app.model2.PostType;
import app.util2.AdHelper;
import app.utils.ViewUtils;

public final class CollectionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Being static, this is shared by every instance. Each onCreateViewHolder call overwrites it
     * with AdHelper.getAdUnitId before it is handed to an ad holder.
     */
    public static String sessionId = "";
    /**
     * Holds the PostUnsaveListener, which becomes each post holder's clickListener.
     * adClickListener holds the PostMenuListener for ad holders, and itemListener holds the
     * PostActionListener for post holders.
     */
    public final PostViewHolder.PostSelectListener adListener;
    public final AdsPostViewHolder.AdClickListener adClickListener;
    public final PostViewHolder.PostCallbacks itemListener;
    public final Activity activity;
    public final ArrayList<Post> items = new ArrayList<>();
    /**
     * One list is passed to every ad holder, so all ad holders work on the same native ads.
     */
    public final ArrayList<com.google.android.gms.ads.nativead.NativeAd> adItems = new ArrayList<>();
    public final FragmentManager fragmentManager;

    public CollectionDetailAdapter(FragmentActivity activity, FragmentManager fragmentManager, CollectionDetailFragment.PostActionListener itemListener, CollectionDetailFragment.PostUnsaveListener adListener, CollectionDetailFragment.PostMenuListener adClickListener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.itemListener = itemListener;
        this.adListener = adListener;
        this.adClickListener = adClickListener;
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: an item whose postType is ADS gets type 2 and the item_post_ad layout; any
        // other post gets type 1 and item_post.
        return items.get(position).postType == PostType.ADS ? 2 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        sessionId = AdHelper.getAdUnitId();
        RecyclerView.ViewHolder holder;
        View v;
        if (viewType == 1) {
            v = ViewUtils.inflateView(parent, R.layout.item_post);
            holder = new PostViewHolder(v, activity, fragmentManager, itemListener);
            ((PostViewHolder) holder).clickListener = adListener;
        } else if (viewType == 2) {
            v = ViewUtils.inflateView(parent, R.layout.item_post_ad);
            holder = new AdsPostViewHolder(activity, v, fragmentManager, adClickListener, sessionId, adItems);
        } else {
            v = ViewUtils.inflateView(parent, R.layout.item_empty);
            holder = new EmptyViewHolder(v);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Post item = items.get(position);
        if (holder instanceof PostViewHolder) {
            PostViewHolder h = (PostViewHolder) holder;
            h.bindPostData(item);
        } else if (holder instanceof AdsPostViewHolder) {
            AdsPostViewHolder h = (AdsPostViewHolder) holder;
            h.bindPost(item);
        } else if (holder instanceof EmptyViewHolder) {
            // The placeholder binds no data.
            EmptyViewHolder h = (EmptyViewHolder) holder;
        }
    }

    /**
     * Removes only the first post whose id matches, then notifies that position. With no match the
     * list stays unchanged. An exception while checking one item is ignored and the scan
     * continues.
     */
    public final void removeItemById(long id) {
        for (int i = 0; i < items.size(); i++) {
            try {
                if (items.get(i).id == id) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

}
