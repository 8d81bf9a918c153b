package app.ui.settings;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import app.feed5.TopicAdapter;
import app.postdetail.NotInterestedAdapter;

import ea.k_2;
import ea.o_2;

import t9.w_2;

import x9.h2_2;
import x9.i_2;
import x9.n2_2;

import java.io.IOException;
import java.util.Map;

public final class UserActivitiesCallbacks
        implements NotInterestedAdapter.OnUndoListener,
        w_2.a_2,
        i_2.a_2,
        vh.a_2.a_3,
        TopicAdapter.SelectionListener,
        o_2 {

    @Override
    public void onUndo() {
    }

    @Override
    public k_2[] f(Uri contentUri, Map projectionMap3) {
        return a();
    }

    /**
     * Any non-null argument throws ClassCastException.
     */
    public static void requireNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    @Override
    public Object c(JsonReader jsonReader) throws IOException {
        return vh.a_2.b(jsonReader);
    }

    @Override
    public void onSelectionChanged() {
    }

    @Override
    public i_2 e(Bundle bundle) {
        rb.a_2.b(bundle.getInt(h2_2.y, -1) == 2);
        // The type defaults to 5 when the key is missing.
        int type = bundle.getInt(n2_2.C, 5);
        float f = bundle.getFloat(n2_2.D, -1.0f);
        // A value of -1.0f means the float was absent, so the one-argument constructor is used.
        if (f == -1.0f) {
            return new n2_2(type);
        }
        return new n2_2(type, f);
    }

    /**
     * Returns 1 to 4 unchanged. Any other value throws NullPointerException.
     */
    public static int validateCode(int code) {
        if (code == 1) {
            return 1;
        }
        if (code == 2) {
            return 2;
        }
        if (code == 3) {
            return 3;
        }
        if (code == 4) {
            return 4;
        }
        throw null;
    }

    public k_2[] a() {
        // A new array is built on each call.
        return new k_2[]{new la.e_2()};
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        // True only when the cursor has at least one row, so an empty cursor gives false.
        return cursor.getCount() > 0;
    }
}
