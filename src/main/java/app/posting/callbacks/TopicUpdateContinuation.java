package app.posting.callbacks;

import ri.n0_2;
import ri.q0_2;

/**
 * Firebase Messaging library code that R8 had merged into PushTokenCallback (the posting link's
 * click listener): it sends a topic update of type "U" for the token. Nothing of the app calls it;
 * it stays out of the build with the other library internals.
 */
public final class TopicUpdateContinuation implements ne.h_2 {
    public final Object token;

    public TopicUpdateContinuation(Object token) {
        this.token = token;
    }

    @Override
    public final ne.i_2 c(Object authTask) {
        String token = (String) this.token;
        q0_2 session = (q0_2) authTask;
        String type = "U";
        // Sends an update of type "U" carrying the token, then calls f() on the session, and
        // returns the result of e().
        ne.b0_2 updateResult = session.e(new n0_2(type, token));
        session.f();
        return updateResult;
    }
}
