package com.eltelor.presentation.support.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.support.ticket.TicketFormFragment;
import com.eltelor.presentation.support.ticket.TicketMessageAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.model.User;
import app.model.ticket.TicketMessage;

/**
 * Job 41: support tickets, opened from the start by the home drawer's support entry: a pull on the
 * list, an empty ticket refused after its form closed, a new ticket with a photo, a reply sent as
 * the screen turns, and the rating of a ticket that support answered (refused with no star).
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();
    /** Rows a ticket screen's list was told of as changed before it was told they were inserted. */
    private final List<String> untold = new ArrayList<>();

    @Test
    public void aNewTicketWithAPhotoReachesTheServerAndTopsTheList() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "bruno@mail.example");
        User user = User.getCurrentUser(home);
        Intent opened = AppHost.clickDrawerEntry(home, 9);
        assertEquals(TicketsActivity.class.getName(), opened.getComponent().getClassName());
        TicketsActivity tickets = Robolectric.buildActivity(TicketsActivity.class, opened).setup().get();
        // Bruno's ticket that support answered and closed, and the list's end marker.
        AppHost.idleUntil(() -> tickets.adapter.items.size() == 2);
        assertEquals(2, tickets.adapter.items.size());
        // A user's pull: the layout shows its spinner and tells its listener; the reload stops it.
        AppHost.pull(tickets.swipeRefresh);
        AppHost.idleUntil(() -> tickets.progressBar.getVisibility() != View.VISIBLE);
        assertFalse(tickets.swipeRefresh.isRefreshing());
        assertEquals(2, tickets.adapter.items.size());

        // Sent empty, a ticket is refused; the user closed the form meanwhile, and the list stays.
        tickets.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TicketFormDialog empty = (TicketFormDialog) tickets.getSupportFragmentManager()
                .findFragmentByTag(TicketFormDialog.class.getCanonicalName());
        empty.submitButton.performClick();
        empty.dismissNow();
        AppHost.idleUntil(() -> !empty.progressDialog.isShowing());
        assertEquals(2, tickets.adapter.items.size());

        tickets.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TicketFormDialog form = (TicketFormDialog) tickets.getSupportFragmentManager()
                .findFragmentByTag(TicketFormDialog.class.getCanonicalName());
        form.commentInput.setText("The app logs me out every morning");
        // What the image picker hands back.
        ArrayList<Bitmap> photos = new ArrayList<>();
        photos.add(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        form.onImagesSelected(photos);
        form.submitButton.performClick();
        AppHost.idleUntil(() -> tickets.adapter.items.size() == 3);

        assertEquals(3, tickets.adapter.items.size());
        assertEquals("The app logs me out every morning", tickets.adapter.items.get(0).title);
        JSONArray mine = new JSONArray(backend.server().api().call("get_tickets.php",
                new JSONObject().put("me", user.privateKey).toString()));
        assertEquals(2, mine.length());
        JSONObject details = new JSONObject(backend.server().api().call("get_details_ticket.php",
                new JSONObject().put("me", user.privateKey).put("ticket", mine.getJSONObject(0).getInt("id")).toString()));
        JSONObject first = details.getJSONArray("messages").getJSONObject(0);
        assertEquals("The app logs me out every morning", first.getString("titleMessage"));
        assertEquals(1, first.getJSONArray("attachments").length());

        // Its screen, laid out, asks for the next page of the thread: the message shows once.
        ActivityController<TicketActivity> ticketScreen = openTicket(tickets, 0);
        TicketActivity screen = ticketScreen.get();
        assertEquals(1, screen.adapter.messages.size());
        // A reply sent from its form: the screen turns once the reply is on its way, and the turned
        // screen shows it.
        screen.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TicketFormFragment reply = (TicketFormFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(TicketFormFragment.class.getCanonicalName());
        reply.commentInput.setText("Still the same today");
        reply.submitView.performClick();
        String asked = new JSONObject().put("me", user.privateKey).put("ticket", screen.ticket.id).toString();
        for (int i = 0; i < 400 && !backend.server().api().call("get_details_ticket.php", asked).contains("Still the same today"); i++) {
            Thread.sleep(25);
        }
        TicketActivity turned = ticketScreen.recreate().get();
        AppHost.idleUntil(() -> turned.adapter.messages.size() == 2);
        assertEquals(2, turned.adapter.messages.size());

        // The answered ticket's thread ends with the rating row; four stars and a word are stored.
        TicketActivity answered = openTicket(tickets, 1).get();
        List<TicketMessage> thread = answered.adapter.messages;
        AppHost.idleUntil(() -> thread.get(thread.size() - 1) == null);
        assertEquals(3, thread.size());
        // Her own message has the user's layout, the agent's answer the support one.
        assertEquals(List.of(1, 2), List.of(answered.adapter.getItemViewType(0), answered.adapter.getItemViewType(1)));
        assertEquals(new ArrayList<>(), untold);
        answered.recyclerView.measure(0, 0);
        answered.recyclerView.layout(0, 0, 1080, 4000);
        TicketMessageAdapter.RatingViewHolder rate = (TicketMessageAdapter.RatingViewHolder) answered.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, rate.itemView.getVisibility());
        // Sent with no star, the rating is refused: the user is told, and the row stays to rate.
        rate.rateView.performClick();
        AppHost.idleUntil(() -> ShadowToast.showedToast(answered.getString(R.string.error_unknown)));
        assertNull(answered.adapter.rating);
        rate.rateBar.setRating(4);
        rate.commentInput.setText("Quick and clear");
        rate.rateView.performClick();
        AppHost.idleUntil(() -> answered.adapter.rating != null);
        JSONObject review = new JSONObject(backend.server().api().call("get_ticket_review.php",
                new JSONObject().put("me", user.privateKey).put("ticket", answered.ticket.id).toString())).getJSONObject("review");
        assertEquals(4, review.getInt("rate"));
        assertEquals("Quick and clear", review.getString("text"));
    }

    /**
     * Taps the list's row at this position and builds the ticket screen it starts, its thread loaded
     * and paged; a row its list is told of as changed before it was inserted goes to untold.
     */
    private ActivityController<TicketActivity> openTicket(TicketsActivity tickets, int position) throws InterruptedException {
        tickets.recyclerView.measure(0, 0);
        tickets.recyclerView.layout(0, 0, 1080, 4000);
        Intent started = AppHost.clickAndTake(tickets, tickets.recyclerView.findViewHolderForAdapterPosition(position).itemView);
        ActivityController<TicketActivity> controller = Robolectric.buildActivity(TicketActivity.class, started).create();
        TicketActivity ticket = controller.get();
        int[] known = {0};
        ticket.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                known[0] = ticket.adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                known[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                known[0] -= count;
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                if (start + count > known[0]) {
                    untold.add("row " + start);
                }
            }
        });
        controller.start().postCreate(null).resume().visible();
        AppHost.idleUntil(() -> !ticket.adapter.messages.isEmpty());
        ticket.recyclerView.measure(0, 0);
        ticket.recyclerView.layout(0, 0, 1080, 4000);
        AppHost.idleUntil(() -> ticket.page > 0 && !ticket.loading.get());
        return controller;
    }
}
