package app.postdetail;

import android.database.Cursor;

import d8.t_2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Library code that R8 merged into MultiCallback: a datatransport value supplier (h) and the
 * event-metadata cursor reader of its event store (apply). No app code runs them; they are kept
 * here as they were, out of the build, so that MultiCallback compiles.
 */
final class MultiCallbackLibraryCode implements t_2.a_2, i9.c0_2.a_2 {
    Object target;

    @Override
    public Object h() {
        return ((d8.c_2) this.target).d();
    }

    @Override
    public Object apply(Object o) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) o;

        // Groups metadata rows (name, value) by their event id.
        while (cursor.moveToNext()) {
            // Columns are read by index: 0 event id, 1 name, 2 value, matching the query's column
            // order.
            long eventId = cursor.getLong(0);
            Set entries = (Set) map.get(eventId);
            // The set for an id is created on first sight, so repeated ids share one set.
            if (entries == null) {
                entries = new HashSet<>();
                map.put(eventId, entries);
            }

            entries.add(new t_2.b_2(cursor.getString(1), cursor.getString(2)));
        }

        // Results go into the shared map; the return value is always null.
        return null;
    }
}
