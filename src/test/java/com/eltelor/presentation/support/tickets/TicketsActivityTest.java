package com.eltelor.presentation.support.tickets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.eltelor.AppHost;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.support.ticket.TicketActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.User;

/**
 * Job 41: support tickets, opened from the start by the home drawer's support entry: a new ticket
 * with a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();
    @Test
    public void aNewTicketWithAPhotoReachesTheServerAndTopsTheList() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        User user = User.getCurrentUser(home);
        Intent opened = AppHost.clickDrawerEntry(home, 9);
        assertEquals(TicketsActivity.class.getName(), opened.getComponent().getClassName());
        TicketsActivity tickets = Robolectric.buildActivity(TicketsActivity.class, opened).setup().get();
        // The stand-in has no ticket yet: the list holds only its end marker.
        AppHost.idleUntil(() -> tickets.adapter.items.size() == 1);
        assertEquals(1, tickets.adapter.items.size());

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
        AppHost.idleUntil(() -> tickets.adapter.items.size() == 2);

        assertEquals(2, tickets.adapter.items.size());
        assertEquals("The app logs me out every morning", tickets.adapter.items.get(0).title);
        JSONArray mine = new JSONArray(backend.server().api().call("get_tickets.php",
                new JSONObject().put("me", user.privateKey).toString()));
        assertEquals(1, mine.length());
        JSONObject details = new JSONObject(backend.server().api().call("get_details_ticket.php",
                new JSONObject().put("me", user.privateKey).put("ticket", mine.getJSONObject(0).getInt("id")).toString()));
        JSONObject first = details.getJSONArray("messages").getJSONObject(0);
        assertEquals("The app logs me out every morning", first.getString("titleMessage"));
        assertEquals(1, first.getJSONArray("attachments").length());

        // Its screen, laid out, asks for the next page of the thread: the message shows once.
        TicketActivity screen = openTicket(tickets, 0);
        assertEquals(1, screen.adapter.messages.size());
    }

    /** Taps the list's row at this position and builds the ticket screen it starts, its thread loaded and paged. */
    private static TicketActivity openTicket(TicketsActivity tickets, int position) throws InterruptedException {
        tickets.recyclerView.measure(0, 0);
        tickets.recyclerView.layout(0, 0, 1080, 4000);
        Intent started = AppHost.clickAndTake(tickets, tickets.recyclerView.findViewHolderForAdapterPosition(position).itemView);
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, started).setup().get();
        AppHost.idleUntil(() -> !ticket.adapter.messages.isEmpty());
        ticket.recyclerView.measure(0, 0);
        ticket.recyclerView.layout(0, 0, 1080, 4000);
        AppHost.idleUntil(() -> ticket.page > 0 && !ticket.loading.get());
        return ticket;
    }
}
