/*
 * Implements several callback interfaces in one class, and reads the type field only in d. When
 * type is 4, d rebuilds a j9.a_2 from a Bundle using a list of nested bundles, two longs and an
 * int; for any other type it builds a y9.b_2 from three ints and a byte array. i and a return a
 * one-element array holding a new c0_2, apply advances a Cursor, and n logs a failure.
 */
package app.signup.callbacks;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.eltelor.presentation.signup.SignUpActivity;

import d8.t_2;

import java.util.ArrayList;
import java.util.Map;

import w8.c0_2;

import app.logging.Logger2;

public final class BundleCreator implements
        uc.e_2, t_2.a_2, m8.l_2, h8.i_2.a_2 {

    public final int type;


    public BundleCreator(int type) {
        this.type = type;
    }


    /**
     * Every call builds a fresh array holding a new c0_2.
     */
    public final m8.h_2[] a() {
        return new m8.h_2[]{new c0_2()};
    }


    @Override
    public final m8.h_2[] i(Uri uri, Map map) {
        return a();
    }


    @Override
    public final h8.i_2 d(Bundle bundle) {
        switch (type) {
            case 4:
                ArrayList<Bundle> adGroupBundleList = bundle.getParcelableArrayList(j9.a_2.c(1));
                j9.a_2.a_3[] adGroups;
                // A missing list gives an empty array instead of null, so the constructor always
                // receives an array.
                if (adGroupBundleList == null) {
                    adGroups = new j9.a_2.a_3[0];
                } else {
                    adGroups = new j9.a_2.a_3[adGroupBundleList.size()];
                    // Element i of the array is rebuilt from bundle i of the list, so their order
                    // matches.
                    for (int i = 0; i < adGroupBundleList.size(); i++) {
                        adGroups[i] = (j9.a_2.a_3) j9.a_2.a_3.C.d((Bundle) adGroupBundleList.get(i));
                    }
                }
                // If the key is missing, contentDurationUs becomes 0.
                long contentDurationUs = bundle.getLong(j9.a_2.c(2), 0);
                long adResumePositionUs = bundle.getLong(j9.a_2.c(3), -9223372036854775807L);
                int adGroupTimesUsAdjustedIndex = bundle.getInt(j9.a_2.c(4));
                return new j9.a_2(null, adGroups, contentDurationUs,
                        adResumePositionUs, adGroupTimesUsAdjustedIndex);
            default:
                // Every type other than 4 ends up here. Each missing int key gives -1, and a
                // missing byte array key gives null.
                return new y9.b_2(
                        bundle.getInt(y9.b_2.b(0), -1),
                        bundle.getInt(y9.b_2.b(1), -1),
                        bundle.getInt(y9.b_2.b(2), -1),
                        bundle.getByteArray(y9.b_2.b(3)));
        }
    }


    @Override
    public final Object apply(Object t) {
        // Returns whether the cursor moved to a next row, boxed as a Boolean; it returns false
        // once the cursor is past the last row.
        return ((Cursor) t).moveToNext();
    }


    @Override
    public final void n(Exception e) {
        int flag = SignUpActivity.FLAG;
        Logger2.debug("startOneTapSignIn: addOnFailureListener");
        e.printStackTrace();
    }
}
