package common;

/**
 * A request queued on an adapter; once cancelled it stays cancelled.
 */
public class PendingRequest {
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
