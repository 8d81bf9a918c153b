/*
 * Holder for a row that binds no data and keeps no views beyond the item view it wraps.
 */
package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
