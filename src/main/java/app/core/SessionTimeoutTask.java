/*
 * Runnable that stores a session timeout in the host's storage and then logs the new value at
 * debug level, reading the host from the controller for each step.
 */
package app.core;

public final class SessionTimeoutTask implements Runnable {
    public final SessionController owner;
    public final long timeoutMillis;

    public SessionTimeoutTask(SessionController owner, long timeoutMillis) {
        this.owner = owner;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void run() {
        MeasurementHost host = (MeasurementHost) owner.host;
        host.storage().sessionTimeout.set(timeoutMillis);
        MeasurementHost loggingHost = (MeasurementHost) owner.host;
        loggingHost.log().debug.logWithArg(timeoutMillis, "Session timeout duration set");
    }
}
