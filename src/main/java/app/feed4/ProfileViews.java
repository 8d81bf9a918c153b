package app.feed4;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Profile rows of a user list. A tap on a row opens that user's profile from the holder's context
 * (app.adapter.ActionClickListener, action 2).
 */
public final class ProfileViews {

    public static final class ProfileViewHolder extends RecyclerView.ViewHolder {
        public final Context context;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
        }
    }
}
