/*
 * Drives two user paths with Robolectric against the rule's backend, each screen built from the
 * Intent the previous one started, so the steps must run in order. In the first, the signed-in
 * home screen's drawer leads to settings, and a row click must start BrowserActivity. Its web view
 * must load the https address while the address bar shows it without scheme or trailing slash. In
 * the second, a ticket with a PNG photo is seeded on the backend and opened from the tickets list.
 * Its attachment thumbnail must open PhotoViewDialogFragment with a correctly shaped image, and
 * the close button must remove that fragment again.
 */
package com.eltelor.presentation.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.settings.SettingsActivity;
import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.support.tickets.TicketsActivity;
import com.github.chrisbanes.photoview.PhotoView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import app.dialog.PhotoViewDialogFragment;
import app.model.User;

/**
 * Job 42, from the start: the in-app browser (home drawer, settings, the "about us" row) and the
 * photo viewer (home drawer, support, a ticket, its photo).
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * JUnit creates a fresh test instance per test method, so each test gets its own backend;
     * backend.server() is passed to AppHost helpers and also called directly to seed data.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();
    /**
     * Forces a measure and layout pass so the RecyclerView creates and binds its rows, then
     * returns the holder at that adapter position, or null if the position did not fit inside the
     * 480 by 4000 area.
     */
    private static RecyclerView.ViewHolder laidOut(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aSettingsLinkOpensInTheBrowserWithItsAddressShownWithoutScheme() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        // Clicks drawer entry 4 of the home screen and returns the Intent that click started; the
        // settings screen is built from it.
        Intent toSettings = AppHost.clickDrawerEntry(home, 4);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        // Row 12 is "about us".
        laidOut(settings.mRecyclerView, 12).itemView.performClick();
        // The Intent the settings screen launched for the clicked row; its component must be the
        // browser.
        Intent opened = AppStart.nextStarted(settings);
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        // Loading happens asynchronously, so the test idles until the shadow web view records a
        // loaded address before comparing it.
        AppHost.idleUntil(() -> shadowOf(browser.webView).getLastLoadedUrl() != null);
        assertEquals("https://news.example/aboutus/", shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals("news.example/aboutus", browser.urlText.getText().toString());
    }

    @Test
    public void aTicketsPhotoOpensInThePhotoViewer() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        // Ada's ticket carries an 8x6 photo.
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // The bitmap is PNG-encoded at quality 100, then sent Base64 without line breaks in the
        // images array of set_add_ticket, so the ticket exists on the backend before the tickets
        // screen loads.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.server().api().call("set_add_ticket", new JSONObject().put("me", User.getCurrentUser(home).privateKey)
                .put("textMessage", "The photo shows the error")
                .put("images", new JSONArray().put(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))).toString());

        Intent toTickets = AppHost.clickDrawerEntry(home, 9);
        TicketsActivity tickets = Robolectric.buildActivity(TicketsActivity.class, toTickets).setup().get();
        // Waits for two tickets; the test then clicks position 0 and relies on it being the one
        // carrying the photo.
        AppHost.idleUntil(() -> tickets.adapter.items.size() == 2);
        laidOut(tickets.recyclerView, 0).itemView.performClick();
        Intent toTicket = shadowOf(tickets).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), toTicket.getComponent().getClassName());

        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, toTicket).setup().get();
        // Waits for the ticket's messages, then lays out the first message row to reach the
        // attachments list nested in it.
        AppHost.idleUntil(() -> !ticket.adapter.messages.isEmpty());
        RecyclerView attachments = laidOut(ticket.recyclerView, 0).itemView.findViewById(R.id.rvAttachments);
        // Clicking the first attachment shows the viewer; idling the main looper lets the fragment
        // transaction commit so it can be found under its canonical class name tag.
        laidOut(attachments, 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoViewDialogFragment viewer = (PhotoViewDialogFragment) ticket.getSupportFragmentManager()
                .findFragmentByTag(PhotoViewDialogFragment.class.getCanonicalName());
        PhotoView view = viewer.getDialog().findViewById(R.id.photo_view);
        // The image arrives asynchronously; once it does, the drawable must keep the 4:3 shape, so
        // 3 times its width equals 4 times its height, as 3 × 8 = 24 = 4 × 6 for the source.
        AppHost.idleUntil(() -> view.getDrawable() != null);
        // The 8x6 photo, scaled to the view as it keeps its shape.
        assertEquals(3 * view.getDrawable().getIntrinsicWidth(), 4 * view.getDrawable().getIntrinsicHeight());
        // Closing the viewer is checked after another looper idle, since the fragment's removal is
        // committed on the main thread.
        viewer.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ticket.getSupportFragmentManager().findFragmentByTag(PhotoViewDialogFragment.class.getCanonicalName()));
    }
}
