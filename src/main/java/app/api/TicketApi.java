/*
 * Fetches support tickets from the news API: fetchTicket returns one ticket's state with its
 * message list, and fetchTickets returns the list of tickets. Both send a loop value with the
 * request and parse the reply through JsonMapper. Both return null when the request or the parsing
 * throws, so callers can tell a failure apart from an empty result.
 */
package app.api;

import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.support.tickets.TicketsActivity;

import app.core.JsonMapper;
import app.model.ticket.TicketMessage;
import app.model.ticket.TicketThread;
import app.net.ApiClient;
import app.ui.ResponseHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TicketApi {
    public static TicketThread fetchTicket(TicketActivity activity, int ticketId, int loop) {
        ArrayList<TicketMessage> list = new ArrayList<>();
        String url = ResponseHelper.buildUrl("https", "api.sample-news.example", "data/social/v02/get_details_ticket.php");
        TicketThread thread = new TicketThread();
        try {
            JSONObject request = new JSONObject();
            request.put("ticket", ticketId);
            request.put("loop", loop);
            int i = 0;
            String responseBody = ApiClient.request(activity, url, request, 10);
            JSONObject root = new JSONObject(responseBody);
            thread.state = JsonMapper.parseTicket(root.optJSONObject("ticket"));
            JSONArray array = root.optJSONArray("messages");
            // "messages" is optional: without it the thread gets an empty list. Entries that are
            // not JSON objects are skipped.
            if (array != null) {
                for (; i < array.length(); i++) {
                    JSONObject messageJson = array.optJSONObject(i);
                    if (messageJson != null) {
                        list.add(JsonMapper.parseTicketMessage(messageJson));
                    }
                }
            }
            thread.messages = list;
            return thread;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception discards the partly built thread, so callers get null rather than a
            // thread holding only some of its messages.
            return null;
        }
    }

    public static ArrayList fetchTickets(TicketsActivity activity, int loop) {
        ArrayList list = new ArrayList<>();
        String url = ResponseHelper.buildUrl("https", "api.sample-news.example", "data/social/v01/get_tickets.php");
        try {
            JSONObject request = new JSONObject();
            request.put("loop", loop);
            int i = 0;
            String responseBody = ApiClient.request(activity, url, request, 10);
            // A body starting with "null" means there are no tickets and returns the empty list,
            // while only an exception yields null.
            if (responseBody.startsWith("null")) {
                return list;
            }
            JSONArray array = new JSONArray(responseBody);
            for (; i < array.length(); i++) {
                JSONObject ticketJson = array.optJSONObject(i);
                if (ticketJson != null) {
                    list.add(JsonMapper.parseTicket(ticketJson));
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
