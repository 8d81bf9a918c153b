/*
 * Feeds a list of posts into a RecyclerView, showing each entry as one of three row kinds.
 * getItemViewType picks the kind from the entry, onCreateViewHolder builds the matching holder
 * from a layout, and onBindViewHolder passes the entry to that holder. Ad rows also receive the
 * static ad unit id, which is refreshed on each holder creation, and the adapter's shared ads
 * list.
 */
package app.profilesource;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.o0_2;
import androidx.fragment.app.p0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import java.util.ArrayList;

import app.feed2.AdsPostViewHolder;
import app.feed2.EmptyViewHolder;
import app.feed2.PostViewHolder;
import app.model2.Post;
import app.model2.PostType;
import app.utils.AdsHelper;
import app.utils.ViewUtils;

public final class ProfileSourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Other classes change this list directly and then call the matching notify method; every
     * change must be followed by its notify call, or the view falls out of step with the list.
     */
    public final ArrayList<Post> items = new ArrayList<>();
    /**
     * The same list instance is handed to every AdsPostViewHolder this adapter creates, so all ad
     * rows share it.
     */
    public final ArrayList ads = new ArrayList<>();

    public final AdsPostViewHolder.AdClickListener adListener;
    public final PostViewHolder.PostCallbacks postListener;
    public final o0_2 fragmentManager;
    public final Activity activity;
    /**
     * Static, so it is shared by all adapter instances and overwritten whenever any of them
     * creates a holder.
     */
    public static String sessionId = "";
    public int pendingCount = 0;

    public ProfileSourceAdapter(Activity activity, p0_2 fragmentManager,
                                ProfileSourceActivity.ItemActionListener postListener,
                                ProfileSourceActivity.ItemClickListener onAdClickListener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.postListener = postListener;
        this.adListener = onAdClickListener;
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry maps to type 0 and gets an empty row. For example, entries [post, null, ad]
        // give types 1, 0, 2.
        Post post = items.get(position);
        if (post == null)
            return 0;
        else if (post.postType == PostType.ADS)
            return 2;
        return 1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Post item = items.get(position);
        // Dispatch goes by holder class, not by view type, so each holder receives only the kind
        // of entry its type was built for.
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bindPostData(item);
        } else if (holder instanceof AdsPostViewHolder) {
            ((AdsPostViewHolder) holder).bindPost(item);
        } else if (holder instanceof EmptyViewHolder) {
            // Empty rows take no data; the holder is only cast.
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Runs for every new holder, not only ad holders, so the value is current by the time case
        // 2 passes it along.
        sessionId = AdsHelper.getAdUnitId();
        switch (viewType) {
            case 1:
                return new PostViewHolder(ViewUtils.inflateView(parent, R.layout.item_post), activity, fragmentManager, postListener);
            case 2:
                return new AdsPostViewHolder(activity, ViewUtils.inflateView(parent, R.layout.item_post_ad), fragmentManager,
                        adListener, sessionId, ads);
            // Covers type 0 and any other unknown type.
            default:
                return new EmptyViewHolder(ViewUtils.inflateView(parent, R.layout.item_empty));
        }
    }
}
