package app.comment2;

import kg.e0_2;

import h8.i1_2;
import h8.k1_2;

/**
 * Library code that R8 merged into CallbackAdapter: an ExoPlayer playback-info event (b) and a
 * Firebase Messaging topic subscription queued as an "S" operation (j). No app code runs them;
 * they are kept here as they were, out of the build, so that CallbackAdapter compiles.
 */
final class CallbackAdapterLibraryCode implements x9.o_2.a_2, uc.h_2 {
    int kind;
    Object target;

    @Override
    public void b(Object o) {
        // kind selects which player event is forwarded to the listener
        switch (kind) {
            // Kind 5 forwards the playback info's m value. Every other kind treats target as a
            // k9.c_2 holder.
            case 5: {
                i1_2 playbackInfo = (i1_2) target;
                k1_2.c_2 listener = (k1_2.c_2) o;
                listener.L(playbackInfo.m);
                return;
            }
            default: {
                k9.c_2 holder = (k9.c_2) target;
                ((k1_2.c_2) o).J(holder);
                return;
            }
        }
    }

    @Override
    public uc.i_2 j(Object o) {
        // Queues a subscribe ("S") operation for the topic held in target
        String topic = (String) target;
        kg.h0_2 subscriber = (kg.h0_2) o;
        // The result of queueing the "S" operation is returned, and f() runs only after the
        // queueing.
        uc.z_2 out = subscriber.e(new e0_2("S", topic));
        subscriber.f();
        return out;
    }

}
