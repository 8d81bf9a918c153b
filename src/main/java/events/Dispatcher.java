package events;

import common.PendingRequest;

/**
 * Hands one event, or one pending request, to whatever the implementation was built for.
 */
public interface Dispatcher {
    void dispatch(Object event);

    void pushRequest(PendingRequest request);
}
