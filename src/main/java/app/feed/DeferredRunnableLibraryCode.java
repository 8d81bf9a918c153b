package app.feed;



/**
 * Library code that R8 merged into DeferredRunnable as its default branch (a provider installer callback). No app code runs it;
 * it is kept here as it was, out of the build, so that DeferredRunnable compiles.
 */
final class DeferredRunnableLibraryCode {
    void run(int kind) {
        switch (kind) {
            default:
                mh.t_2 provider = (mh.t_2) target;
                ki.b_2 newProvider = (ki.b_2) payload;

                // b holds the sentinel mh.t_2.d until the first call. Any later call finds a real
                // provider and throws.
                if (provider.b != mh.t_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                ki.a_2.a_3 handler;
                // The pending handler is taken and cleared, and the new provider stored, under one
                // lock, so readers see both changes together.
                synchronized (provider) {
                    handler = provider.a;
                    provider.a = null;
                    provider.b = newProvider;
                }

                // The handler is invoked outside the lock.
                handler.b(newProvider);
        }
    }
}
