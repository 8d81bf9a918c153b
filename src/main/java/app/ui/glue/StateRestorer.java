package app.ui.glue;

import android.os.Bundle;

import com.eltelor.presentation.home.HomeActivity;

import rb.u_2;

import x9.h2_2;
import x9.z1_2;

/**
 * Both constructors build the same object. The two-argument constructor ignores its arguments.
 */
public final class StateRestorer implements ne.d_2, x9.i_2.a_2, u_2.a_2 {

    public StateRestorer() {}

    public StateRestorer(y9.b_2.a_2 event, long value) {}

    @Override
    public void a(Object listener) {
        ((y9.b_2) listener).l();
    }

    @Override
    public x9.i_2 e(Bundle bundle) {
        String key = z1_2.B;
        rb.a_2.b(bundle.getInt(h2_2.y, -1) == 1);

        // -1 marks a missing value. A missing key or a stored -1 gives new z1_2(); any other float
        // goes to the constructor.
        float f = bundle.getFloat(z1_2.B, -1f);
        if (f == -1) {
            return new z1_2();
        }
        return new z1_2(f);
    }

    @Override
    public void f(ne.i_2 task) {
        int defaultTab = HomeActivity.DEFAULT_TAB;
    }
}
