package app.postdetail;

import android.database.sqlite.SQLiteDatabase;

import d8.t_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import w7.s_2;

import x9.o_2;

/**
 * Library code that R8 merged into SignInCallback: an ExoPlayer listener-set event (b) and a
 * datatransport event-store query that loads events with their metadata (apply). No app code runs
 * them; they are kept here as they were, out of the build, so that SignInCallback compiles.
 */
final class SignInCallbackLibraryCode implements t_2.a_2, o_2.a_2 {
    Object arg;
    Object owner;

    @Override
    public void b(Object listener) {
        ((i8.b_2) listener).G();
    }

    @Override
    public Object apply(Object arg) {
        t_2 helper = (t_2) this.owner;
        s_2 card = (s_2) this.arg;
        SQLiteDatabase database = (SQLiteDatabase) arg;
        ArrayList events = helper.j(database, card, helper.x.c());
        t7.d_2[] priorities = t7.d_2.values();
        int i = 0;
        // Top up with events of the other priorities while there is room left.
        for (t7.d_2 priority : priorities) {
            if (priority != card.d()) {
                // Room is recomputed from the limit x.c() on each pass, so later priorities get
                // what earlier ones left.
                int remaining = helper.x.c() - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(helper.j(database, card.e(priority), remaining));
            }
        }
        HashMap metadata = new HashMap<>();
        // For ids 4, 7 and 9 this builds event_id IN (4,7,9); commas go only between ids.
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (; i < events.size(); i++) {
            builder.append(((d8.i_2) events.get(i)).b());
            if (i < events.size() - 1) {
                builder.append(',');
            }
        }
        StringBuilder selection = builder.append(')');
        t_2.m(database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null,
                null, null, null), new MultiCallback(metadata));
        // Attach the loaded metadata to each event that has some.
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            d8.i_2 event = (d8.i_2) iterator.next();
            // Events without metadata are kept unchanged.
            if (!metadata.containsKey(event.b())) {
                continue;
            }
            w7.h_2.a_2 eventBuilder = event.a().i();
            for (t_2.b_2 entry : (Set<t_2.b_2>) metadata.get(event.b())) {
                eventBuilder.a(entry.a, entry.b);
            }
            long eventId = event.b();
            s_2 eventContext = event.c();
            w7.h_2 eventInternal = eventBuilder.b();
            // set replaces the current element in place, keeping event order.
            iterator.set(new d8.b_2(eventId, eventContext, eventInternal));
        }
        return events;
    }
}
