/*
 * Writes each received event's message to the app log through Logger2.
 */
package app.search.listeners;

public final class LoggingEventListener extends app.adevents.EventCallback {
    @Override
    public void onEvent(app.adevents.EventInfo eventInfo) {
        app.logging.Logger2.log(eventInfo.message);
    }
}
