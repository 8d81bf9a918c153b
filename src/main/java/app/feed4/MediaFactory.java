package app.feed4;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import h8.g1_2;
import h8.q0_2;
import h8.t1_2;
import h8.w1_2;

import i9.o0_2;
import i9.p0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import w8.w_2;

/**
 * The type given to the constructor selects the branch in d. Type 2 decodes a rating by its code,
 * and anything else decodes a list.
 */
public final class MediaFactory implements TopicSuggestionAdapter.TopicClickListener, h8.i_2.a_2, m8.l_2, of.a_2.a_3 {
    public final int type;

    public MediaFactory(int type) {
        this.type = type;
    }

    @Override // m8.l_2
    public final m8.h_2[] i(Uri uri, Map map) {
        return b();
    }

    @Override // app.feed4.TopicSuggestionAdapter.TopicClickListener
    public final void onTopicClick() {
        int viewType = FeedAdapter.TopicsHolder.viewType;
    }

    @Override // h8.i_2.a_2
    public final h8.i_2 d(Bundle bundle) {
        switch (this.type) {
            case 2:
                // Base 36 of 0 is "0", so both branches read the bundle entry keyed "0".
                String key = Integer.toString(0, 36);
                // A missing key yields -1, which falls through to the exception like any other
                // unknown code.
                int ratingType = bundle.getInt(key, -1);
                if (ratingType != 0) {
                    if (ratingType != 1) {
                        if (ratingType != 2) {
                            if (ratingType == 3) {
                                return w1_2.x.d(bundle);
                            }
                            throw new IllegalArgumentException("Unknown RatingType: " + ratingType);
                        }
                        return t1_2.x.d(bundle);
                    }
                    return g1_2.w.d(bundle);
                }
                return q0_2.x.d(bundle);
            default:
                p0_2 empty = p0_2.x;
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                // An absent list gives a new empty instance rather than null.
                return parcelableArrayList == null ? new p0_2() : new p0_2((o0_2[]) x9.b_2.a(o0_2.z, parcelableArrayList).toArray(new o0_2[0]));
        }
    }

    @Override // m8.l_2
    public final m8.h_2[] b() {
        return new m8.h_2[]{new w_2()};
    }

    @Override // of.a_2.a_3
    public final Object c(JsonReader jsonReader) throws IOException {
        return of.a_2.a(jsonReader);
    }
}
