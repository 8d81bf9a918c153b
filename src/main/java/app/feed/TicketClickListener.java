/*
 * Click listener with three branches chosen by kind. Kind 0 shares a post through ShareHelper.
 * Kind 1 opens ConversationActivity from a ProfileUserActivity with a UserProfile's public key.
 * Any other kind opens TicketActivity for a Ticket through the tickets adapter's listener and
 * applies the slide-out transition. Target and payload must match the casts in their branch.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.support.tickets.ActivityTicketItemListener;
import com.eltelor.presentation.support.tickets.TicketsAdapter;

import java.io.Serializable;
import java.util.Objects;

import app.model.ticket.Ticket;
import app.model2.Post;
import app.model2.UserProfile;
import app.navigation.Navigator;
import app.share.ShareHelper;

public final class TicketClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final Serializable payload;

    public TicketClickListener(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PostViewHolder holder = (PostViewHolder) target;
                Post post = (Post) payload;

                ShareHelper.sharePost(holder.context, post);
                break;
            case 1:
                ProfileUserActivity user = (ProfileUserActivity) target;
                UserProfile profile = (UserProfile) payload;
                // Only reads the static field; the value is not used.
                int marker = ProfileUserActivity.INIT_MARKER;

                Intent intent = new Intent(user, ConversationActivity.class);
                // This is the same extra key EditProfileClickListener uses when it starts
                // ProfileEditActivity.
                intent.putExtra(
                        "com.example.hmo.bns.KEY_USER_PUBLIC_KEY",
                        profile.publicKey);

                user.startActivity(intent);
                break;
            default:
                TicketsAdapter.TicketViewHolder holder1 = (TicketsAdapter.TicketViewHolder) target;
                Ticket ticket = (Ticket) payload;

                TicketsAdapter.TicketItemListener listener = holder1.adapter.listener;
                // If the adapter has no listener, the click does nothing.
                if (listener != null) {
                    // The cast to ActivityTicketItemListener means any other TicketItemListener
                    // implementation throws ClassCastException here.
                    ActivityTicketItemListener itemListener = (ActivityTicketItemListener) listener;
                    // requireNonNull throws NullPointerException when the listener's activity is
                    // null, before the intent exists.
                    Intent ticketIntent =
                            new Intent(
                                    Objects.requireNonNull(itemListener.activity), TicketActivity.class);

                    ticketIntent.putExtra(
                            "com.example.hmo.bns.KEY_TICKET_BUNDLE",
                            ticket);

                    // The slide-out transition is applied after startActivity, on the same
                    // activity that launched the ticket screen.
                    itemListener.activity.startActivity(ticketIntent);
                    Navigator.applySlideOutTransition(itemListener.activity);
                }
        }
    }
}
