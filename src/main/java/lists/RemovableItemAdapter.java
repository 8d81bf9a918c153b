package lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows can be taken out one by one: a row's remove control
 * (app.explore.adapter.ClickActionListener kind 4) drops the row's item from {@link #items}
 * and tells the list that the row is gone. Subclasses inflate and bind the rows.
 */
public abstract class RemovableItemAdapter<T> extends RecyclerView.Adapter<RemovableItemAdapter.ItemHolder> {
    public final List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final RemovableItemAdapter<?> adapter;

        public ItemHolder(View itemView, RemovableItemAdapter<?> adapter) {
            super(itemView);
            this.adapter = adapter;
        }
    }
}
