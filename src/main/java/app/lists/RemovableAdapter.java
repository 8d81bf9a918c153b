package app.lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A list whose rows can be taken out one by one (see app.billing.TaskClickListener kind 4); the
 * concrete lists say how a row is made and bound.
 */
public abstract class RemovableAdapter extends RecyclerView.Adapter<RemovableAdapter.ItemViewHolder> {
    public final ArrayList items = new ArrayList();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final RemovableAdapter adapter = RemovableAdapter.this;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
