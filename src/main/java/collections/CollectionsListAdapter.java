/*
 * Lists collections by title using a single view type, and gives each bound row a fresh
 * CollectionClickListener of kind 0. That listener finds the fragment to navigate from through the
 * holder's outer reference and the detailAdapter field.
 */
package collections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ContactsCallbacks;
import app.collection.Collection2;
import app.utils.ViewUtils;

import com.eltelor.R;

import java.util.ArrayList;

public final class CollectionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Typed as the empty Listener interface but assigned a ContactsCallbacks, which
     * CollectionClickListener casts back to read its target.
     */
    public final Listener detailAdapter;
    public final ArrayList<Collection2> collections = new ArrayList<>();

    public interface Listener {
    }

    public CollectionsListAdapter(ContactsCallbacks contactsCallbacks) {
        this.detailAdapter = contactsCallbacks;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewUtils.inflateView(parent, R.layout.item_collection);
        return new CollectionViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Collection2 collection = collections.get(position);
        if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder h = (CollectionViewHolder) holder;
            h.titleView.setText(collection.title);
            // Set on every bind, so a recycled row opens the collection it now shows.
            h.itemView.setOnClickListener(new CollectionClickListener(h, collection, 0));
        }
    }

    @Override
    public final int getItemCount() {
        return collections.size();
    }

    public final class CollectionViewHolder extends RecyclerView.ViewHolder {
        // Lets click listeners outside this class reach the owning adapter
        public final CollectionsListAdapter outer = CollectionsListAdapter.this;
        public final TextView titleView;

        public CollectionViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.vTxtTitle);
        }
    }
}
