/*
 * RecyclerView adapter for a profile's list of Post2 entries: a null entry shows an empty
 * placeholder, an ADS post an ad row, and any other post a post row. getItemViewType picks the
 * type code, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * hands the entry to it. RemoveByIdRunnable and RemoveItemRunnable edit items directly and send
 * the matching removal notice. All ad rows share one adItems list, the static token and the
 * listener given here.
 */
package app.profile;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import app.model.PostType;
import app.model.Post2;

import java.util.ArrayList;

import app.util2.AdHelper;
import app.utils.ViewUtils;

import app.comment.ui.PostViewHolder;
import app.comment.ui.AdViewHolder;
import app.comment.ui.PlaceholderViewHolder;

public final class SourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final AdViewHolder.AdListener adListener;

    public final Activity activity;

    public final ArrayList adItems;

    public final PostViewHolder.PostActionListener clickListener;

    public final FragmentManager fragmentManager;

    /**
     * Static, so every adapter instance shares it; onCreateViewHolder overwrites it from
     * AdHelper.defaultAdUnitId before building each holder.
     */
    public static String token = "";

    /**
     * Raw list whose entries must each be a Post2 or null, since every read casts them to Post2.
     */
    public final ArrayList items = new ArrayList<>();

    public int selectedCount = 0;

    // Ads placed in the list so far (the profile screen counts them as it inserts them).
    public int adCounter = 0;

    public SourceAdapter(Activity activity, FragmentManager manager, ProfileSourceActivity.PostActionListener postActionListener, ProfileSourceActivity.PostItemListener postItemListener) {

        this.adItems = new ArrayList();

        this.activity = activity;
        this.fragmentManager = manager;
        this.clickListener = postActionListener;

        // The PostItemListener is stored as the ad holders' AdListener, so it must implement that
        // interface.
        this.adListener = postItemListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    // 0: empty placeholder, 1: post, 2: ad
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {

        Post2 post2 = (Post2) this.items.get(position);
        if (post2 != null) {
            return post2.postType == PostType.ADS ? 2 : 1;
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Post2 post2 = (Post2) this.items.get(position);
        // Binding checks the holder's class, not the view type; a placeholder holder gets nothing
        // bound.
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bindPost(post2);
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bindFeedItem(post2);
        } else if (holder instanceof PlaceholderViewHolder) {

            PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {

        token = AdHelper.defaultAdUnitId();

        // Type 1 gives a post row and 2 an ad row; any other code, including the 0 used for null
        // entries, gives the empty layout.
        if (viewType != 1) {
            if (viewType != 2) {
                return new PlaceholderViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_empty));
            }
            return new AdViewHolder(this.activity, this.adItems, token, this.fragmentManager, this.adListener, ViewUtils.inflate(recyclerView, R.layout.item_post_ad));
        }

        return new PostViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_post), this.activity, this.fragmentManager, this.clickListener);
    }
}
