package app.postdetail;

public final class DebugLogger extends ca.c_2 {
    public DebugLogger() {
    }

    /**
     * Logs only event.b; other fields of the event are dropped.
     */
    @Override
    public final void d(ca.j_2 event) {
        pi.a_2.a(event.b);
    }
}
