/*
 * Implements several callback interfaces in one object, each method serving one of them. i and a
 * return a new one-element m8.h_2 array holding a fresh p8.b_2. d builds a p_2 from a Bundle. c
 * parses a JSON object with libraryName, arch and buildId into an nf.d_2.a_2 builder and returns
 * what its a() yields. b casts its argument to k1_2.c_2 and calls l() on it.
 */
package app.profile2;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import h8.k1_2;
import h8.p_2;

import java.io.IOException;
import java.util.Map;

import m8.l_2;

import x9.o_2;

public class ProfileModuleFactory implements t4.a_2.a_3, h8.i_2.a_2, o_2.a_2, l_2, of.a_2.a_3 {

    @Override
    public m8.h_2[] i(Uri uri, Map map) {
        // The Uri and map are not read; every call gets the same result as a().
        return a();
    }

    public m8.h_2[] a() {
        // A new array and element are made on each call, so callers never share them.
        return new m8.h_2[] {
                new p8.b_2()
        };
    }

    @Override
    public h8.i_2 d(Bundle bundle) {
        try {
            return new p_2(bundle);
        } catch (Throwable thrown) {
            // Any Throwable from the p_2 constructor, checked or not, is rethrown unchanged; the
            // throw keyword tells the compiler d never returns normally here.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public Object c(JsonReader jsonReader) throws IOException {
        yf.d_2 jsonEncoder = of.a_2.a;
        nf.d_2.a_2 builder = new nf.d_2.a_2();
        // The reader must be positioned at an object start; beginObject and endObject bracket the
        // loop so the reader ends just past this object.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            // Keys can come in any order; a key that appears twice overwrites the earlier builder
            // field.
            switch (nextName) {
                case "libraryName":
                    String libraryName = jsonReader.nextString();
                    if (libraryName == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    builder.b = libraryName;
                    break;
                case "arch":
                    String arch = jsonReader.nextString();
                    if (arch == null) {
                        throw new NullPointerException("Null arch");
                    }
                    builder.a = arch;
                    break;
                case "buildId":
                    String buildId = jsonReader.nextString();
                    if (buildId == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    builder.c = buildId;
                    break;
                default:
                    // Unknown keys have their whole value skipped, nested or not, which keeps the
                    // reader aligned for the next name.
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Keys missing from the JSON leave their builder fields as they were.
        return builder.a();
    }

    @Override
    public void b(Object obj) {
        ((k1_2.c_2) obj).l();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased at run time,
        // so the original Throwable is thrown without wrapping.
        throw (T) thrown;
    }
}
