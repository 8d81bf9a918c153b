/*
 * Routes a click to one of three actions by kind: for notification rows, start a
 * LoadNotificationTask with action code 3 that removes the row through RemoveItemRunnable; for
 * user-list and city rows, open the bound user with Navigator.openSource.
 */
package app.notification;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.CityAdapter;
import app.model2.User;
import app.navigation.Navigator;
import app.search.UserListAdapter2;

/**
 * Click listener shared by several view holders; {@code kind} selects the holder type and action.
 */
public final class NotificationActionListener implements View.OnClickListener {
    /**
     * 0 means NotificationViewHolder, 1 means UserListAdapter2.UserViewHolder, anything else
     * CityAdapter.CityViewHolder; a holder of another type makes the cast in onClick throw
     * ClassCastException.
     */
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final User item;

    public NotificationActionListener(RecyclerView.ViewHolder viewHolder, User user, int i) {
        kind = i;
        holder = viewHolder;
        item = user;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                NotificationAdapter.NotificationViewHolder notificationViewHolder
                  = (NotificationAdapter.NotificationViewHolder) holder;
                User item = this.item;
                // Each click builds a new task, so repeated taps start separate tasks for the same
                // key.
                notificationViewHolder.new LoadNotificationTask(item.publicKey, 3, new RemoveItemRunnable(notificationViewHolder))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            case 1: {
                UserListAdapter2.UserViewHolder userViewHolder
                        = (UserListAdapter2.UserViewHolder) holder;
                User user = this.item;
                Navigator.openSource(userViewHolder.context, user);
                return;
            }
            // The default branch catches every kind other than 0 and 1, negatives included.
            default: {
                CityAdapter.CityViewHolder cityViewHolder
                        = (CityAdapter.CityViewHolder) holder;
                User item = this.item;
                Navigator.openSource(cityViewHolder.context, item);
                return;
            }
        }
    }
}
