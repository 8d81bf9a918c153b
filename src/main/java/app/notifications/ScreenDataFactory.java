/*
 * Implements several callback interfaces in one class; only d depends on variant, which chooses
 * which type is rebuilt from a Bundle.
 */
package app.notifications;

import android.os.Bundle;

import com.eltelor.presentation.notifications.NotificationsActivity;

import app.feed4.TopicSuggestionAdapter;

import d8.t_2;

import h8.i_2;
import h8.u0_2;
import h8.x0_2;
import h8.x1_2;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;

import l8.g_2;

import nf.b0_2;

import t7.e_2;

import x9.f_2;

public final class ScreenDataFactory implements TopicSuggestionAdapter.TopicClickListener, t_2.a_2, i_2.a_2, f_2, e_2 {
    /**
     * Only the value 2 is tested in d; every other value takes the default branch.
     */
    public final int variant;

    public ScreenDataFactory(int variant) {
        this.variant = variant;
    }

    @Override // app.feed4.TopicSuggestionAdapter.TopicClickListener
    public void onTopicClick() {
        int value = NotificationsActivity.defaultFlags;
    }

    /**
     * Casts the argument to g_2.a_2 and calls b(), so an object of any other type throws
     * ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        ((g_2.a_2) obj).b();
    }

    /**
     * Writes the b0_2 input into a string with the encoder held in of.a_2.a and returns it as
     * UTF-8 bytes; an IOException is ignored, so whatever was written before it is returned.
     */
    @Override
    public Object apply(Object obj) {
        b0_2 input = (b0_2) obj;
        yf.d_2 encoder = of.a_2.a;
        StringWriter stringWriter = new StringWriter();
        try {
            encoder.a(input, stringWriter);
        } catch (IOException e) {
        }
        return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override // h8.i_2.a_2
    public i_2 d(Bundle bundle) {
        // Each nested Bundle that is absent is replaced by a fixed default instead of being
        // decoded, so a partial Bundle still yields a value.
        switch (this.variant) {
            case 2:
                String string = bundle.getString(u0_2.b(0), "");
                Bundle bundle2 = bundle.getBundle(u0_2.b(1));
                u0_2.e_2 firstEntry = bundle2 == null ? u0_2.e_2.z : (u0_2.e_2) u0_2.e_2.A.d(bundle2);
                Bundle bundle3 = bundle.getBundle(u0_2.b(2));
                x0_2 secondEntry = bundle3 == null ? x0_2.a0 : (x0_2) x0_2.b0.d(bundle3);
                Bundle bundle4 = bundle.getBundle(u0_2.b(3));
                // This entry is decoded with u0_2.b_2.z and cast to u0_2.c_2, while its default
                // comes from u0_2.c_2.A.
                u0_2.c_2 thirdEntry = bundle4 == null ? u0_2.c_2.A : (u0_2.c_2) u0_2.b_2.z.d(bundle4);
                Bundle bundle5 = bundle.getBundle(u0_2.b(4));
                u0_2.h_2 fourthEntry = bundle5 == null ? u0_2.h_2.x : (u0_2.h_2) u0_2.h_2.y.d(bundle5);
                // The argument order differs from the read order: the third entry goes second and
                // null fills the third slot.
                return new u0_2(string, thirdEntry, null, firstEntry, secondEntry, fourthEntry);
            default:
                // Missing keys fall back to 0, -9223372036854775807L, 0L and false, and these
                // values go to j after two null leading arguments.
                int intValue = bundle.getInt(x1_2.b_2.i(0), 0);
                long longValue = bundle.getLong(x1_2.b_2.i(1), -9223372036854775807L);
                long otherLongValue = bundle.getLong(x1_2.b_2.i(2), 0L);
                boolean flag = bundle.getBoolean(x1_2.b_2.i(3));
                Bundle bundle6 = bundle.getBundle(x1_2.b_2.i(4));
                j9.a_2 nestedEntry = bundle6 != null ? (j9.a_2) j9.a_2.C.d(bundle6) : j9.a_2.A;
                x1_2.b_2 result = new x1_2.b_2();
                result.j(null, null, intValue, longValue, otherLongValue, nestedEntry, flag);
                return result;
        }
    }
}
