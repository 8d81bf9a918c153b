package app.feed2;



/**
 * Library code that R8 merged into DispatchRunnable as its default branch (a player event dispatcher). No app code runs it;
 * it is kept here as it was, out of the build, so that DispatchRunnable compiles.
 */
final class DispatchRunnableLibraryCode {
    void run(int kind) {
        switch (kind) {
            default: {
                sb.t_2.a_2 dispatcher = (sb.t_2.a_2) target;
                String s = (String) payload;

                sb.t_2 listener = dispatcher.b;
                int constant = rb.s0_2.a;
                listener.d(s);
                break;
            }
        }
    }
}
