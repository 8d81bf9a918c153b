/*
 * Dispatches a row click by kind to one of three actions: open the comments of a notification's
 * attached comment, run a follow action for a listed user through SignOutHelper.runIfSignedIn, or
 * open a city row's user. The payload is kept as Serializable and cast in onClick to the type its
 * kind expects.
 */
package app.notification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.search.adapter.CityAdapter;
import app.model2.User;
import app.navigation.Navigator;
import app.navigation.SignOutHelper;
import app.notificationdata.Notification2;
import app.notificationdata.NotificationAttachment;
import app.search.UserFollowRunnable;
import app.search.UserListAdapter2;

/**
 * Click listener shared by several view holders; {@code kind} selects the holder type and action.
 */
public final class NotificationClickListener implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.ViewHolder holder;
    /**
     * Stored as Serializable so one field can carry either a Notification2 or a User; its real
     * type is checked only by the cast in onClick.
     */
    public final Serializable payload;

    public NotificationClickListener(RecyclerView.ViewHolder viewHolder, Serializable obj, int i) {
        kind = i;
        holder = viewHolder;
        payload = obj;
    }

    @Override
    public final void onClick(View view) {
        // kind must match the holder: 0 needs NotificationViewHolder with Notification2, 1 needs
        // UserListAdapter2.UserViewHolder with User, and any other value needs
        // CityAdapter.CityViewHolder with User. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                NotificationAdapter.NotificationViewHolder notificationViewHolder
                        = (NotificationAdapter.NotificationViewHolder) holder;
                Notification2 notification = (Notification2) payload;
                NotificationAttachment notificationAttachment = notification.attachment;
                // A notification with no attachment, or with an attachment that has no comment, is
                // ignored, so the click does nothing for it.
                if (notificationAttachment != null && notificationAttachment.comment != null) {
                    Navigator.showComments(notificationViewHolder.owner.fragmentManager,
                            notificationAttachment.comment);
                    return;
                } else {
                    return;
                }
            case 1:
                UserListAdapter2.UserViewHolder userViewHolder
                        = (UserListAdapter2.UserViewHolder) holder;
                User user = (User) payload;
                SignOutHelper.runIfSignedIn(userViewHolder.owner.activity,
                        userViewHolder.owner.fragmentManager,
                        new UserFollowRunnable(userViewHolder, 0, user));
                return;
            default:
                CityAdapter.CityViewHolder cityViewHolder
                        = (CityAdapter.CityViewHolder) holder;
                User item = (User) payload;
                Navigator.openSource(cityViewHolder.context, item);
                return;
        }
    }
}
