/*
 * Dispatches a click by kind to one of six actions on a target of the matching class: reload
 * billing plans, open posting from the menu, open topic settings, run a search, remove a list row,
 * or dismiss the visitors fragment. A target of the wrong class throws ClassCastException on
 * click.
 */
package app.billing;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.Navigator;
import com.eltelor.presentation.billing.BillingActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import adapters.MenuAdapter;
import app.lists.RemovableAdapter;
import app.visitors.VisitorsFragment;

public final class TaskClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public TaskClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((BillingActivity)target).new PlanLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            case 1:
                MenuAdapter.ButtonViewHolder holder = (MenuAdapter.ButtonViewHolder)this.target;
                holder.getClass();
                try {
                    // Closing the drawer is best effort, and any exception it throws is dropped so
                    // the posting screen still opens.
                    holder.adapter.drawerLayout.closeDrawer(GravityCompat.START);
                } catch (Exception e) {
                }
                Intent intent = new Intent(holder.adapter.activity, PostingActivity.class);
                holder.adapter.activity.startActivity(intent);
                return;
            case 2:
                InboxActivity.LoadUsersToFollowTask task = (InboxActivity.LoadUsersToFollowTask)this.target;
                task.activity.getClass();
                Navigator.startActivitySafe(task.activity, SettingTopicsActivity.class);
                return;
            case 3:
                SearchExploreActivity exploreActivity = (SearchExploreActivity)this.target;
                // The query is trimmed first, so "  cats " is searched as "cats".
                Navigator.openSearch(exploreActivity, exploreActivity.searchInput.getText().toString().trim());
                return;
            case 4:
                RemovableAdapter.ItemViewHolder holder1 = (RemovableAdapter.ItemViewHolder)this.target;
                int position = holder1.getBindingAdapterPosition();
                // getBindingAdapterPosition returns NO_POSITION (-1) when the holder is no longer
                // bound to a position, for example while it is being removed, so the click is
                // ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                holder1.adapter.items.remove(position);
                // notifyItemRemoved after the removal keeps the adapter in step with its list.
                // Removing position 2 of 5 shifts the last two rows up by one.
                holder1.adapter.notifyItemRemoved(position);
                return;
            default:
                ((VisitorsFragment)this.target).dismiss();

        }
    }
}
