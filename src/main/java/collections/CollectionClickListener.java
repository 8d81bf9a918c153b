/*
 * Handles two kinds of row clicks, chosen by kind. Kind 0 opens the detail screen for a collection
 * row and passes the collection under "com.eltelor.KEY_COLLECTION". Any other kind binds a reel
 * row through ReelBindRunnable, but only when SignOutHelper.runIfSignedIn lets it run. The holder
 * and payload must match the kind, or the casts throw ClassCastException.
 */
package collections;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ContactsCallbacks;
import app.collection.Collection2;
import app.model2.Post;
import app.navigation.SignOutHelper;
import app.ui.reels.ReelBindRunnable;

import com.eltelor.R;
import com.eltelor.presentation.collections.list.CollectionsListFragment;
import com.eltelor.presentation.reels.ReelsAdapter;

import java.io.Serializable;

public final class CollectionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public CollectionClickListener(RecyclerView.ViewHolder holder, Serializable payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CollectionsListAdapter.CollectionViewHolder holder = (CollectionsListAdapter.CollectionViewHolder) this.holder;
                Collection2 collection = (Collection2) this.payload;
                CollectionsListAdapter adapter = holder.outer;
                // The fragment is reached through the adapter's detailAdapter, which must be a
                // ContactsCallbacks whose target is a CollectionsListFragment.
                CollectionsListFragment context = (CollectionsListFragment) ((ContactsCallbacks) adapter.detailAdapter).target;
                Bundle args = new Bundle();
                args.putSerializable("com.eltelor.KEY_COLLECTION", collection);
                context.navController.navigate(R.id.action_collectionsList_to_collectionDetail, args, null);
                return;
            }
            default: {
                ReelsAdapter.ReelViewHolder holder = (ReelsAdapter.ReelViewHolder) this.holder;
                Post post = (Post) this.payload;
                ReelsAdapter adapter = holder.outer;
                SignOutHelper.runIfSignedIn(adapter.activity, adapter.fragmentManager, new ReelBindRunnable(holder, post));
                return;
            }
        }
    }
}
