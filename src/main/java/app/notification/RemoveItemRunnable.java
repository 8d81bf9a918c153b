/*
 * Removes the bound notification row from its owning adapter, using the holder's adapter position
 * as read at the moment run executes.
 */
package app.notification;

public final class RemoveItemRunnable implements Runnable {
    public final NotificationAdapter.NotificationViewHolder holder;

    public RemoveItemRunnable(NotificationAdapter.NotificationViewHolder notificationViewHolder) {
        holder = notificationViewHolder;
    }

    @Override
    public final void run() {
        int position = this.holder.getBindingAdapterPosition();
        holder.owner.removeAt(position);
    }
}
