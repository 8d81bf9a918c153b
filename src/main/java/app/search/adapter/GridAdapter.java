package app.search.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MenuItemClickListener;
import app.click.NavigationClickListener;
import app.model.User;
import app.tasks.MultiTaskRunnable;
import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * Users of a "see more" list or of a profile's followers: a tap on a row opens the user's
 * profile, the follow button goes through the sign-in gate before it toggles the follow.
 */
public final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final FragmentManager fragmentManager;
    public final ArrayList<User> items = new ArrayList<>();

    public GridAdapter(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /** A user row as the photo loader reads it. */
    public static class ViewHolder extends UserAdapter.UserViewHolder {
        public ViewHolder(android.view.View view) {
            super(view);
        }
    }

    public final class GridViewHolder extends ViewHolder {
        // The enclosing adapter, reached by the click classes under this name.
        public final GridAdapter adapter = GridAdapter.this;

        public GridViewHolder(android.view.View view) {
            super(view);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridViewHolder(ViewUtils.inflate(parent, R.layout.item_follow_user));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GridViewHolder holder = (GridViewHolder) viewHolder;
        User user = items.get(position);
        holder.nameView.setText(user.getTrimmedName());
        holder.bindFollowState(user);
        AppUtils.runSafely(new MultiTaskRunnable(4, holder, user));
        // Any case index past the listed ones opens the user's profile.
        holder.itemView.setOnClickListener(new NavigationClickListener(holder, user, 7));
        // Any action code past the listed ones toggles the follow after the sign-in gate.
        holder.followButton.setOnClickListener(new MenuItemClickListener(9, holder, user));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /** Replaces the rows with the first page. */
    public final void setItems(List<User> users) {
        items.clear();
        items.addAll(users);
        notifyDataSetChanged();
    }

    /** Adds the next page after the current rows. */
    public final void appendItems(List<User> users) {
        int start = items.size();
        items.addAll(users);
        notifyItemRangeInserted(start, users.size());
    }
}
