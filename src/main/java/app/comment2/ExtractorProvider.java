/*
 * Stateless implementation of several callback interfaces whose methods do not depend on each
 * other. They cover a row-count check on a cursor, a forwarding call, building an o0_2 from a
 * Bundle, a JSON read handed to of.a_2, and a factory that returns one new n8.a_2 in an array. The
 * int constructor argument is ignored.
 */
package app.comment2;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import app.ui.BaseFragment;

import d8.t_2;

import h8.k1_2;
import h8.p0_2;

import i9.o0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public final class ExtractorProvider implements BaseFragment.ExtractorListener, t_2.a_2, x9.o_2.a_2, h8.i_2.a_2, m8.l_2,
        of.a_2.a_3 {
    public ExtractorProvider(int i) {}

    @Override
    public void onStart() {}

    @Override
    public Object apply(Object o) {
        Cursor cursor = (Cursor) o;
        // Returns true when the cursor has at least one row; an empty cursor gives false.
        return cursor.getCount() > 0;
    }

    @Override
    public void b(Object o) {
        ((k1_2.c_2) o).z();
    }

    @Override
    public h8.i_2 d(Bundle sourceBundle) {
        // The keys are 0 and 1 written in base 36, giving "0" for the list and "1" for the string.
        // A missing list becomes g0_2.y, and a missing string takes the empty default.
        ArrayList<Bundle> b = sourceBundle.getParcelableArrayList(Integer.toString(0, 36));
        com.google.common.collect.q_2 trackGroups = b == null
                ? com.google.common.collect.g0_2.y
                : x9.b_2.a(p0_2.b0, b);
        String bundle = sourceBundle.getString(Integer.toString(1, 36), "");
        return new o0_2(bundle, (p0_2[]) trackGroups.toArray(new p0_2[0]));
    }

    @Override
    public Object c(JsonReader reader) throws IOException {
        return of.a_2.a(reader);
    }


    @Override
    public m8.h_2[] i(Uri uri, Map sourceBundle) {
        // The uri and map are ignored, and each call gets a fresh array from a().
        return a();
    }


    public m8.h_2[] a() {
        return new m8.h_2[] {
                new n8.a_2()
        };
    }

}
