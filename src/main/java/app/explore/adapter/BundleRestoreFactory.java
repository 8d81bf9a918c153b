/*
 * Implements several unrelated callback interfaces in one class, and only d(Bundle) reads the int
 * passed to the constructor. In d, type 1 rebuilds a p0_2 from bundle entries, and any other type
 * rebuilds an s_2 from the bundle. The other members rank codec-info names, return a one-element
 * m8.h_2 array, and delegate c to FirebaseCommonRegistrar. h and onKeywordClick have no effect.
 */
package app.explore.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.eltelor.presentation.search.explore.TrendAdapter;
import com.google.firebase.FirebaseCommonRegistrar;

import h8.p0_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import u9.s_2;

import x9.f0_2;

import y8.r;

public final class BundleRestoreFactory implements TrendAdapter.OnKeywordClickListener, h8.i_2.a_2, m8.l_2, r.f_2,
        mg.f_2.a_2, dg.a_2.a_3 {
    /**
     * Chooses the branch in d(Bundle): 1 selects the p0_2 path and every other value selects the
     * s_2 path.
     */
    public final int type;

    @Override // dg.a_2.a_3
    public final void h(dg.b_2 provider) {}

    @Override // com.eltelor.presentation.search.explore.TrendAdapter.OnKeywordClickListener
    public final void onKeywordClick(String str) {
        int viewType = ExploreAdapter.TrendingViewHolder.VIEW_TYPE;
    }

    @Override // y8.r.f_2
    public final int a(Object obj) {
        y8.n_2 codecInfo = (y8.n_2) obj;
        Pattern pattern = r.a;
        String name = codecInfo.a;
        // Google's software codecs rank first; the raw MTK decoder ranks last before API 26.
        return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
                ? f0_2.a < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0 : 1;
    }

    @Override // h8.i_2.a_2
    public final h8.i_2 d(Bundle bundle) {
        switch (this.type) {
            case 1:
                {
                    p0_2 defaultFormat = p0_2.a0;
                    p0_2.a_2 builder = new p0_2.a_2();
                    if (bundle != null) {
                        ClassLoader classLoader = x9.b_2.class.getClassLoader();
                        int sdkInt = f0_2.a;
                        bundle.setClassLoader(classLoader);
                    }
                    // Index into the numbered byte-array keys p0_2.e(i), read by the loop below.
                    int i = 0;
                    // Each value falls back to the default instance's value when absent from the bundle.
                    String string = bundle.getString(p0_2.d(0));
                    p0_2 defaults = p0_2.a0;
                    String fallbackString = defaults.u;
                    builder.a = string == null ? fallbackString : string;
                    String string1 = bundle.getString(p0_2.d(1));
                    String fallbackString1 = defaults.v;
                    builder.b = string1 == null ? fallbackString1 : string1;
                    String string2 = bundle.getString(p0_2.d(2));
                    String fallbackString2 = defaults.w;
                    builder.c = string2 == null ? fallbackString2 : string2;
                    builder.d = bundle.getInt(p0_2.d(3), defaults.x);
                    builder.e = bundle.getInt(p0_2.d(4), defaults.y);
                    builder.f = bundle.getInt(p0_2.d(5), defaults.z);
                    builder.g = bundle.getInt(p0_2.d(6), defaults.A);
                    String string3 = bundle.getString(p0_2.d(7));
                    String fallbackString3 = defaults.C;
                    builder.h = string3 == null ? fallbackString3 : string3;
                    z8.a_2 parcelable = (z8.a_2) bundle.getParcelable(p0_2.d(8));
                    z8.a_2 fallbackParcelable = defaults.D;
                    builder.i = parcelable == null ? fallbackParcelable : parcelable;
                    String string4 = bundle.getString(p0_2.d(9));
                    String fallbackString4 = defaults.E;
                    builder.j = string4 == null ? fallbackString4 : string4;
                    String string5 = bundle.getString(p0_2.d(10));
                    String fallbackString5 = defaults.F;
                    builder.k = string5 == null ? fallbackString5 : string5;
                    builder.l = bundle.getInt(p0_2.d(11), defaults.G);
                    // Collects the arrays in key order. If e(0) and e(1) exist but e(2) does not,
                    // builder.m gets a two-element list.
                    ArrayList byteArrays = new ArrayList<>();
                    // Byte arrays are stored under consecutive keys until the first missing one.
                    while (true) {
                        byte[] byteArray = bundle.getByteArray(p0_2.e(i));
                        if (byteArray == null) {
                            builder.m = byteArrays;
                            // Unlike most fields this one has no fallback, so it stays null when
                            // key 13 is absent.
                            builder.n = (l8.d_2) bundle.getParcelable(p0_2.d(13));
                            String key14 = p0_2.d(14);
                            p0_2 fallback = p0_2.a0;
                            builder.o = bundle.getLong(key14, fallback.J);
                            builder.p = bundle.getInt(p0_2.d(15), fallback.K);
                            builder.q = bundle.getInt(p0_2.d(16), fallback.L);
                            builder.r = bundle.getFloat(p0_2.d(17), fallback.M);
                            builder.s = bundle.getInt(p0_2.d(18), fallback.N);
                            builder.t = bundle.getFloat(p0_2.d(19), fallback.O);
                            // No fallback either: an absent key 20 leaves builder.u null.
                            builder.u = bundle.getByteArray(p0_2.d(20));
                            builder.v = bundle.getInt(p0_2.d(21), fallback.Q);
                            Bundle nestedBundle = bundle.getBundle(p0_2.d(22));
                            // builder.w is set only when a nested bundle is present, and it is
                            // decoded through y9.b_2.z.d.
                            if (nestedBundle != null) {
                                builder.w = (y9.b_2) y9.b_2.z.d(nestedBundle);
                            }
                            builder.x = bundle.getInt(p0_2.d(23), fallback.S);
                            builder.y = bundle.getInt(p0_2.d(24), fallback.T);
                            builder.z = bundle.getInt(p0_2.d(25), fallback.U);
                            builder.A = bundle.getInt(p0_2.d(26), fallback.V);
                            builder.B = bundle.getInt(p0_2.d(27), fallback.W);
                            builder.C = bundle.getInt(p0_2.d(28), fallback.X);
                            builder.D = bundle.getInt(p0_2.d(29), fallback.Y);
                            // All builder fields are filled before the p0_2 is constructed from
                            // the builder.
                            return new p0_2(builder);
                        }
                        byteArrays.add(byteArray);
                        i++;
                    }
                }
            // Any type other than 1 lands here, including 0 and negative values.
            default:
                {
                    s_2 defaultParameters = s_2.U;
                    // The s_2.a_2 builder reads the bundle itself; the result is wrapped in a new
                    // s_2.
                    s_2.a_2 parametersBuilder = new s_2.a_2(bundle);
                    return new s_2(parametersBuilder);
                }
        }
    }

    public final m8.h_2[] b() {
        // Creates a new single-element array on each call.
        return new m8.h_2[]{new s8.d_2()};
    }

    @Override // m8.l_2
    public final m8.h_2[] i(Uri uri, Map map) {
        // Ignores both the uri and the map and returns the same one-element result as b().
        return b();
    }

    public BundleRestoreFactory(int i) {
        // Fixed at construction; it decides d's branch for the instance's lifetime.
        this.type = i;
    }

    @Override // mg.f_2.a_2
    public final String c(Context t) {
        // Passes the context through and returns FirebaseCommonRegistrar's string unchanged.
        return FirebaseCommonRegistrar.a(t);
    }
}
