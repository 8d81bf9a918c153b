package app.feed;

import java.io.Serializable;
import app.postdetail.ReactionUserAdapter;

/**
 * Library member that R8 merged into ConsumerAdapter (an ExoPlayer listener-set event that calls the
 * listener). No app code calls it; it is kept here as it was, out of the build, so that
 * ConsumerAdapter compiles.
 */
final class ConsumerAdapterLibraryCode {
    /**
     * listener must be a y9.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final void a(Object listener) {
        ((y9.b_2) listener).x();
    }
}
