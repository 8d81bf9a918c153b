/*
 * On click, starts a LoadNotificationTask on the thread-pool executor for the bound user's public
 * key with action code 4, passing a DelayedRunnable of kind 0, which removes the holder's current
 * row from the adapter when run.
 */
package app.notification;

import android.os.AsyncTask;
import android.view.View;

import app.model2.User;

public final class AcceptInviteListener implements View.OnClickListener {
    public final User item;
    public final NotificationAdapter.NotificationViewHolder holder;

    public AcceptInviteListener(NotificationAdapter.NotificationViewHolder notificationViewHolder, User user) {
        holder = notificationViewHolder;
        item = user;
    }

    @Override
    public final void onClick(View view) {
        holder.new LoadNotificationTask(item.publicKey, 4, new DelayedRunnable(0, holder))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
